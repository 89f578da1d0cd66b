package com.solnero.isnapp.pla.pullrefresh;

/**
 * This interface is for XListView's callback.
 *
 */
public interface XListViewListener {
	
	/**
	 * Called when refreshing is requested.
	 */
	public void onRefresh();

	/**
	 * Called when loading more is requested.
	 */
	public void onLoadMore();
	
}
