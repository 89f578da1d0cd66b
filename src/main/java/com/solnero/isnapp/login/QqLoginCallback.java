package com.solnero.isnapp.login;

import org.json.JSONObject;

class QqLoginCallback extends BaseQqCallback {

	final LoginActivity	activity2;

	QqLoginCallback(LoginActivity activity, LoginActivity loginActivity) {
		super(activity);
		this.activity2 = loginActivity;
	}

	/**
	 * Order matters: saveLoginInfo sets openID, which the user-info request later reads. A result
	 * it could not store requests nothing.
	 */
	@Override
	protected void onComplete(JSONObject loginResultInJson) {
		if (activity2.saveLoginInfo(loginResultInJson)) {
			activity2.requestQqUserInfo();
		}
	}
}
