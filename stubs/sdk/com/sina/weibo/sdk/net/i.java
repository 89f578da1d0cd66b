// Stand-in for the Sina Weibo SDK: the request listener (complete / exception).
package com.sina.weibo.sdk.net;

public interface i {

	void a(String response);

	void a(com.sina.weibo.sdk.c.c e);
}
