/*
 * Handles the Weibo user reply: a non-empty response is parsed into a user whose fields a, c and A
 * are saved and passed to requestServerLogin with type "4".
 */
package com.solnero.isnapp.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.solnero.isnapp.database.UserPrefs;
import com.solnero.isnapp.util.Logger;

class WeiboLoginListener implements com.sina.weibo.sdk.net.i{
	final LoginActivity	activity;

	WeiboLoginListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.sina.weibo.sdk.c.c error) {
		// The error text is parsed, and its string form is shown in a toast ten times.
		com.sina.weibo.sdk.d.a.a_2 errorMsg = com.sina.weibo.sdk.d.a.a_2.a(error.getMessage());
        for (int i = 0; i < 10; i++) {
        	Toast.makeText(activity, errorMsg.toString(), Toast.LENGTH_LONG).show();
        }
	}

	@Override
	public void a(String response) {
		Logger.logInfo("tracer", "response:"+response);
		// An empty response does nothing; one that parses to null is shown raw in a toast.
		if (!TextUtils.isEmpty(response)) {
            com.sina.weibo.sdk.d.a.b user = com.sina.weibo.sdk.d.a.b.a(response);
            if (user != null) {
            	UserPrefs.savePersonInfo(activity, user.a, user.c, user.A);
            	activity.requestServerLogin(user.a, "4", user.c, user.A);
            } else {
            	Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
            }
        }
	}

}
