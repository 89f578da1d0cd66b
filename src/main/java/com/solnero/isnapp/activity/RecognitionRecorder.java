/*
 * Both callbacks build a fresh PhotoRecognizeInfo keyed by photo name and hand it to
 * DbManager.updatePhoto. A failure is stored with status -1 and marked read, so only the history
 * refresh goes out. A success is stored with status 1 and marked unread, and the unread broadcast
 * is sent before its results are saved. The context given at construction serves both the database
 * lookup and the string resources, so subclasses pass their own activity.
 */
package com.solnero.isnapp.activity;

import android.content.Context;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ApiRecord;
import com.solnero.isnapp.api.ProductInfo;
import com.solnero.isnapp.database.DbManager;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.recognize.RecognitionListener;
import com.solnero.isnapp.util.CommonUtils;

/**
 * Stores a recognition result as the camera tab does: the photo row, one detail row per result and
 * the refresh broadcasts. Called on a recognition pool thread; subclasses add what their screen does
 * next.
 */
class RecognitionRecorder implements RecognitionListener {

	private final Context context;

	RecognitionRecorder(Context context) {
		this.context = context;
	}

	@Override
	public void onRecognizeFailed(String photoName) {
		PhotoRecognizeInfo recoginfo = new PhotoRecognizeInfo();
		recoginfo.setPhotoName(photoName);
		recoginfo.setStatus(-1);
		recoginfo.setRecognizeTime(CommonUtils.getCurrentTime());
		recoginfo.setOid(-3);
		recoginfo.setOptName(context.getResources().getString(R.string.txt_no_category));
		recoginfo.setRead(true);
		DbManager.getInstance(context).updatePhoto(recoginfo);
		CommonUtils.sendHistoryRefreshBroadcast(context);
	}

	@Override
	public void onRecognizeSuccess(String photoName, ApiRecord apiRecord) {
		DbManager repository = DbManager.getInstance(context);
		PhotoRecognizeInfo recoginfo = new PhotoRecognizeInfo();
		recoginfo.setPhotoName(photoName);
		recoginfo.setStatus(1);
		recoginfo.setRecognizeTime(CommonUtils.getCurrentTime());
		// With status "matched" the first result names the category, so a matched record needs at
		// least one result whose option id parses as an int. Any other status gets oid -3 and the
		// no-category label, as a failure does.
		if ("matched".equals(apiRecord.getStatus())) {
			recoginfo.setOid(Integer.parseInt(apiRecord.getResult().get(0).getOptId()));
			recoginfo.setOptName(apiRecord.getResult().get(0).getOptName());
		} else {
			recoginfo.setOid(-3);
			recoginfo.setOptName(context.getResources().getString(R.string.txt_no_category));
		}
		recoginfo.setRead(false);
		repository.updatePhoto(recoginfo);
		CommonUtils.sendUnreadNewsBroadcast(context);

		// Each result becomes its own detail row, repeating the record's time, date, status and
		// uid next to the product fields.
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
			// Only matched product images go through the image hub's scaling page; the shop image
			// always does.
			if ("matched".equals(apiRecord.getStatus())) {
				photoDetail.setImg(ApiClient.imageHub() + "/scal_pic.php?img=" + product.getImg());
			} else {
				photoDetail.setImg(product.getImg());
			}
			photoDetail.setOpt(product.getOpt());
			photoDetail.setShopImg(ApiClient.imageHub() + "/scal_pic.php?img=" + product.getShopImg());
			photoDetail.setShopName(product.getShopName());
			photoDetail.setOptId(product.getOptId());
			photoDetail.setOptName(product.getOptName());
			photoDetail.setInfo(product.getInfo());
			repository.savePhotoDetail(photoDetail);
		}
		// Sent after the loop, so a history row with status 1, which reads its first detail row,
		// finds that row already saved.
		CommonUtils.sendHistoryRefreshBroadcast(context);
	}
}
