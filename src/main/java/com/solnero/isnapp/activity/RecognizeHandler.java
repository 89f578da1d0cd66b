package com.solnero.isnapp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Rebuilds the photo strip on the UI thread when a shot is saved or a result arrives.
 */
class RecognizeHandler extends Handler {

	final TakePhotoActivity activity;

	RecognizeHandler(final TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 更新拍照缩略图列表
		case 4096:
			activity.refreshImageList();
			break;
		default:
			break;
		}
	}
}
