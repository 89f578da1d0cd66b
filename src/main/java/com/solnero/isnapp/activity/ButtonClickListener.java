package com.solnero.isnapp.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.solnero.isnapp.R;

/**
 * One listener for the camera screen's buttons: gallery, shot, single/batch mode and exit.
 */
class ButtonClickListener implements View.OnClickListener {

	final TakePhotoActivity activity;

	ButtonClickListener(final TakePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera_folder:
			// The picked photo comes back to onActivityResult with request code 1.
			Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(imageIntent, 1);
			break;
		case R.id.camera_photo:
			// Re-enabled by the picture callback once the shot is saved.
			activity.photoButton.setEnabled(false);
			activity.cameraPreview.takePicture(v);
			break;
		// Single shots go to CutPictureActivity; batch shots are recognised directly.
		case R.id.tv_single_shot:
			activity.recognizeDirectly = false;
			break;
		case R.id.tv_more_shot:
			activity.recognizeDirectly = true;
			break;
		case R.id.camera_exit:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
