/*
 * Callbacks passed to the Weibo SSO handler. The Bundle one closes the activity and builds a token
 * from the values. When a() on that token is true, it saves the token, passes the uid with
 * weiboRequestListener to a new com.sina.weibo.sdk.d.b and flags the app logged in; otherwise it
 * shows a toast. The other two callbacks only show toasts.
 */
package com.solnero.isnapp.login;

import android.os.Bundle;
import android.widget.Toast;

import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.auth.WeiboTokenStore;

class WeiboAuthListener implements com.sina.weibo.sdk.a.c {

	final LoginActivity	activity;

	WeiboAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Bundle values) {
		activity.finish();
		activity.accesTokenWb = com.sina.weibo.sdk.a.b.a(values);
		activity.accesTokenWb.f();
		if (activity.accesTokenWb.a()) {
			WeiboTokenStore.saveToken(activity, activity.accesTokenWb);
			// parseLong throws NumberFormatException if b() is not a decimal number, and by then
			// the token is already saved.
			long uid = Long.parseLong(activity.accesTokenWb.b());
			activity.mUserAPI = new com.sina.weibo.sdk.d.b(activity,
					"YOUR_WEIBO_APP_KEY", activity.accesTokenWb);
			activity.mUserAPI.a(uid, activity.weiboRequestListener);
			IsnappApplication.getInstance().setLoggedIn(true);
		} else {
			Toast.makeText(activity, "授权失败", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.c.c error) {
		Toast.makeText(activity,
				"Auth exception : " + error.getMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void a() {
		Toast.makeText(activity, "授权取消", Toast.LENGTH_LONG).show();
	}
}
