/*
 * Reports whether a click comes within one second of the previous call, using one static timestamp
 * shared by every caller and updated on every call.
 */
package com.eldero.android.base.jmportal.view;

/**
 * 防止短时间内多次点击
 */
public class ClicksNot {
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 1000;
		lastClickTime = time;
		return fast;
	}
}
