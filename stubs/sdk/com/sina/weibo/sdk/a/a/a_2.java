// Stand-in for the Sina Weibo SDK: the SSO handler; authorising completes at once for a stand-in account.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.c;

public class a_2 {

	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
	}

	/** authorize: answers on the main thread with the values Weibo returns. */
	public void a(final c listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("uid", "1000000001");
				values.putString("access_token", "WB_STANDIN_TOKEN");
				values.putString("refresh_token", "WB_STANDIN_REFRESH");
				values.putString("expires_in", "157679999");
				listener.a(values);
			}
		});
	}

	/** authorizeCallBack: the stand-in answers without another activity. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
