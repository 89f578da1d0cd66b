/*
 * Collects feedback text and a contact entry, then submits them in the background.
 * FeedBackTextWatcher keeps the counter and submit button in step with the content box.
 * FeedBackClickListener copies both inputs into content and contact before a worker thread reads
 * them. showSuccessDialog is called right after that thread starts, so the dialog appears without
 * waiting for the upload.
 */
package com.solnero.isnapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnero.isnapp.R;

public class FeedBackActivity extends Activity {

	private ImageButton backButton;
	Button submitButton;
	EditText contentInput;
	EditText contactInput;
	TextView countView;
	/**
	 * The watcher is created with this before onCreate runs and only stores the reference, so the
	 * views it uses must be set by initViews before any text changes.
	 */
	TextWatcher textWatcher = new FeedBackTextWatcher(this);
	String content;
	String contact;

	/**
	 * 初始化UI和相应服务
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.imgbtn_back);
		backButton.setOnClickListener(new FeedBackClickListener(this));
		submitButton = (Button) findViewById(R.id.btn_feed_back_submit);
		submitButton.setOnClickListener(new FeedBackClickListener(this));
		contentInput = (EditText) findViewById(R.id.et_feed_back);
		countView = (TextView) findViewById(R.id.tv_feed_back_num);
		contactInput = (EditText) findViewById(R.id.et_feed_back_contact);
		contentInput.addTextChangedListener(textWatcher);
	}

	/**
	 * 提交意见成功弹出提示
	 */
	final void showSuccessDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.dialog_advice_view, null);
		TextView sureView = (TextView) v.findViewById(R.id.tv_sure);
		// Touching outside dismisses only the dialog and leaves the feedback screen open; the sure
		// button closes both.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);
		dialog.show();
		sureView.setOnClickListener(new FeedBackDialogClickListener(this, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);
		initViews();
	}
}
