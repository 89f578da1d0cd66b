/*
 * Handles the picture preview's buttons: confirm stores a recognition record and moves on to
 * SearchActivity, while cancel and back only close the screen. On confirm, the photo name depends
 * on the mode. The path passed on is built from pictureDir, a separator, the name and ".jpg", not
 * taken from photoPath.
 */
package com.solnero.isnapp.activity;

import android.content.Intent;
import android.view.View;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.io.File;

class CutPictureClickListener implements View.OnClickListener {

	final CutPictureActivity activity;

	CutPictureClickListener(final CutPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// btn_cancel closes the screen as btn_pic_back does.
		switch (v.getId()) {
		case R.id.btn_confirm:
			String photoName = "";
			if (activity.recognizeMode == 0) {
				photoName = CommonUtils
						.getFileNameWithoutExtension(activity.photoPath);
			} else if (activity.recognizeMode == 2) {
				// Mode 2 names the photo after the current time in milliseconds, so the copy below
				// lands at pictureDir/<millis>.jpg.
				photoName = System.currentTimeMillis() + "";
			}

			Logger.logInfo("hardy", "photo name:" + photoName);
			String finalPhotoPath = CommonUtils.pictureDir + File.separator
					+ photoName + ".jpg";
			PhotoRecognizeInfo photoRecognize = new PhotoRecognizeInfo();
			photoRecognize.setPhotoName(photoName);
			photoRecognize
					.setStatus(0);
			photoRecognize.setOid(-3);
			photoRecognize.setOptName(activity.getResources().getString(R.string.txt_no_category));
			photoRecognize.setRead(true);
			// Only mode 2 copies the source file to finalPhotoPath here; in mode 0 this listener
			// writes no file at that path.
			if (activity.recognizeMode == 0) {
				photoRecognize.setPhotoSourceFlag(0);
			} else if (activity.recognizeMode == 2) {
				CommonUtils.copyFile(activity.photoPath, finalPhotoPath);
				photoRecognize.setPhotoSourceFlag(2);
			}
			photoRecognize.setRecognizeTime(CommonUtils.getCurrentTime());
			activity.repository.savePhoto(photoRecognize);
			Intent searchIntent = new Intent(activity, SearchActivity.class);
			searchIntent.putExtra("photo_path_key", finalPhotoPath);
			activity.startActivity(searchIntent);
			// Finishing after starting the search screen takes the preview off the back stack, so
			// Back from search does not return here.
			activity.finish();
			break;
		case R.id.btn_cancel:
		case R.id.btn_pic_back:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
