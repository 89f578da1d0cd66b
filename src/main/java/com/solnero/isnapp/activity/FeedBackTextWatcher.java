/*
 * Keeps the feedback counter and submit button in step with the content box and trims input past
 * 500 characters. onTextChanged stores the current text. afterTextChanged, which runs after it for
 * the same edit, uses that text to set the "n/500" counter, disable submit on empty text and
 * remove an over-limit character.
 */
package com.solnero.isnapp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.solnero.isnapp.R;

class FeedBackTextWatcher implements TextWatcher {

	final FeedBackActivity activity;
	private int selectionStart;
	private int selectionEnd;
	private int maxLength;
	private CharSequence text;

	FeedBackTextWatcher(final FeedBackActivity activity) {
		this.activity = activity;
		maxLength = 500;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.contentInput.getSelectionStart();
		selectionEnd = activity.contentInput.getSelectionEnd();
		// 设置统计数目
		activity.countView.setText((text.length()) + "/" + maxLength);
		if (text.length() == 0) {
			activity.submitButton.setBackgroundResource(R.drawable.advice_submit_disabled);
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.btn_feed_back);
		}
		if (text.length() > maxLength) {
			Toast.makeText(activity, "你输入的字数已经超过了限制！",
					Toast.LENGTH_SHORT).show();
			// Removes the character just before the cursor. For example, typing a 501st character
			// at the end puts the cursor at 501, and delete(500, 501) brings the length back to
			// 500.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.contentInput.setText(s);
			activity.contentInput.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.text = s;
	}

}
