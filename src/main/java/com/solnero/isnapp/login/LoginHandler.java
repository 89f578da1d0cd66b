/*
 * Runs on the activity's handler. Message 4096, posted by ServerLoginTask after a server login,
 * shows a short toast and broadcasts the action named by a string resource; other codes are
 * ignored.
 */
package com.solnero.isnapp.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solnero.isnapp.R;

class LoginHandler extends Handler {

	final LoginActivity	activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4096:
				Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity.getResources().getString(
						R.string.action_refresh_head_icon_broadcast_receiver));
				activity.sendBroadcast(intent);
				break;
		}
	}
}
