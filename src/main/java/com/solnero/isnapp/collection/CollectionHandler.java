package com.solnero.isnapp.collection;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * Applies results that background loaders post to the fragment's views, on the thread whose looper
 * created this handler.
 */
class CollectionHandler extends Handler {
	final CollectionFragment fragment;
	CollectionHandler(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// favorites reloaded
		case 4096:
			fragment.listView.onRefreshComplete();
			// msg.obj must be a non-null List; an empty reload shows the empty-state layout and
			// turns pull-to-load-more off.
			if (((List) msg.obj).size() == 0) {
				fragment.noFavoriteLayout.setVisibility(View.VISIBLE);
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.noFavoriteLayout.setVisibility(View.GONE);
				fragment.listView.setPullLoadEnable(true);
			}
			fragment.appendFavorites((List) msg.obj);
			break;
		// more favorites loaded
		case 4097:
			fragment.listView.onLoadComplete();
			// An empty page means there are no favorites only when offset is 0; a later empty
			// page means all are shown and turns load-more off.
			if (((List) msg.obj).size() == 0 && fragment.offset == 0) {
				fragment.noFavoriteLayout.setVisibility(View.VISIBLE);
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.noFavoriteLayout.setVisibility(View.GONE);
				fragment.listView.setPullLoadEnable(((List) msg.obj).size() != 0);
			}
			fragment.appendFavorites((List) msg.obj);
			break;
		// category list loaded
		case 4099:
			// LoadCategoriesTask fills categoryList before it sends 4099.
			fragment.categoryAdapter.setCategories(fragment.categoryList);
			fragment.categoryAdapter.notifyDataSetChanged();
			break;
		}
	}
}
