/*
 * Confirm button of the delete dialog. Each chosen key is a photo name, so its picture is
 * pictureDir/name.jpg.
 */
package com.solnero.isnapp.collection.history;

import android.app.Activity;
import android.content.DialogInterface;

import com.solnero.isnapp.util.CommonUtils;

import java.io.File;

/**
 * Deletes the chosen records and their photos, then returns RESULT_OK to HistoryChooseActivity.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final HistoryChooseDialogActivity activity;

	DeleteConfirmListener(HistoryChooseDialogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		for (int i = 0; i < activity.selectedKeys.length; i++)
		{
			File file = new File(CommonUtils.pictureDir + File.separator
					+ activity.selectedKeys[i] + ".jpg");
			// A missing file is skipped, so records whose picture is already gone are still
			// deleted below.
			if (file.exists())
			{
				file.delete();
			}
		}
		activity.photoStore.deletePhotos(activity.selectedKeys);
		// Lets the unread mark recheck after the rows are removed.
		CommonUtils.sendUnreadNewsBroadcast(activity);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
