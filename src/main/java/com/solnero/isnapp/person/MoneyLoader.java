/*
 * Runs on a background thread from PersonFragment.initData. It fetches the personal info, stores
 * the parsed credit text in fragment.money and updates CoinBalance. It then sends message 0x1000
 * so that MoneyHandler shows the value. money is written before the message is sent, so the
 * handler reads the new value.
 */
package com.solnero.isnapp.person;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.bonus.CoinBalance;
import com.solnero.isnapp.util.Logger;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

class MoneyLoader implements Runnable {
    final PersonFragment fragment;

    MoneyLoader(PersonFragment personFragment) {fragment=personFragment;
    }

    @Override
    public void run() {
        try {
            String response = ApiClient.fetchCategoryItems("personal_info");
            try {
                this.fragment.money = ResponseParser.parseCredit(response);
                Logger.logInfo("morgan", "parseUserMoney");

                // Drops the last three characters before parsing, so "1500.00" becomes 1500 coins.
                CoinBalance.setCoins(Integer.parseInt(this.fragment.money.substring(0, this.fragment.money.length() - 3)));
                this.fragment.moneyHandler.sendEmptyMessage(0x1000);
            } catch (JSONException e) {
                Logger.logInfo("morgan", "PersonFragment JSONException");
                e.printStackTrace();
            } catch (NullPointerException e) {
                // A null money string lands here, so no coins are set and no message is sent.
                Logger.logInfo("morgan", "PersonFragment NullPointerException");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
