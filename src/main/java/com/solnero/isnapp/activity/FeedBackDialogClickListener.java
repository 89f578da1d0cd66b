/*
 * Closes the feedback success dialog and then the feedback screen behind it when the dialog's
 * confirm text is tapped.
 */
package com.solnero.isnapp.activity;

import android.app.Dialog;
import android.view.View;

class FeedBackDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final FeedBackActivity activity;
	
	FeedBackDialogClickListener(final FeedBackActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
