/*
 * Copies four values from the token object into the private preferences file
 * "com_weibo_sdk_android" under uid, access_token, refresh_token and expires_in, and commits
 * synchronously on the calling thread; a null context or token writes nothing.
 */
package com.solnero.isnapp.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b;

public class WeiboTokenStore {
    public static void saveToken(Context context, b token) {
        if (context != null && token != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit();
            editor.putString("uid", token.b());
            editor.putString("access_token", token.c());
            editor.putString("refresh_token", token.d());
            editor.putLong("expires_in", token.e());
            editor.commit();
        }
    }
}
