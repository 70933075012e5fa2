// Stand-in for the WeChat SDK's com.tencent.mm.algorithm.Base64: hands on to android.util.Base64.
package com.tencent.mm.algorithm;

public class Base64 {

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
