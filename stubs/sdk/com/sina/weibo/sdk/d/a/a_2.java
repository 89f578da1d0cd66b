// Stand-in for the Sina Weibo SDK: an error reply.
package com.sina.weibo.sdk.d.a;

public class a_2 {

	private String text;

	/** parse */
	public static a_2 a(String json) {
		a_2 info = new a_2();
		info.text = json;
		return info;
	}

	@Override
	public String toString() {
		return "error: " + text;
	}
}
