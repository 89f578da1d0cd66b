/*
 * Fetches the favorite categories on a worker thread and appends them to the fragment's shared
 * categoryList behind an "all" entry with oid -4. It then sends message 4099 so the handler
 * rebinds the category adapter on its looper. A request or parse error is logged and swallowed;
 * the finally block still adds the "all" entry with whatever count was summed and sends the
 * message.
 */
package com.solnero.isnapp.collection;

import android.os.Message;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.Category;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.ParseException;
import org.json.JSONException;

class LoadCategoriesTask implements Runnable {
	final CollectionFragment fragment;
	LoadCategoriesTask(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		String response = null;
		// Sum of every category's count, stored in the leading "all" entry. Counts 3, 5 and 2
		// give 10.
		int count = 0;
		List<Category> categories = new ArrayList<Category>();
		try {
			response = ApiClient.fetchInteractionCategories();
			categories = ResponseParser.parseOptions(response);
			for (int i = 0; i < categories.size(); i++) {
				count += categories.get(i).getCount();
			}	
			Logger.logInfo("applog", "get favorite category end");		
		} catch (ParseException e) {
			Logger.logInfo("applog", "HttpRequestApi ParseException");	
			e.printStackTrace();
		} catch (IOException e) {
			Logger.logInfo("applog", "HttpRequestApi IOException");	
			e.printStackTrace();
		} catch (JSONException e) {
			Logger.logInfo("applog", "ParseHttpResponseJson JSONException");
			e.printStackTrace();
		} catch (NullPointerException e) {
			Logger.logInfo("applog", "ParseHttpResponseJson NullPointerException");
		} finally {
			// the "all" entry always leads the list, whatever the request did
			Category categoryInfo = new Category();
			categoryInfo.setOid(-4);
			categoryInfo.setCount(count);
			categoryInfo.setName(fragment.getMainActivity().getResources().getString(R.string.txt_all_category));
			// Entries are appended, not replacing the list, so categoryList must be empty
			// beforehand for "all" to sit at index 0, which CategoryItemClickListener treats as no
			// filter.
			fragment.categoryList.add(categoryInfo);
			fragment.categoryList.addAll(categories);
			Message msg = new Message();
			msg.what = 4099;
			fragment.handler.sendMessage(msg);
		}

	}

}
