/*
 * Finishes the category screen it was built with when its view, the back button, is clicked.
 */
package com.solnero.isnapp.activity;

import android.view.View;

class CategoryBackListener implements View.OnClickListener {

	final CategoryActivity activity;

	CategoryBackListener(final CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
