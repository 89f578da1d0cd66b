/*
 * Receives the callbacks from the share call in ProductDetailActivity.share. Only a(Object) acts:
 * it logs, then casts the response to JSONObject for onJsonComplete, which is empty. The other two
 * overrides do nothing.
 */
package com.solnero.isnapp.detail;

import org.json.JSONObject;

import com.tencent.tauth.b;
import com.tencent.tauth.d;
import com.solnero.isnapp.util.Logger;

class ShareUiListener implements b {
	final ProductDetailActivity activity;

	ShareUiListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
	}

	@Override
	public void a(Object response) {
		Logger.logInfo("hardy", "BaseUiListener onComplete");

		onJsonComplete((JSONObject) response);
	}

	protected void onJsonComplete(JSONObject response) {
	}

	@Override
	public void a(d error) {
	}
}
