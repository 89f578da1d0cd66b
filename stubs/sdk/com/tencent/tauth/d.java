// Stand-in for the QQ (Tencent open) SDK: the error handed to a listener.
package com.tencent.tauth;

public class d {
}
