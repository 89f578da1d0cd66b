/*
 * Login screen that starts sign-in through WeChat, QQ or Weibo and leaves the results to separate
 * callback classes. For QQ, QqLoginCallback calls saveLoginInfo and then requestQqUserInfo, whose
 * QqUserInfoListener calls requestServerLogin. For Weibo, WeiboAuthListener sets up the user
 * request and WeiboLoginListener calls requestServerLogin. That method runs ServerLoginTask on a
 * new thread, which posts back through the handler field, while openID carries the QQ id between
 * steps.
 */
package com.solnero.isnapp.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.connect.b.w;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.solnero.isnapp.R;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.auth.AuthConstants;
import com.solnero.isnapp.util.Logger;
import com.solnero.isnapp.util.NetworkUtil;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {

	private RelativeLayout					wxLoginLayout;
	private RelativeLayout					qqLoginLayout;
	private RelativeLayout					sinaLoginLayout;
	private ImageButton						closeButton;
	private com.sina.weibo.sdk.a.a_2				mWeibo;
	private com.sina.weibo.sdk.a.a.a_2			mSsoHandler;

	/**
	 * Built on the thread that constructs the activity, so message 4096 sent from
	 * ServerLoginTask's worker thread is handled on that thread.
	 */
	Handler									handler					= new LoginHandler(this);
	com.tencent.tauth.b							baseUiListener			= new QqLoginCallback(this, this);
	com.sina.weibo.sdk.net.i								weiboRequestListener	= new WeiboLoginListener(this);
	/**
	 * Set by saveLoginInfo and read later by QqUserInfoListener; null until a QQ result has been
	 * parsed.
	 */
	String									openID;

	com.sina.weibo.sdk.a.b			accesTokenWb;
	com.sina.weibo.sdk.d.b				mUserAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must precede initWeiboSdk, which sets a click listener on the closeButton found here.
		initViews();
		initWeiboSdk();
		// Without a network only the close button responds, since the three login rows get no
		// click listener.
		if (NetworkUtil.isNetworkAvailable(this)) {
			bindClickListeners();
		} else {
			Toast.makeText(this, "无网络连接,不能登录", Toast.LENGTH_LONG).show();
		}
	}

	private void initViews() {
		wxLoginLayout = (RelativeLayout) findViewById(R.id.rl_wx_login);
		qqLoginLayout = (RelativeLayout) findViewById(R.id.rl_qq_login);
		sinaLoginLayout = (RelativeLayout) findViewById(R.id.rl_sina_login);
		closeButton = (ImageButton) findViewById(R.id.imgbtn_close);
	}

	final void requestServerLogin(String account, String type, String name, String url) {
		new Thread(new ServerLoginTask(this, account, type, name, url)).start();
	}

	/**
	 * Values are stored only when token, lifetime and openid are all non-empty, and only then is
	 * true returned. A missing key ends the method with nothing stored. openID is assigned before
	 * the emptiness check, so it is kept even when that check fails.
	 */
	final boolean saveLoginInfo(JSONObject loginResultInJson) {
		try {
			String token = loginResultInJson.getString("access_token");
			String lifetime = loginResultInJson.getString("expires_in");
			openID = loginResultInJson.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(lifetime) && !TextUtils.isEmpty(openID)) {
				IsnappApplication.getTencent().a(token, lifetime);
				IsnappApplication.getTencent().a(openID);
				Logger.logInfo("tracer", "openID:" + openID);
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	private void initWeiboSdk() {
		mWeibo = new com.sina.weibo.sdk.a.a_2(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				AuthConstants.TOKEN_KEY);
		mSsoHandler = new com.sina.weibo.sdk.a.a.a_2(LoginActivity.this, mWeibo);
		closeButton.setOnClickListener(this);
	}

	private void bindClickListeners() {
		wxLoginLayout.setOnClickListener(this);
		qqLoginLayout.setOnClickListener(this);
		sinaLoginLayout.setOnClickListener(this);
	}

	final void requestQqUserInfo() {
		// QqLoginCallback calls this only after saveLoginInfo returned true; the reply goes to
		// QqUserInfoListener.
		w token = IsnappApplication.getTencent().b();
		com.tencent.connect.a_2 infoProvider = new com.tencent.connect.a_2(
				LoginActivity.this.getApplicationContext(), token);
		infoProvider.a(new QqUserInfoListener(this));
	}

	// Hand the result to the Weibo SSO handler and the QQ SDK
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each receiver is null-checked, and every result goes to both of them regardless of
		// requestCode.
		if (mSsoHandler != null) {
			mSsoHandler.a(requestCode, resultCode, data);
		}
		if (IsnappApplication.getTencent() != null) {
			IsnappApplication.getTencent().a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_close:
			finish();
			break;
		case R.id.rl_wx_login:
			// The app id is registered on each tap before the request is sent, and the activity
			// closes without waiting for a reply.
			IsnappApplication.getWxApi().registerApp("YOUR_WECHAT_APP_ID");
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			IsnappApplication.getWxApi().sendReq(req);
			finish();
			break;
		case R.id.rl_qq_login:
			// Results go to baseUiListener, a QqLoginCallback; the activity finishes right away,
			// as for WeChat.
			IsnappApplication.getTencent().a(LoginActivity.this, "all", baseUiListener);
			finish();
			break;
		case R.id.rl_sina_login:
			// Unlike the other providers, the activity stays open here; WeiboAuthListener finishes
			// it when its Bundle callback runs.
			mSsoHandler.a(new WeiboAuthListener(this));
			break;
		default:
			break;
		}
	}

}
