/*
 * Applies MoneyLoader's result on the looper the handler is bound to, because the background
 * loader cannot set the tab text itself.
 */
package com.solnero.isnapp.person;

import android.os.Handler;
import android.os.Message;

import com.solnero.isnapp.R;

class MoneyHandler extends Handler {
    final PersonFragment fragment;

    MoneyHandler(PersonFragment personFragment) { fragment=personFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0x1000:
                // Drops the last three characters of money, e.g. "1500.00" shows as "1500"; money
                // must hold at least three characters.
                this.fragment.moneyTab.setText(this.fragment.getResources().getString(R.string.txt_money) + ":" + this.fragment.money.substring(0, this.fragment.money.length() - 3));
                break;
        }

        super.handleMessage(message);
    }
}
