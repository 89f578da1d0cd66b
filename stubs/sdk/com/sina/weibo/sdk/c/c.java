// Stand-in for the Sina Weibo SDK: the Weibo exception.
package com.sina.weibo.sdk.c;

public class c extends RuntimeException {

	public c(String message) {
		super(message);
	}
}
