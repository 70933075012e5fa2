/*
 * Reports whether a package is installed by asking the package manager for its info.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机中是否安装了某个应用
 */
public class CheckIsInstallSomeApp {

	public boolean checkSomeApp(Context context, String packageName) {
		try {
			// Throws NameNotFoundException for a package that is not installed, which the method
			// maps to false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
