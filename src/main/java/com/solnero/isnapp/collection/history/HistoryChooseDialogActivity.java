/*
 * Shows a non-cancelable confirm dialog stating how many history entries will be deleted, taking
 * the count from the ID array sent by HistoryChooseActivity. The confirm and cancel buttons go to
 * DeleteConfirmListener and DeleteCancelListener, which receive this activity and can reach its
 * package-private photoStore and selectedKeys.
 */
package com.solnero.isnapp.collection.history;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.solnero.isnapp.R;
import com.solnero.isnapp.database.DbManager;

public class HistoryChooseDialogActivity extends Activity
{
	private Context context;
	DbManager photoStore;
	String[] selectedKeys;

	private void findViews()
	{

	}

	private void showDeleteDialog()
	{
		context = this;
		selectedKeys = getIntent().getStringArrayExtra("history_choose_list_key");
		photoStore = DbManager.getInstance(context);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// With cancel disabled, only the two buttons close the dialog.
		builder.setCancelable(false);
		String notice = String.format(
				context.getResources().getString(R.string.txt_delete_tip),
				selectedKeys.length);
		// 弹出对话框
		builder.setMessage(notice);

		builder.setPositiveButton(
				context.getResources().getString(R.string.btn_confirm),
				new DeleteConfirmListener(this));

		builder.setNegativeButton(
				context.getResources().getString(R.string.btn_cancel),
				new DeleteCancelListener(this));

		builder.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		findViews();
		showDeleteDialog();

	}
}
