/*
 * Forwards both checks unchanged to NetStateUtil, so offline downloads use the same rules for a
 * usable network and for wifi.
 */
package com.eldero.util;

import android.content.Context;

import com.eldero.platform.utils.NetStateUtil;

/**
 * 离线下载用的网络状态判断，同NetStateUtil
 */
public class OffLineNetStateUtil {

	public static boolean isNetworkAvailable(Context context) {
		return NetStateUtil.isNetworkAvailable(context);
	}

	public static boolean isWifi(Context context) {
		return NetStateUtil.isWifi(context);
	}
}
