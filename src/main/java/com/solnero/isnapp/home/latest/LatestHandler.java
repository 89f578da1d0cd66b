/*
 * Passes search replies to LatestFragment. A what of 4096 closes the refresh indicator and 4097
 * closes the load-more indicator, each then appending msg.obj as a List; other values are ignored.
 */
package com.solnero.isnapp.home.latest;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class LatestHandler extends Handler {

    final LatestFragment fragment;

    LatestHandler(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4096:
                fragment.listView.onRefreshComplete();
                fragment.appendItems((List) (msg.obj));
                break;
            case 4097:
                fragment.listView.onLoadComplete();
                fragment.appendItems((List) (msg.obj));
                break;
        }
    }
}
