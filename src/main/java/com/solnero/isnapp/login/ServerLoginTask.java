/*
 * Calls the third-party login API on a worker thread with the given id, type, nickname and URL
 * plus the app token, stores the parsed gid in the application, and posts message 4096 to the
 * activity's handler.
 */
package com.solnero.isnapp.login;

import android.os.Message;

import com.solnero.isnapp.api.ApiClient;
import com.solnero.isnapp.api.ResponseParser;
import com.solnero.isnapp.application.IsnappApplication;

import java.io.IOException;

import org.apache.http.ParseException;
import org.json.JSONException;

class ServerLoginTask implements Runnable {

	final LoginActivity	activity;
	private final String	openID;
	private final String	loginType;
	private final String	nickname;
	private final String	url;

	ServerLoginTask(LoginActivity activity, String openID, String loginType, String nickname, String url) {
		this.activity = activity;
		this.openID = openID;
		this.loginType = loginType;
		this.nickname = nickname;
		this.url = url;
	}

	@Override
	public void run() {
		// Network, parse, JSON and null-pointer failures are only printed; nothing is posted, so
		// no toast or broadcast follows.
		try {
			String response = ApiClient.loginThirdParty(openID, loginType, nickname, url, IsnappApplication
					.getInstance().getToken());
			try {
				String gid = ResponseParser.parseGid(response);
				IsnappApplication.getInstance().setGid(gid);
				// Posting hands the follow-up to the handler's thread.
				Message msg = new Message();
				msg.what = 4096;
				activity.handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
