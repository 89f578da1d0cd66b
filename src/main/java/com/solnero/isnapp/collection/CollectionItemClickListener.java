/*
 * Opens or retries the tapped item in the collection list. In history mode, a record with status
 * -1 or -2 is reset to status 0 with the no-category oid. The shown category is then reloaded and
 * the photo is handed to the data loader to be recognized again. A record with status 1 opens the
 * search results screen and marks an unread record read; any other status does nothing. In
 * favorites mode, the tapped UserData is copied into a PhotoDetailInfo and the product detail
 * screen is opened.
 */
package com.solnero.isnapp.collection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.activity.SearchResultActivity;
import com.solnero.isnapp.api.UserData;
import com.solnero.isnapp.database.PhotoDetailInfo;
import com.solnero.isnapp.database.PhotoRecognizeInfo;
import com.solnero.isnapp.detail.ProductDetailActivity;
import com.solnero.isnapp.util.CommonUtils;
import com.solnero.isnapp.util.Logger;

import java.util.Collections;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionFragment fragment;
	CollectionItemClickListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.logInfo("applog", "CollectionFragment OnItemClickListener");
		// list positions are offset by one for the list header
		if (fragment.mode == 0) {
			String photoName = fragment.historyRecords.get(position - 1).getPhotoName();
			switch (fragment.historyRecords.get(position - 1).getStatus()) {
			// failed records are sent for recognition again
			case -2:
			case -1:
				PhotoRecognizeInfo info = new PhotoRecognizeInfo();
				info.setPhotoName(photoName);
				// Status 0 replaces the failed status before recognition is requested again.
				info.setStatus(0);
				info.setRecognizeTime(CommonUtils.getCurrentTime());
				info.setOid(-3);
				info.setOptName(fragment.getMainActivity().getResources().getString(R.string.txt_no_category));
				info.setRead(true);
				fragment.historyDao.updatePhoto(info);
				// Reloads the shown category's records and reverses them, as the other history
				// reloads do.
				fragment.historyRecords = fragment.historyDao.getPhotosByOid(fragment.categoryId);
				if (fragment.historyRecords != null) {
					Collections.reverse(fragment.historyRecords);
					fragment.historyAdapter.setItems(fragment.historyRecords);
					// Keeps the list at the tapped row after the reload.
					fragment.listView.setSelection(position - 1);
					fragment.historyAdapter.notifyDataSetChanged();										
				}
				// Recognition is requested even when the reload returned null.
				fragment.dataLoader.recognize(photoName);		
				break;
			case 1:
				Intent resultIntent = new Intent(fragment.getMainActivity(), SearchResultActivity.class);
				resultIntent.putExtra("photo_name_key", photoName);
				fragment.startActivity(resultIntent);
				// Only an unread record is marked read and sends the broadcast, so reopening a
				// read result sends nothing.
				if (!fragment.historyRecords.get(position - 1).isRead()) {
					fragment.historyDao.markAsRead(photoName);
					Logger.logInfo("applog", "send unread recoad broadcast");
					CommonUtils.sendUnreadNewsBroadcast(fragment.getMainActivity());					
				}
				break;
			}
		} else {
			// The favorite the row shows is copied into a PhotoDetailInfo so the detail screen gets
			// the same extra type as it does from history.
			PhotoDetailInfo detailInfo = new PhotoDetailInfo();
			// Unlike history mode, the item comes from parent.getItemAtPosition with the raw
			// position, not position - 1.
			CommonUtils.copyHistoryFields((UserData) parent.getItemAtPosition(position), detailInfo);
			Intent detailIntent = new Intent(fragment.getMainActivity(), ProductDetailActivity.class);
			detailIntent.putExtra("product_detail_key", detailInfo);
			fragment.startActivity(detailIntent);
		}
	}

}
