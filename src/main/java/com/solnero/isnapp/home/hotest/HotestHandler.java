/*
 * Routes search replies into HotestFragment. A what of 4096 ends the list's refresh indicator and
 * 4097 ends its load-more indicator, and each then passes msg.obj as a List to appendItems. Other
 * what values are ignored.
 */
package com.solnero.isnapp.home.hotest;

import android.os.Handler;
import android.os.Message;

import com.solnero.isnapp.util.Logger;

import java.util.List;

class HotestHandler extends Handler {

    final HotestFragment fragment;

    HotestHandler(HotestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The indicator is stopped before appending, so it stops even when the reply list is
        // empty.
        switch (msg.what) {
            case 4096:
                fragment.listView.onRefreshComplete();
                fragment.appendItems((List) (msg.obj));
                Logger.logInfo("devlog", "HotestFragment receive pull refresh message");
                break;
            case 4097:
                fragment.listView.onLoadComplete();
                fragment.appendItems((List) (msg.obj));
                Logger.logInfo("devlog", "HotestFragment receive pull load more message");
                break;
        }
    }
}
