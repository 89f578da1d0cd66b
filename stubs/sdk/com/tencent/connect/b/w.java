// Stand-in for the QQ (Tencent open) SDK: the QQ token (access token and openid).
package com.tencent.connect.b;

public class w {

	public String accessToken;
	public String openId;
}
