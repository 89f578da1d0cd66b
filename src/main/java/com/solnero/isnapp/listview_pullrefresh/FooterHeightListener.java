/*
 * Copies the content view's laid-out height into the list view's contentHeight field; it waits for
 * a global layout because getHeight returns 0 before the view has been laid out.
 */
package com.solnero.isnapp.listview_pullrefresh;

import android.view.ViewTreeObserver;

class FooterHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final XListView listView;

	FooterHeightListener(XListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onGlobalLayout() {
		// measure once, then stop listening
		this.listView.contentHeight = this.listView.contentView.getHeight();
		ViewTreeObserver observer = this.listView.getViewTreeObserver();
		observer.removeGlobalOnLayoutListener(this);
	}
}
