/*
 * Records the header content's laid-out height into the list view once layout is done, for use as
 * the pull-refresh threshold.
 */
package com.solnero.isnapp.pla.pullrefresh;

import android.view.ViewTreeObserver;

/**
 * To measure the height of header content after layout.
 * 
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final XListView listView;

	HeaderLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		// Removing itself keeps later layouts from overwriting the height.
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
