package com.eldero.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.zgsh.activity.R;

/**
 * 系统设置类，主要用于设置一些系统参数（服务器地址、设备标识、存储路径）
 */
public class Constants {
	// 服务器地址：系统属性，缺省为原值
	public static String PORTAL_HOST = System.getProperty("portal.host", "http://mportal.example");
	public static String MAILBOX_HOST = System.getProperty("mailbox.host", "http://192.168.89.180:8080");
	public static String UPLOAD_HOST = System.getProperty("upload.host", "http://203.0.113.10:8080");
	public static String WEATHER_HOST = System.getProperty("weather.host", "http://m.weather.com.cn");
	public static String WEATHER_SK_HOST = System.getProperty("weather.sk.host", "http://www.weather.com.cn");
	public static String SECOND_HOST = System.getProperty("second.host", "http://192.168.89.247:8080");
	public static String VERIFY_HOST = System.getProperty("verify.host", "http://192.168.89.158:8081");
	public static String COMMENT_HOST = System.getProperty("comment.host", "http://203.0.113.10:9080");
	public static String UPDATE_HOST = System.getProperty("update.host", "http://update.example");
	public static String secondSurlHead = SECOND_HOST + "/njgs-f"; // 第二空间

	// 一键补录的联网更新
	public static String ONEKEYBALE_UPDATE_URL = "";
	public static final boolean IS_SHOW_USERGUID = false; // 是否显示新手向导 true 显示；false 不显示

	public static int[] about_picture = { R.drawable.about1, R.drawable.about2, R.drawable.about3,
			R.drawable.about4, R.drawable.about5 };
	public static int[] society_picture = { R.drawable.society1, R.drawable.society2, R.drawable.society3,
			R.drawable.society4, R.drawable.society5, R.drawable.society6 };

	// 设备标识与存储路径，随设备而定
	public static String UUID;
	public static String SYSTEM_SDCARDPATH; // 以"/"结尾
	public static String SYSTEM_HOMEPICPAHT;
	public static String SYSTEM_RESPICPATH;
	public static String SYSTEM_SPLASHPATH;
	public static String SYSTEM_ARTICLEPATH;
	public static String SYSTEM_SPLASHJSONPATH;
	public static String VERSION_UPDATEPATH; // 下载的安装包存放路径

	static {
		new Constants();
	}

	public Constants() {
		Context context = WeimenHuApp.context;
		try {
			SYSTEM_SDCARDPATH = context.getExternalCacheDir().getAbsolutePath() + "/weimenhu/";
		} catch (Exception e) {
			SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory()
					+ "/Android/data/com.eldero.android.base.zgsh.activity/cache/weimenhu/";
		}
		SYSTEM_HOMEPICPAHT = SYSTEM_SDCARDPATH + "picture/homepic";
		SYSTEM_RESPICPATH = SYSTEM_SDCARDPATH + "picture/respic";
		SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH + "picture/splash";
		SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH + "article";
		SYSTEM_SPLASHJSONPATH = SYSTEM_SDCARDPATH + "json/splashjson";
		VERSION_UPDATEPATH = Environment.getExternalStorageDirectory().getPath() + "/download_cache";
		// 设备标识：首次生成随机值并保存（IMEI在新系统上不可读）
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
			UUID = sp.getString("uuid", null);
			if (UUID == null) {
				UUID = java.util.UUID.randomUUID().toString();
				sp.edit().putString("uuid", UUID).commit();
			}
		}
	}
}
