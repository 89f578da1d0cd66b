/*
 * Shows a non-cancelable confirm dialog for clearing the recognition history, filling
 * txt_delete_tip with the count passed as recognize_photo_size_key. Confirm and cancel are handled
 * by ClearConfirmListener and ClearCancelListener, each handed this activity.
 */
package com.solnero.isnapp.collection.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.DbManager;

public class HistoryClearActivity extends Activity
{
	private Context context;
	DbManager photoStore;

	private void findViews()
	{

	}

	private void showClearDialog()
	{
		context = this;
		photoStore = DbManager.getInstance(context);

		// A missing extra yields 0, so the prompt then shows zero.
		int totalNum = getIntent().getIntExtra(
				"recognize_photo_size_key", 0);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		String notice = String.format(
				context.getResources().getString(R.string.txt_delete_tip),
				totalNum);
		// 弹出对话框
		builder.setMessage(notice);

		builder.setPositiveButton(
				context.getResources().getString(R.string.btn_confirm),
				new ClearConfirmListener(this));

		builder.setNegativeButton(
				context.getResources().getString(R.string.btn_cancel),
				new ClearCancelListener(this));

		builder.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		findViews();
		showClearDialog();

	}
}
