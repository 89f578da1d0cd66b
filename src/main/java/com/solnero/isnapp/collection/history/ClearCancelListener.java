/*
 * Cancel button of the clear-all dialog: ends HistoryClearActivity with the cancel code, touching
 * neither the database nor the picture files.
 */
package com.solnero.isnapp.collection.history;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Keeps every record and returns RESULT_CANCELED.
 */
class ClearCancelListener implements DialogInterface.OnClickListener
{
	final HistoryClearActivity activity;

	ClearCancelListener(HistoryClearActivity activity)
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
