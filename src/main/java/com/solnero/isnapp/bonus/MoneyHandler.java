/*
 * Applies the loader's result for message 1 by wrapping the fragment's items in a new
 * MoneyAdapter, with the main activity as context, and setting it on the list; other codes are
 * ignored.
 */
package com.solnero.isnapp.bonus;

import android.os.Handler;
import android.os.Message;

class MoneyHandler extends Handler {
    final MoneyFragment fragment;

    MoneyHandler(MoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.adapter = new MoneyAdapter(fragment.getMainActivity(), fragment.items);
                fragment.listView.setAdapter(fragment.adapter);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
