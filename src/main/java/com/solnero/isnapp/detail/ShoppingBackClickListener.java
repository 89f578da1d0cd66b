/*
 * Closes the shopping page when its back button is tapped, by finishing the activity.
 */
package com.solnero.isnapp.detail;

import android.view.View;

class ShoppingBackClickListener implements View.OnClickListener {
	final ShoppingWebViewActivity activity;

	ShoppingBackClickListener(ShoppingWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
