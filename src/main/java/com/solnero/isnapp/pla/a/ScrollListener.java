package com.solnero.isnapp.pla.a;

/**
 * Scroll callbacks of a ListItem list.
 */
public interface ScrollListener {

	public void onScrollStateChanged(ListItem view, int scrollState);

	public void onScroll(ListItem view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
