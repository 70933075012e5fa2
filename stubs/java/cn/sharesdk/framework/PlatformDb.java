// Stand-in for ShareSDK's PlatformDb: the token of one platform ("" while not authorised).
package cn.sharesdk.framework;

public class PlatformDb {

	String token = "";
	String tokenSecret = "";
	long expiresIn;

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public long getExpiresIn() {
		return expiresIn;
	}
}
