/*
 * Receives callbacks from the WeChat SDK. onCreate hands the launching intent to the shared API
 * object, which calls back onReq or onResp. On success, onResp builds the token URL from the
 * returned authorization code and runs TokenFetcher on a new thread. TokenFetcher reports back
 * through authHandler.
 */
package com.solnero.isnapp.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.util.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * The handler is created while the activity is being constructed on the main thread, so
	 * TokenFetcher's messages are handled on the UI thread, where toasts can be shown.
	 */
	Handler authHandler = new AuthHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
		
    	super.onCreate(savedInstanceState);
    	
    	IsnappApplication.getWxApi().handleIntent(getIntent(), this);
	}

	public void onReq(BaseReq req) {
    	Logger.logInfo("morgan", "WXEntryActivity onReq");
	}

	public void onResp(BaseResp resp) {
		Logger.logInfo("morgan", "WXEntryActivity onResp");
		String authUrl = System.getProperty("isnapp.wechat", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code="
				+ ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
		finish();

		switch (resp.errCode) {

			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_LONG).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(getApplicationContext(), "拒绝授权", Toast.LENGTH_LONG).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				// The activity is already finishing, but the thread keeps it as a context for
				// saving preferences and for reaching authHandler.
				new Thread(new TokenFetcher(this, authUrl)).start();
				
				break;
			default:
				break;
		}
	}
}
