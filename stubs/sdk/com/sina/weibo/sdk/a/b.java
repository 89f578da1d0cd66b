// Stand-in for the Sina Weibo SDK: the OAuth2 access token.
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b {

	private String uid = "";
	private String token = "";
	private String refreshToken = "";
	private long expiresTime;

	/** parseAccessToken */
	public static b a(Bundle values) {
		b t = new b();
		t.uid = values.getString("uid", "");
		t.token = values.getString("access_token", "");
		t.refreshToken = values.getString("refresh_token", "");
		t.expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000;
		return t;
	}

	/** isSessionValid */
	public boolean a() {
		return !TextUtils.isEmpty(token);
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}

	public String d() {
		return refreshToken;
	}

	public long e() {
		return expiresTime;
	}

	public String f() {
		return "uid: " + uid + ", access_token: " + token;
	}
}
