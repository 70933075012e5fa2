/*
 * Downloads a url into memory with HttpURLConnection, either blocking or on a new thread that
 * reports to a NetRequestListener. Every path goes through getBytes, which first escapes spaces
 * and non-ASCII characters with encodeUrl and treats any status other than 200 as a failure. The
 * asynchronous variant posts its result through a main-looper Handler.
 */
package com.eldero.platform.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP请求工具类
 */
public class HttpUtil {

	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread
	 * started the request.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 同步GET请求，返回内容；失败返回"" */
	public static String getRequest(String url) {
		try {
			return new String(getBytes(url), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 异步GET请求，在主线程回调 listener，values 中 "json_data" 为返回内容 */
	public static void getRequest(final String url, final int requestCode, final NetRequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				final Bundle values = new Bundle();
				boolean ok;
				try {
					// Any failure, including a non-200 status, leaves json_data empty and goes to
					// onFail.
					values.putString("json_data", new String(getBytes(url), "UTF-8"));
					ok = true;
				} catch (Exception e) {
					values.putString("json_data", "");
					ok = false;
				}
				final boolean success = ok;
				mainHandler.post(new Runnable() {
					public void run() {
						if (success) {
							listener.onSuccess(values, requestCode);
						} else {
							listener.onFail(values, requestCode);
						}
					}
				});
			}
		}.start();
	}

	/** 下载url内容（状态码非200时抛出异常） */
	static byte[] getBytes(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			// Any status other than 200 is an error whose message holds the status and the url.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs on success and on every exception, so the connection is always released.
			conn.disconnect();
		}
	}

	/** 将地址中的空格及非ASCII字符（如中文参数）按UTF-8编码 */
	private static String encodeUrl(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		int start = -1;
		for (int i = 0; i <= url.length(); i++) {
			// A character is plain when it lies strictly between space and code 127. The index
			// equal to the length also counts as plain, so that a run still open at the end is
			// flushed.
			boolean plain = i == url.length() || url.charAt(i) > ' ' && url.charAt(i) < 127;
			if (plain && start >= 0) {
				// Each run of other characters is encoded as one piece, with + turned into %20.
				// For example, in a b the a is appended, the space run becomes %20 and then b
				// follows, giving a%20b.
				sb.append(URLEncoder.encode(url.substring(start, i), "UTF-8").replace("+", "%20"));
				start = -1;
			}
			if (plain && i < url.length()) {
				sb.append(url.charAt(i));
			} else if (!plain && start < 0) {
				start = i;
			}
		}
		return sb.toString();
	}
}
