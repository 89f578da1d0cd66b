/*
 * Confirm button of the clear-all dialog: empties the photo table, then removes the picture
 * directory with everything in it.
 */
package com.solnero.isnapp.collection.history;

import android.app.Activity;
import android.content.DialogInterface;

import com.solnero.isnapp.util.CommonUtils;

import java.io.File;

/**
 * Clears every record and the whole picture directory, then returns RESULT_OK.
 */
class ClearConfirmListener implements DialogInterface.OnClickListener
{
	final HistoryClearActivity activity;

	ClearConfirmListener(HistoryClearActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.photoStore.clearPhotos();
		File file = new File(CommonUtils.pictureDir);
		if (file.exists())
		{
			CommonUtils.deleteRecursively(file);
		}
		// The unread broadcast lets the tab bar's mark recheck now that the records are gone.
		CommonUtils.sendUnreadNewsBroadcast(activity);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
