package com.solnero.isnapp.pla.widget;

import android.view.View;

/**
 * Callback for a click on an item of a ListAdapterView.
 */
public interface ListItemClickListener {

	/**
	 * The position counts header views, so the first item after one header is position 1.
	 */
	public void onItemClick(ListAdapterView parent, View view, int position, long id);
}
