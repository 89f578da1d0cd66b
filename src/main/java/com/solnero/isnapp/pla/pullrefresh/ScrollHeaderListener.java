package com.solnero.isnapp.pla.pullrefresh;

import android.view.View;

import com.solnero.isnapp.pla.a.ScrollListener;

/**
 * For header view has the scroll changing.
 */
public interface ScrollHeaderListener extends ScrollListener {

	/**
	 * Receives the list view itself, not the header, on each drag or settle step.
	 */
	public void onScrolled(View view);
}
