/*
 * Receives result messages on the category screen's handler, ends the matching loading indicator
 * of the list and passes the message's item list to appendItems. Messages with any other what code
 * are ignored.
 */
package com.solnero.isnapp.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class CategoryHandler extends Handler {

	final CategoryActivity activity;
	CategoryHandler(final CategoryActivity activity){
	this.activity = activity;	
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 刷新数据
		case 4096:
			activity.listView.onRefreshComplete();
			activity.appendItems((List) msg.obj);
			break;
		// 加载更多数据
		case 4097:
			activity.listView.onLoadComplete();
			activity.appendItems((List) msg.obj);
			break;

		default:
			break;

		}
	}
}
