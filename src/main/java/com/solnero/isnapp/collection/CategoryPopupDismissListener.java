/*
 * Restores the collapsed state whenever the category popup closes, however it was closed: the
 * arrow points down again and categoryExpanded is cleared.
 */
package com.solnero.isnapp.collection;

import android.widget.PopupWindow;

import com.solnero.isnapp.R;

class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	final CollectionFragment fragment;
	CategoryPopupDismissListener(CollectionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onDismiss() {
		fragment.arrowImage.setBackgroundResource(R.drawable.ic_collect_arrow_down);
		fragment.categoryExpanded = false;
	}

}
