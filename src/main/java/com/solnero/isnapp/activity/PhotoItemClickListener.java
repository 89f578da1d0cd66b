package com.solnero.isnapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.util.CommonUtils;

import java.util.List;

/**
 * A strip item's click: a recognised photo opens its results, a failed or unrecognised one is
 * recognised again. The image's tag holds the photo name.
 */
class PhotoItemClickListener implements View.OnClickListener {

	final TakePhotoActivity activity;
	final ImageView imageView;
	final List<PhotoRecognizeInfo> photoList;

	PhotoItemClickListener(final TakePhotoActivity activity, ImageView imageView,
			List<PhotoRecognizeInfo> photoList) {
		this.activity = activity;
		this.imageView = imageView;
		this.photoList = photoList;
	}

	@Override
	public void onClick(View v) {
		String photoName = (String) imageView.getTag();
		for (PhotoRecognizeInfo record : photoList) {
			if (!record.getPhotoName().equals(photoName)) {
				continue;
			}
			switch (record.getStatus()) {
			case -2:
			case -1:
				// Shown as pending again until the new result arrives.
				PhotoRecognizeInfo info = new PhotoRecognizeInfo();
				info.setPhotoName(photoName);
				info.setStatus(0);
				info.setRecognizeTime(CommonUtils.getCurrentTime());
				info.setOid(-3);
				info.setOptName(activity.getResources().getString(R.string.txt_no_category));
				info.setRead(true);
				activity.photoStore.updatePhoto(info);
				activity.sendUpdateMessage();
				activity.recognizer.recognize(photoName);
				break;
			case 1:
				Intent resultIntent = new Intent(activity, SearchResultActivity.class);
				resultIntent.putExtra("photo_name_key", photoName);
				activity.startActivity(resultIntent);
				break;
			}
			break;
		}
	}

}
