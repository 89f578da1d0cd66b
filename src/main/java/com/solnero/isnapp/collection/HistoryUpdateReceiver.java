/*
 * On a history refresh broadcast, reloads the selected category's photo records from the DAO,
 * reverses them as the other history loads do, and rebinds the history adapter with the list
 * shown. A null result changes nothing, so the previous list and layout stay as they were.
 */
package com.solnero.isnapp.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnero.isnapp.util.Logger;

import java.util.Collections;

public class HistoryUpdateReceiver extends BroadcastReceiver {
	final CollectionFragment fragment;
	public HistoryUpdateReceiver(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.logInfo("applog", "receive history receiver");
		fragment.historyRecords = fragment.historyDao.getPhotosByOid(fragment.categoryId);
		if (fragment.historyRecords != null) {
			fragment.noHistoryLayout.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.VISIBLE);
			Collections.reverse(fragment.historyRecords);
			fragment.historyAdapter.setItems(fragment.historyRecords);
			fragment.historyAdapter.notifyDataSetChanged();										
		}

	}

}
