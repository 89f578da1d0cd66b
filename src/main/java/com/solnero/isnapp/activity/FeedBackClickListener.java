/*
 * Routes the feedback screen's two buttons. Back closes the screen. Submit copies both inputs,
 * then starts FeedBackSubmitRunnable and shows the success dialog when a network is available, or
 * shows a toast otherwise.
 */
package com.solnero.isnapp.activity;

import android.view.View;
import android.widget.Toast;

import com.solnero.isnapp.R;
import com.solnero.isnapp.util.NetworkUtil;

class FeedBackClickListener implements View.OnClickListener {
	
	final FeedBackActivity activity;
	
	FeedBackClickListener(final FeedBackActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			activity.finish();
			break;
		case R.id.btn_feed_back_submit:
			// The inputs are read on the UI thread before the worker starts, so the worker never
			// touches the EditText views.
			activity.contact = activity.contactInput.getText().toString();
			activity.content = activity.contentInput.getText().toString();
			if(NetworkUtil.isNetworkAvailable(activity)){
				new Thread(new FeedBackSubmitRunnable(this)).start();
				activity.showSuccessDialog();
			}else{
				Toast.makeText(activity, "无网络连接", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

}
