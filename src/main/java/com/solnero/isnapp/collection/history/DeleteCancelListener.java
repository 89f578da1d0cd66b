/*
 * Cancel button of the delete dialog: ends HistoryChooseDialogActivity with the cancel code,
 * leaving the chosen records and their files in place.
 */
package com.solnero.isnapp.collection.history;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Keeps the chosen records and returns RESULT_CANCELED.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final HistoryChooseDialogActivity activity;

	DeleteCancelListener(HistoryChooseDialogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
