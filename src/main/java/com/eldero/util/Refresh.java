/*
 * Process-wide static flags shared between screens; nothing here resets them.
 */
package com.eldero.util;

/**
 * 界面刷新标识
 */
public class Refresh {
	public static boolean refreshHome = false; // 首页菜单需要重新请求
	public static boolean recoverHome = false; // 恢复默认栏目
	public static boolean homeKey = false; // 已进入栏目页面
}
