/*
 * a(Object) casts its argument to JSONObject and passes it to onComplete; the other callbacks and
 * onComplete itself are empty, for subclasses to override.
 */
package com.solnero.isnapp.login;

import org.json.JSONObject;

class BaseQqCallback implements com.tencent.tauth.b {

	final LoginActivity	activity;

	BaseQqCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {

	}

	@Override
	public void a(Object response) {
		onComplete((JSONObject) response);
	}

	protected void onComplete(JSONObject response) {

	}

	@Override
	public void a(com.tencent.tauth.d error) {

	}

}
