// Stand-in for the Sina Weibo SDK: the users API; shows the stand-in account.
package com.sina.weibo.sdk.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.net.i;

public class b {

	public b(Context context, String appKey, com.sina.weibo.sdk.a.b token) {
	}

	/** show(uid): answers on the main thread with the user's JSON. */
	public void a(final long uid, final i listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a("{\"id\":" + uid + ",\"idstr\":\"" + uid + "\",\"screen_name\":\"Weibo stand-in\","
						+ "\"avatar_large\":\"http://127.0.0.1/weibo_standin.png\"}");
			}
		});
	}
}
