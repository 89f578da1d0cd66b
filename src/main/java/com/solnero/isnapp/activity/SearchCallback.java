package com.solnero.isnapp.activity;

import android.os.Message;

import com.solnero.isnapp.api.ApiRecord;

/**
 * Stores the recognition result of SearchActivity's photo as the camera screen does, then hands
 * the photo name to the UI thread. Called on a recognition pool thread.
 */
class SearchCallback extends RecognitionRecorder {

	final SearchActivity activity;

	SearchCallback(final SearchActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onRecognizeFailed(String photoName) {
		super.onRecognizeFailed(photoName);
		// An empty name makes SearchResultActivity show the failure image.
		showResult("");
	}

	@Override
	public void onRecognizeSuccess(String photoName, ApiRecord apiRecord) {
		super.onRecognizeSuccess(photoName, apiRecord);
		showResult(photoName);
	}

	private void showResult(String photoName) {
		activity.stopped = true;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = photoName;
		activity.handler.sendMessage(msg);
	}
}
