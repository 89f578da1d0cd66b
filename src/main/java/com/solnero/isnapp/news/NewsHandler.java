/*
 * Applies loader results on the handler's thread. Code 1 builds the NewsAdapter and appends the
 * lottery footer only for language code 1; code 2 reveals the empty-state views; code 4096 copies
 * lotteryTime into the footer text.
 */
package com.solnero.isnapp.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solnero.isnapp.application.IsnappApplication;

class NewsHandler extends Handler {
    final NewsFragment fragment;

    NewsHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.adapter = new NewsAdapter(fragment.getMainActivity(), fragment.items);
                fragment.listView.setAdapter(fragment.adapter);
                if (IsnappApplication.getInstance().getLanguage() == 1) {
                	fragment.listView.addFooterView(fragment.footerView);
                }
                break;
            case 2:
            	// The list keeps its visibility; only the empty image and text are shown.
            	fragment.emptyImage.setVisibility(View.VISIBLE);
            	fragment.emptyText.setVisibility(View.VISIBLE);
                break;
            case 4096:
            	fragment.lotteryTimeText.setText(fragment.lotteryTime);
                break;
            default:
                break;
        }
    }
}
