/*
 * Declares two no-argument callbacks, onRefresh and onLoadMore, for an owner to implement.
 */
package com.solnero.isnapp.listview_pullrefresh;

public interface XListViewListener {
	public void onRefresh();
	public void onLoadMore();
}
