// Stand-in for the Sina Weibo SDK: the auth listener (complete / exception / cancel).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {

	void a(Bundle values);

	void a(com.sina.weibo.sdk.c.c e);

	void a();
}
