// Stand-in for the QQ (Tencent open) SDK: the UI listener (complete / error / cancel).
package com.tencent.tauth;

public interface b {

	void a(Object response);

	void a(d error);

	void b();
}
