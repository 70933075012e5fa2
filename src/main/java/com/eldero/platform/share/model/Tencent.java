/*
 * Posts a comment on a microblog entry through an open API. It authenticates with a token read
 * once, in the constructor, from private SharedPreferences. comment blocks on the network and
 * returns the raw reply text, so it has to run off the main thread.
 */
package com.eldero.platform.share.model;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 腾讯微博：用绑定账号时保存的授权（SharedPreferences "qweibo"）发表评论
 */
public class Tencent {

	private static final String COMMENT_URL = "https://open.t.qq.com/api/t/comment";
	private String token;

	public Tencent(Context context) {
		// When no account is bound, the token is an empty string, and that empty value is what
		// gets sent.
		token = context.getSharedPreferences("qweibo", Context.MODE_PRIVATE).getString("oauth_token", "");
	}

	/**
	 * 评论一条微博
	 * @param text 评论内容
	 * @param weiboId 被评论的微博id
	 * @return 接口返回的json
	 */
	public String comment(String text, String weiboId) throws Exception {
		// A form body in UTF-8 that asks for JSON output; the saved token goes in as access_token.
		String params = "format=json&content=" + URLEncoder.encode(text, "UTF-8") + "&reid=" + weiboId
				+ "&access_token=" + URLEncoder.encode(token, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(COMMENT_URL).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		// Writing a body makes HttpURLConnection send a POST.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(params.getBytes("UTF-8"));
		out.close();
		// An error status makes getInputStream throw, so failures reach the caller as exceptions
		// and not as an error body.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1;) {
			result.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return result.toString("UTF-8");
	}
}
