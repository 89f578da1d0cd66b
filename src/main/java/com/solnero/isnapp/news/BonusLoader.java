/*
 * Background job that fetches the bonus_list action with argument "1" and parses a date string
 * from it into fragment.lotteryTime. It then posts 4096 so that NewsHandler writes that string
 * into the footer text.
 */
package com.solnero.isnapp.news;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;

class BonusLoader implements Runnable {
    final NewsFragment fragment;

    BonusLoader(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            String response = ApiClient.fetchItems("bonus_list", "1");
            try {
                // A JSON failure or a caught NullPointerException skips the message, leaving the
                // footer text as inflated.
                fragment.lotteryTime = ResponseParser.parseDate(response);
                fragment.handler.sendEmptyMessage(4096);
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
