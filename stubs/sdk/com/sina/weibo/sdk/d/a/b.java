// Stand-in for the Sina Weibo SDK: a Weibo user (a = id, c = screen name, A = large avatar).
package com.sina.weibo.sdk.d.a;

import org.json.JSONObject;

public class b {

	public String a;
	public String c;
	public String A;

	/** parse: null when the text is not a user. */
	public static b a(String json) {
		try {
			JSONObject o = new JSONObject(json);
			b user = new b();
			user.a = o.getString("idstr");
			user.c = o.getString("screen_name");
			user.A = o.getString("avatar_large");
			return user;
		} catch (Exception e) {
			return null;
		}
	}
}
