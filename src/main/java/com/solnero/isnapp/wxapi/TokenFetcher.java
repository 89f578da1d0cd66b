/*
 * Runs the WeChat OAuth exchange off the UI thread. It fetches the access-token JSON, uses its
 * token and openid to fetch the user profile, then saves the login and profile locally. It then
 * registers the user with the app server and posts a message to the activity's handler once a gid
 * is parsed.
 */
package com.solnero.isnapp.wxapi;

import android.os.Message;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.application.IsnappApplication;
import com.solnero.isnapp.database.UserPrefs;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

class TokenFetcher implements Runnable{
	
	final WXEntryActivity activity;
	private final String url;
	
	TokenFetcher(WXEntryActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		// get authentication result
		try {
			// An IOException or ParseException from the fetches ends the run with only a stack
			// trace, so no message is posted.
			String jsonStr = ApiClient.fetchUrl(url);
			try {
				JSONObject json = new JSONObject(jsonStr);
				String token = json.getString("access_token");
				String openId = json.getString("openid");
				String userInfoUrl = System.getProperty("isnapp.wechat", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + token + "&openid=" + openId;
				String userInfoStr = ApiClient.fetchUrl(userInfoUrl);
				JSONObject userInfoJson = new JSONObject(userInfoStr);
				String nickname = userInfoJson.getString("nickname");
				String headIcon = userInfoJson.getString("headimgurl");
				// The login flag and profile are stored before the server login, so they remain
				// set even if that call or gid parsing fails.
				IsnappApplication.getInstance().setLoggedIn(true);
				UserPrefs.savePersonInfo(activity, openId, nickname, headIcon);
				jsonStr = ApiClient.loginThirdParty(openId, "3", nickname, headIcon, IsnappApplication.getInstance().getToken());
				try {
					String gid = ResponseParser.parseGid(jsonStr);
	
					IsnappApplication.getInstance().setGid(gid);
					Message msg = new Message();
					// Must match the case AuthHandler switches on, or the message is ignored.
					msg.what = 4096;
					activity.authHandler.sendMessage(msg);
				
				} catch (JSONException e) {					
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (ParseException e) {				
			e.printStackTrace();				
		} catch (IOException e) {				
			e.printStackTrace();
		}
	}
}
