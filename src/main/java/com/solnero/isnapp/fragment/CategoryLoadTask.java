/*
 * Runs on a worker thread. It fetches the categories with the fragment's action "get_opt",
 * replaces fragment.categories with the parsed list, then sends what 1 so that CategoryHandler
 * shows them. On a network or parse error nothing is sent, and the grid stays empty.
 */
package com.solnero.isnapp.fragment;

import android.os.Message;

import java.io.IOException;

import org.apache.http.ParseException;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.util.JsonParser;

class CategoryLoadTask implements Runnable {

	final CategoryFragment fragment;

	CategoryLoadTask(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			String catResult = ApiClient.fetchInteractions(fragment.optAction, 0, null);
			fragment.categories = JsonParser.parseDataList(catResult);
			// The list is assigned before the message is sent, so the handler reads the new list.
			Message message = new Message();
			message.what = 1;
			fragment.handler.sendMessage(message);
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
