// Stand-in for the Sina Weibo SDK: the app's auth settings (app key, redirect url, scope).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
	}
}
