// Stand-in for the Baidu push SDK: push on/off, kept in the device's preferences.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static boolean isPushEnabled(Context context) {
		return context.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE).getBoolean("enabled", false);
	}

	public static void resumeWork(Context context) {
		context.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
	}

	public static void stopWork(Context context) {
		context.getSharedPreferences("baidu_push_standin", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit();
	}
}
