/*
 * Background job that fetches the get_app_event category and stores the parsed ActivityItems on
 * the fragment. It then posts code 1 when the list is non-empty, or code 2 when it is empty.
 */
package com.solnero.isnapp.news;

import android.os.Message;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;

class NewsLoader implements Runnable {
    final NewsFragment fragment;

    NewsLoader(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            String response = ApiClient.fetchCategoryItems("get_app_event");
            try {
                // The list is assigned before posting so the handler sees it; a JSON failure, or a
                // NullPointerException such as from a null result reaching size(), sends no
                // message.
                fragment.items = ResponseParser.parseActivities(response);
                if (fragment.items.size() != 0) {
                    Message mesg = new Message();
                    mesg.what = 1;
                    fragment.handler.sendMessage(mesg);
                } else {
                    Message mesg = new Message();
                    mesg.what = 2;
                    fragment.handler.sendMessage(mesg);                                       
                }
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
