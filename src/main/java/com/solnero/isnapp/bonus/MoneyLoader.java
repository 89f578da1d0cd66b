/*
 * Background job that fetches the fragment's apiAction category, parses it into ActivityItems
 * stored on the fragment, and posts message 1 to the fragment's handler.
 */
package com.solnero.isnapp.bonus;

import android.os.Message;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

class MoneyLoader implements Runnable {
    final MoneyFragment fragment;

    MoneyLoader(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            String response = ApiClient.fetchCategoryItems(fragment.apiAction);
            try {
			    // Items are assigned on this thread before the message is posted, so the handler
			    // sees the new list; a JSON failure or a silently caught NullPointerException
			    // sends no message, so no adapter is set.
			    fragment.items = ResponseParser.parseActivities(response);
			    Message mesg = new Message();
			    mesg.what = 1;
			    fragment.handler.sendMessage(mesg);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
               
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
