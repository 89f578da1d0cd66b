/*
 * Any click on the view this is set on finishes the SearchResultActivity given at construction;
 * the clicked view is ignored.
 */
package com.solnero.isnapp.activity;

import android.view.View;

/**
 * Closes the search results.
 */
class BackClickListener implements View.OnClickListener {

	final SearchResultActivity activity;

	BackClickListener(final SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
