/*
 * Two callbacks, each given the scrolling view: one for a change of scroll state, and one with the
 * first visible index and the visible and total item counts.
 */
package com.solnero.isnapp.pla.a;

/**
 * Scroll callbacks of a ScrollListView.
 */
public interface ScrollListener {

	public void onScrollStateChanged(ScrollListView view, int scrollState);

	public void onScroll(ScrollListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
