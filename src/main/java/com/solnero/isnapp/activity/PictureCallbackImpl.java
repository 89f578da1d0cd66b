package com.solnero.isnapp.activity;

import android.hardware.Camera;

/**
 * Saves the shot, restarts the preview and lets the photo button take the next one.
 */
class PictureCallbackImpl implements Camera.PictureCallback {

	final TakePhotoActivity activity;

	PictureCallbackImpl(final TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		activity.savePicture(data);
		camera.startPreview();
		activity.photoButton.setEnabled(true);
	}

}
