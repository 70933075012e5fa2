/*
 * Server base addresses, each read from a JVM system property when the class loads, with a
 * built-in default as fallback, plus drawable id tables for two picture sets. The fields are
 * public, static and not final, so any code can reassign them at run time.
 */
package com.eldero.util;

import com.eldero.android.base.zgsh.activity.R;

/**
 * 系统设置类：系统参数见OffLineConstants，此处加服务器地址（系统属性，缺省为原值）及图片
 */
public class Constants extends OffLineConstants {
	/**
	 * A property set before the class is first used replaces the default; setting it later has no
	 * effect.
	 */
	public static String PORTAL_HOST = System.getProperty("portal.host", "http://mportal.example");
	public static String MAILBOX_HOST = System.getProperty("mailbox.host", "http://192.168.89.180:8080");
	public static String UPLOAD_HOST = System.getProperty("upload.host", "http://203.0.113.10:8080");
	public static String WEATHER_HOST = System.getProperty("weather.host", "http://m.weather.com.cn");
	public static String WEATHER_SK_HOST = System.getProperty("weather.sk.host", "http://www.weather.com.cn");
	public static String SECOND_HOST = System.getProperty("second.host", "http://192.168.89.247:8080");
	public static String VERIFY_HOST = System.getProperty("verify.host", "http://192.168.89.158:8081");
	public static String COMMENT_HOST = System.getProperty("comment.host", "http://203.0.113.10:9080");
	public static String UPDATE_HOST = System.getProperty("update.host", "http://update.example");
	/**
	 * Computed from SECOND_HOST at class load; reassigning SECOND_HOST later does not change it.
	 */
	public static String secondSurlHead = SECOND_HOST + "/njgs-f"; // 第二空间

	/**
	 * Five drawable ids.
	 */
	public static int[] about_picture = { R.drawable.about1, R.drawable.about2, R.drawable.about3,
			R.drawable.about4, R.drawable.about5 };
	/**
	 * Six drawable ids.
	 */
	public static int[] society_picture = { R.drawable.society1, R.drawable.society2, R.drawable.society3,
			R.drawable.society4, R.drawable.society5, R.drawable.society6 };
}
