/*
 * Reads nickname and the figureurl_qq_2 URL from the JSON given to a(Object), marks the app logged
 * in, saves both with the activity's openID, and starts the server login with type "2".
 */
package com.solnero.isnapp.login;

import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements com.tencent.tauth.b {

	final LoginActivity	activity;

	QqUserInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object response) {
		try {
			JSONObject userInfo = (JSONObject) response;
			// A missing key throws before anything is saved or flagged, and the flow stops after
			// the stack trace is printed.
			String nickname = userInfo.getString("nickname");
			String url = userInfo.getString("figureurl_qq_2");
			IsnappApplication.getInstance().setLoggedIn(true);
			UserPrefs.savePersonInfo(activity, activity.openID, nickname, url);
			activity.requestServerLogin(activity.openID, "2", nickname, url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b() {

	}

	@Override
	public void a(com.tencent.tauth.d error) {

	}

}
