package com.solnero.isnapp.activity;

import android.os.Message;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.ApiRecord;
import com.solnero.isnapp.api.ProductInfo;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.recognize.RecognitionListener;
import com.solnero.isnapp.util.CommonUtils;

/**
 * Stores the recognition result of SearchActivity's photo as the camera screen does, then hands
 * the photo name to the UI thread. Called on a recognition pool thread.
 */
class SearchCallback implements RecognitionListener {

	final SearchActivity activity;

	SearchCallback(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecognizeFailed(String photoName) {
		PhotoRecognizeInfo recoginfo = new PhotoRecognizeInfo();
		recoginfo.setPhotoName(photoName);
		recoginfo.setStatus(-1);
		recoginfo.setRecognizeTime(CommonUtils.getCurrentTime());
		recoginfo.setOid(-3);
		recoginfo.setOptName(activity.getResources().getString(R.string.txt_no_category));
		recoginfo.setRead(true);
		activity.repository.updatePhoto(recoginfo);
		CommonUtils.sendHistoryRefreshBroadcast(activity.context);

		// An empty name makes SearchResultActivity show the failure image.
		activity.stopped = true;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = "";
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onRecognizeSuccess(String photoName, ApiRecord apiRecord) {
		PhotoRecognizeInfo recoginfo = new PhotoRecognizeInfo();
		recoginfo.setPhotoName(photoName);
		recoginfo.setStatus(1);
		recoginfo.setRecognizeTime(CommonUtils.getCurrentTime());
		if ("matched".equals(apiRecord.getStatus())) {
			recoginfo.setOid(Integer.parseInt(apiRecord.getResult().get(0).getOptId()));
			recoginfo.setOptName(apiRecord.getResult().get(0).getOptName());
		} else {
			recoginfo.setOid(-3);
			recoginfo.setOptName(activity.getResources().getString(R.string.txt_no_category));
		}
		recoginfo.setRead(false);
		activity.repository.updatePhoto(recoginfo);
		CommonUtils.sendUnreadNewsBroadcast(activity.context);

		for (ProductInfo product : apiRecord.getResult()) {
			PhotoDetailInfo photoDetail = new PhotoDetailInfo();
			photoDetail.setPhotoName(photoName);
			photoDetail.setTime(apiRecord.getTime());
			photoDetail.setDate(apiRecord.getDate());
			photoDetail.setStatus(apiRecord.getStatus());
			photoDetail.setUid(apiRecord.getUid());
			photoDetail.setPid(product.getPid());
			photoDetail.setPName(product.getName());
			photoDetail.setPrice(product.getPrice());
			photoDetail.setSid(product.getSid());
			photoDetail.setUrl(product.getUrl());
			if ("matched".equals(apiRecord.getStatus())) {
				photoDetail.setImg("http://query.imagehub.example/scal_pic.php?img=" + product.getImg());
			} else {
				photoDetail.setImg(product.getImg());
			}
			photoDetail.setOpt(product.getOpt());
			photoDetail.setShopImg("http://query.imagehub.example/scal_pic.php?img=" + product.getShopImg());
			photoDetail.setShopName(product.getShopName());
			photoDetail.setOptId(product.getOptId());
			photoDetail.setOptName(product.getOptName());
			photoDetail.setInfo(product.getInfo());
			activity.repository.savePhotoDetail(photoDetail);
		}
		CommonUtils.sendHistoryRefreshBroadcast(activity.context);

		activity.stopped = true;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = photoName;
		activity.handler.sendMessage(msg);
	}
}
