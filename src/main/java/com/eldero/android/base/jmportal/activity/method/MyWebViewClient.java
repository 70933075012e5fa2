/*
 * Web client for article pages that keeps http, https and file links inside the WebView, hands any
 * other scheme to whatever app handles it, and swaps in the bundled timeout page when a load
 * fails.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 正文WebView：网页链接在本页打开，电话、邮件等链接交给系统；加载出错时显示本地超时页
 */
public class MyWebViewClient extends WebViewClient {
	private Activity activity;

	public MyWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the link itself; the prefix test also admits
		// https.
		if (url.startsWith("http") || url.startsWith("file")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		view.loadUrl("file:///android_asset/outime.html");
	}
}
