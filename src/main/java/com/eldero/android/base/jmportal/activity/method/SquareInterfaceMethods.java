/*
 * JavaScript bridge for the app square page: openApp launches an installed app by package name, or
 * opens its download URL when the package has no launch intent.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

/**
 * 应用广场页面（html/square.html）的JS接口，页面中以"methods"调用
 */
public class SquareInterfaceMethods {
	private Activity activity;

	public SquareInterfaceMethods(Activity activity) {
		this.activity = activity;
	}

	/** 打开应用：已安装则启动，未安装则打开下载地址 */
	@JavascriptInterface
	public void openApp(String packageName, String downloadUrl) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
		}
		activity.startActivity(intent);
	}
}
