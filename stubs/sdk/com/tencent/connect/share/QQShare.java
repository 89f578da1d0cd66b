// Stand-in for the QQ (Tencent open) SDK: share to QQ, which completes at once.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.b;

import org.json.JSONObject;

public class QQShare {

	/** shareToQQ: answers on the main thread. */
	public void a(Activity activity, Bundle params, final b listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(new JSONObject());
			}
		});
	}
}
