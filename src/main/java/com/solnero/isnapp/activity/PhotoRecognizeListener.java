package com.solnero.isnapp.activity;

import com.solnero.isnapp.api.ApiRecord;

/**
 * Stores a strip photo's recognition result as the camera tab does and asks for the strip to be
 * rebuilt. Called on a recognition pool thread.
 */
class PhotoRecognizeListener extends RecognitionRecorder {

	final TakePhotoActivity activity;

	PhotoRecognizeListener(final TakePhotoActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onRecognizeFailed(String photoName) {
		super.onRecognizeFailed(photoName);
		activity.sendUpdateMessage();
	}

	@Override
	public void onRecognizeSuccess(String photoName, ApiRecord apiRecord) {
		super.onRecognizeSuccess(photoName, apiRecord);
		activity.sendUpdateMessage();
	}
}
