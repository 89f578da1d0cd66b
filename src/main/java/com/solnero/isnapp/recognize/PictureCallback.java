/*
 * Hands the captured JPEG bytes to the fragment for saving, then re-enables the shutter that
 * onClick disabled, so the shutter stays off until the picture is saved.
 */
package com.solnero.isnapp.recognize;

import android.hardware.Camera;

class PictureCallback implements Camera.PictureCallback {
	final TakePictureFragment owner;

	PictureCallback(TakePictureFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		owner.savePicture(data, camera);
		owner.shutterButton.setEnabled(true);
	}

}
