/*
 * Adds one callback, onXScroll, which takes a view, to the standard scroll listener.
 */
package com.solnero.isnapp.listview_pullrefresh;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
	public void onXScroll(View view);
}
