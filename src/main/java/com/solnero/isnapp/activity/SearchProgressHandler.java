package com.solnero.isnapp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * What 0 redraws the wheel at the ticker's progress. What 1 carries the photo name for
 * SearchResultActivity ("" when recognition failed) and closes the progress screen.
 */
class SearchProgressHandler extends Handler {

	final SearchActivity activity;

	SearchProgressHandler(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressWheel.setProgress(activity.progress);
			break;
		case 1:
			// A tap may have closed the screen while the result was on its way.
			if (!activity.finished) {
				Intent intent = new Intent(activity, SearchResultActivity.class);
				intent.putExtra("photo_name_key", (String) msg.obj);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
