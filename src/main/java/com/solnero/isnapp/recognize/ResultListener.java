/*
 * Persists recognition outcomes from RecognizeTask through the fragment's DbManager. Both
 * callbacks call updatePhoto with the same photo name savePicture saved, give it a final status
 * and broadcast a history refresh. Success also stores one detail row per result item and signals
 * unread news. Calls arrive on the recognizer's pool thread, not the UI thread.
 */
package com.solnero.isnapp.recognize;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ApiRecord;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.util.CommonUtils;

class ResultListener implements RecognitionListener {

	final TakePictureFragment owner;

	ResultListener(TakePictureFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRecognizeFailed(String photoName) {
		// save the recognition result
		PhotoRecognizeInfo recoginfo = new PhotoRecognizeInfo();
		recoginfo.setPhotoName(photoName);
		// Status -1 marks a failed recognition, alongside 0 (pending) and -2 (auto recognition
		// off) set in savePicture. The photo gets oid -3 with the no-category label and is marked
		// read.
		recoginfo.setStatus(-1);
		recoginfo.setRecognizeTime(CommonUtils.getCurrentTime());
		recoginfo.setOid(-3);
		recoginfo.setOptName(owner.getMainActivity().getResources().getString(
				R.string.txt_no_category));
		recoginfo.setRead(true);
		owner.recordManager.updatePhoto(recoginfo);

		// 刷新历史记录
		CommonUtils.sendHistoryRefreshBroadcast(owner.getMainActivity());
	}

	@Override
	public void onRecognizeSuccess(String photoName, ApiRecord apiRecord) {

		// save the recognition result
		PhotoRecognizeInfo recoginfo = new PhotoRecognizeInfo();
		recoginfo.setPhotoName(photoName);
		// Status 1 is set for any parsed reply, matched or not; only the category depends on
		// "matched".
		recoginfo.setStatus(1);
		recoginfo.setRecognizeTime(CommonUtils.getCurrentTime());
		if ("matched".equals(apiRecord.getStatus())) {
			// A matched reply takes its category from the first result item, and its optId must be
			// a decimal integer or parseInt throws.
			recoginfo.setOid(Integer.parseInt(apiRecord.getResult().get(0)
					.getOptId()));
			recoginfo.setOptName(apiRecord.getResult().get(0).getOptName());
		} else {
			recoginfo.setOid(-3);
			recoginfo.setOptName(owner.getResources().getString(R.string.txt_no_category));
		}
		recoginfo.setRead(false);
		owner.recordManager.updatePhoto(recoginfo);
		// 有未读新闻提示
		CommonUtils.sendUnreadNewsBroadcast(owner.getMainActivity());

		for (int i = 0; i < apiRecord.getResult().size(); i++) {
			PhotoDetailInfo photoDetail = new PhotoDetailInfo();
			photoDetail.setPhotoName(photoName);
			photoDetail.setTime(apiRecord.getTime());
			photoDetail.setDate(apiRecord.getDate());
			photoDetail.setStatus(apiRecord.getStatus());
			photoDetail.setUid(apiRecord.getUid());
			photoDetail.setPid(apiRecord.getResult().get(i).getPid());
			photoDetail.setPName(apiRecord.getResult().get(i).getName());
			photoDetail.setPrice(apiRecord.getResult().get(i).getPrice());
			photoDetail.setSid(apiRecord.getResult().get(i).getSid());
			photoDetail.setUrl(apiRecord.getResult().get(i).getUrl());
			// Matched items get their image routed through the image hub's scal_pic.php, so img
			// "a.jpg" becomes hub + "/scal_pic.php?img=a.jpg"; other items keep the raw value,
			// while shop images are always routed this way.
			if ("matched"
					.equals(apiRecord.getStatus())) {
				photoDetail.setImg(ApiClient.imageHub() + "/scal_pic.php?img="
						+ apiRecord.getResult().get(i).getImg());
			} else {
				photoDetail.setImg(apiRecord.getResult().get(i).getImg());
			}

			photoDetail.setOpt(apiRecord.getResult().get(i).getOpt());
			photoDetail.setShopImg(ApiClient.imageHub() + "/scal_pic.php?img="
					+ apiRecord.getResult().get(i).getShopImg());
			photoDetail.setShopName(apiRecord.getResult().get(i).getShopName());
			photoDetail.setOptId(apiRecord.getResult().get(i).getOptId());
			photoDetail.setOptName(apiRecord.getResult().get(i).getOptName());
			photoDetail.setInfo(apiRecord.getResult().get(i).getInfo());
			owner.recordManager.savePhotoDetail(photoDetail);
			// 刷新历史记录
			CommonUtils.sendHistoryRefreshBroadcast(owner.getMainActivity());

		}

	}
}
