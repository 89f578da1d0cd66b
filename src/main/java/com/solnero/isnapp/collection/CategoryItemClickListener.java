/*
 * Handles a pick from the category popup by reloading the list for that category, then resetting
 * the popup's header state. In history mode (mode 0) it reads the category's photo records from
 * the local DAO. Otherwise it clears the favorite paging state and asks the fragment to fetch page
 * one, filtered by the category. Either way it then shows the chosen name, closes the popup,
 * stores the category oid and points the arrow down.
 */
package com.solnero.isnapp.collection;

import android.view.View;
import android.widget.AdapterView;

import com.solnero.isnapp.R;
import com.solnero.isnapp.api.UserData;

import java.util.Collections;
import java.util.LinkedList;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionFragment fragment;
	CategoryItemClickListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.mode == 0) {
			// A null result means no records and shows the empty layout.
			fragment.historyRecords = fragment.historyDao.getPhotosByOid(fragment.categoryList.get(position).getOid());
			if (fragment.historyRecords == null) {
				fragment.noHistoryLayout.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.GONE);
			} else {
				fragment.noHistoryLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.VISIBLE);
				// The records are reversed before they are shown, the same way the other history
				// reloads order them.
				Collections.reverse(fragment.historyRecords);
			}
			fragment.historyAdapter.setItems(fragment.historyRecords);
			fragment.historyAdapter.notifyDataSetChanged();	
		} else {
			// Offset and the favorite list are reset so the request starts again from the first
			// page with an empty list.
			fragment.offset = 0;
			fragment.favoriteItems = new LinkedList<UserData>();
			// the first entry stands for all categories
			if (position == 0) {
				fragment.filterKey = null;
			} else {
				fragment.filterKey = "" + fragment.categoryList.get(position).getOid();
			}
			fragment.requestData(1, fragment.filterKey);
		}
		fragment.categoryText.setText(fragment.categoryList.get(position).getName());
		fragment.categoryPopup.dismiss();
		fragment.categoryExpanded = false;
		// Later history reloads, such as HistoryUpdateReceiver and retry taps, query with this
		// stored oid.
		fragment.categoryId = fragment.categoryList.get(position).getOid();
		fragment.arrowImage.setBackgroundResource(R.drawable.ic_collect_arrow_down);
	}

}
