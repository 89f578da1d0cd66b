package com.solnero.isnapp.login;

import org.json.JSONObject;

class QqLoginCallback extends BaseQqCallback {

	final LoginActivity	loginActivity;

	QqLoginCallback(LoginActivity activity, LoginActivity loginActivity) {
		super(activity);
		this.loginActivity = loginActivity;
	}

	/**
	 * Order matters: saveLoginInfo sets openID, which the user-info request later reads. A result
	 * it could not store requests nothing.
	 */
	@Override
	protected void onComplete(JSONObject loginResultInJson) {
		if (loginActivity.saveLoginInfo(loginResultInJson)) {
			loginActivity.requestQqUserInfo();
		}
	}
}
