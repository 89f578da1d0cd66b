/*
 * Receives a photo's recognition result and writes it to local history through the fragment's DAO,
 * then broadcasts so the history lists reload. A failure stores status -1 with the no-category oid
 * -3 and marks the record read. A success stores status 1 and marks the record unread; when the
 * status is "matched", it takes the category from the first result. On success, each result item
 * is also saved as a PhotoDetailInfo row under the same photo name.
 */
package com.solnero.isnapp.collection;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ApiRecord;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.recognize.RecognitionListener;
import com.solnero.isnapp.util.CommonUtils;

class CategoryQueryCallback implements RecognitionListener {
	final CollectionFragment fragment;
	CategoryQueryCallback(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onRecognizeFailed(String imageName) {
		PhotoRecognizeInfo info = new PhotoRecognizeInfo();
		info.setPhotoName(imageName);
		info.setStatus(-1);
		info.setRecognizeTime(CommonUtils.getCurrentTime());
		// The oid -3 always goes with the no-category name, here, for unmatched results and for
		// retried records.
		info.setOid(-3);
		info.setOptName(fragment.getMainActivity().getResources().getString(R.string.txt_no_category));
		// The record is marked read, so a failure adds no unread news; only the success path sends
		// the unread broadcast.
		info.setRead(true);
		fragment.historyDao.updatePhoto(info);
		CommonUtils.sendHistoryRefreshBroadcast(fragment.getMainActivity());
	}

	@Override
	public void onRecognizeSuccess(String imageName, ApiRecord apiData) {
		PhotoRecognizeInfo info = new PhotoRecognizeInfo();
		info.setPhotoName(imageName);
		info.setStatus(1);
		info.setRecognizeTime(CommonUtils.getCurrentTime());
		if ("matched".equals(apiData.getStatus())) {
			// Only the first result item decides the record's category; its option id string is
			// parsed to an int.
			info.setOid(Integer.parseInt(apiData.getResult().get(0).getOptId()));
			info.setOptName(apiData.getResult().get(0).getOptName());
		} else {
			info.setOid(-3);
			info.setOptName(fragment.getMainActivity().getResources().getString(R.string.txt_no_category));
		}
		info.setRead(false);
		fragment.historyDao.updatePhoto(info);
		// The unread broadcast goes out once the record is updated, before any detail rows are
		// saved. The history refresh is sent only after all of them are saved.
		CommonUtils.sendUnreadNewsBroadcast(fragment.getMainActivity());
		for(int j = 0; j < apiData.getResult().size(); j++) {
			PhotoDetailInfo detailInfo = new PhotoDetailInfo();
			detailInfo.setPhotoName(imageName);
			detailInfo.setTime(apiData.getTime());
			detailInfo.setDate(apiData.getDate());
			detailInfo.setStatus(apiData.getStatus());
			detailInfo.setUid(apiData.getUid());
			detailInfo.setPid(apiData.getResult().get(j).getPid());
			detailInfo.setPName(apiData.getResult().get(j).getName());
			detailInfo.setPrice(apiData.getResult().get(j).getPrice());
			detailInfo.setSid(apiData.getResult().get(j).getSid());
			detailInfo.setUrl(apiData.getResult().get(j).getUrl());
			if ("matched".equals(apiData.getStatus())) {
				// For matched results, the image name is wrapped in the picture host's scaling
				// URL; otherwise the image value is stored as given. Shop images are wrapped in
				// both cases.
				detailInfo.setImg(ApiClient.picHost() + "/scal_pic.php?img=" + apiData.getResult().get(j).getImg());
			} else {
				detailInfo.setImg(apiData.getResult().get(j).getImg());
			}
			detailInfo.setOpt(apiData.getResult().get(j).getOpt());
			detailInfo.setShopImg(ApiClient.picHost() + "/scal_pic.php?img=" + apiData.getResult().get(j).getShopImg());
			detailInfo.setShopName(apiData.getResult().get(j).getShopName());
			detailInfo.setOptId(apiData.getResult().get(j).getOptId());
			detailInfo.setOptName(apiData.getResult().get(j).getOptName());
			detailInfo.setInfo(apiData.getResult().get(j).getInfo());
			fragment.historyDao.savePhotoDetail(detailInfo);
		}
		CommonUtils.sendHistoryRefreshBroadcast(fragment.getMainActivity());
	}

}
