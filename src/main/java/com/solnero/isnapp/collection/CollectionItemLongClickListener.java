/*
 * On a long press in history mode, opens HistoryItemDelDialogActivity for the pressed record, with
 * request code 1 on the main activity. It passes the photo name in a one-element array and a false
 * clear-all flag. The press is consumed in both modes, so in favorites mode nothing happens.
 */
package com.solnero.isnapp.collection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnero.isnapp.util.Logger;

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CollectionFragment fragment;
	CollectionItemLongClickListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (fragment.mode == 0) {
			Logger.logInfo("applog", "CollectionFragment OnItemLongClickListener");	
			Intent delIntent = new Intent(
					fragment.getMainActivity(),
					HistoryItemDelDialogActivity.class);
			String[] photoNames = new String[1];
			// list positions are offset by one for the list header
			photoNames[0] = fragment.historyRecords.get(position - 1).getPhotoName();
			delIntent.putExtra("history_item_del_key", photoNames);
			delIntent.putExtra("history_clear_flag_key", false);
			fragment.getMainActivity().startActivityForResult(delIntent, 1);					
		} 
		return true;
	}

}
