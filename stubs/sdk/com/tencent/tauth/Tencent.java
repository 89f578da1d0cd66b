// Stand-in for the QQ (Tencent open) SDK entry: login completes at once for a stand-in account.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.b.w;

import org.json.JSONObject;

public class Tencent {

	private final w token = new w();

	/** login: answers on the main thread with the keys the QQ SDK returns. */
	public void a(Activity activity, String scope, final b listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					listener.a(new JSONObject().put("ret", 0).put("openid", "QQ_STANDIN_OPENID")
							.put("access_token", "QQ_STANDIN_TOKEN").put("expires_in", "7776000"));
				} catch (Exception e) {
					listener.a(new d());
				}
			}
		});
	}

	/** setAccessToken */
	public void a(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
	}

	/** setOpenId */
	public void a(String openId) {
		token.openId = openId;
	}

	/** getQQToken */
	public w b() {
		return token;
	}

	/** onActivityResult: the stand-in answers without another activity. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
