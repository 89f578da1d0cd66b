/*
 * Handles the message TokenFetcher posts to the activity's handler after the worker thread
 * finishes the login, showing a toast and sending a broadcast that other components can use to
 * refresh the head icon.
 */
package com.solnero.isnapp.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnero.isnapp.R;

class AuthHandler extends Handler {
	final WXEntryActivity activity;

	AuthHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        	// sent by TokenFetcher once the WeChat login has succeeded
        	case 4096:
        		Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
        		// The broadcast action is a string resource, so receivers must register for that
        		// same resource value.
        		String refreshHeadIcon = activity.getResources().getString(R.string.action_refresh_head_icon_broadcast_receiver);
                Intent intent = new Intent(refreshHeadIcon);
                activity.sendBroadcast(intent);
        		break;
        	default:
        		break;
        }
    }
}
