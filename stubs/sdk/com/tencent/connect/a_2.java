// Stand-in for the QQ (Tencent open) SDK: user info of the signed-in stand-in account.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.b.w;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONObject;

public class a_2 {

	public a_2(Context context, w token) {
	}

	/** getUserInfo: answers on the main thread. */
	public void a(final b listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					listener.a(new JSONObject().put("ret", 0).put("nickname", "QQ stand-in")
							.put("figureurl_qq_2", "http://127.0.0.1/qq_standin.png"));
				} catch (Exception e) {
					listener.a(new d());
				}
			}
		});
	}
}
