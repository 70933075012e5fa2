/*
 * Holds app-wide settings: the interface address and default request parameters, feature switches,
 * a device ID, and storage paths built on SYSTEM_SDCARDPATH. Loading the class reads
 * WeimenHuApp.context and WeimenHuApp.vison, so both must be ready before any field is touched.
 * The static block picks the base path by SDK level. The path fields after it can use that path
 * because Java runs static initialisers in textual order.
 */
package com.eldero.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;

/**
 * 系统设置类，主要用于设置一些系统参数（例如：计时器时间、网络连接时间）
 */
@SuppressLint("NewApi")
public class OffLineConstants {
	 public static final String PACKAGE_NAME = "com.eldero.android.base.jmportal.activity";
	 public static final String CHANNEL_DESKTOP = "1";
	// HTTP接口公共部门
	public static final String HTTPHOST = "http://www.portal.example/jmportal/jmportal/interfaces/";// URL
	public static final String HTTP_VERSION = "3.3";// 版本
	public static final String HTTP_CLIENTTYPE = "3";// 客户端类型，android系统传3
	public static final String HTTP_LINAGES = "8";// 默认8
	public static final String SYSTEM_INFOPICPATH ="";
	public static final String HTTP_BOOKID = "1";// 默认1
	public static final String HTTP_NOWPAGE = "1";// 默认1
	public static final String HTTP_SITEID = "1";// 默认1
	
	
	/**
	 * Milliseconds, so 15000; not final, so it can be changed at run time.
	 */
	public static int CONNECT_OUT_TIME = 15 * 1000;// http连接超时时间
	// 一键补录的联网更新
	public static String ONEKEYBALE_UPDATE_URL = "";

	// 版本更新
	public static final String UPDATE_URL = "http://www.portal.example/jmportal/14.apk";
	public static final String VERSION_UPDATENAME = "jmportal_android.apk";
	public static final String VERSION_UPDATEPATH = Environment
			.getExternalStorageDirectory().getPath() + "/download_cache"; // 下载的安装包存放路径
	
	// 用户类型：游客未登录or注册用户已登录标志变量
	public static final boolean USER_LOGIN = false;
	
	/**
	 * Read once at class load through the telephony service, so any exception here aborts loading
	 * of the whole class.
	 */
	public static final String UUID = ((TelephonyManager)WeimenHuApp.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	
	public static final boolean IS_SHOW_MODIFYLOGO =true;
	public static final boolean IS_SHOW_REGIST_BTN =false;
	public static final boolean IS_SHOW_ModifyPwd_BTN =false;//是否显示我的登录页面 修改密码按钮    true 显示；false 不显示
	public static final boolean IS_SHOW_USERGUID =false; //是否显示新手向导      true 显示；false 不显示
	
	public static final boolean IS_SHOW_NEWSCENTER =false;
	

	
	public static final String CONTENT_COLOR ="#008fd5";
	public static final String SYSTEM_EXIT = "com.eldero.intent.action.exit";
	// 手机中sdcard的路径在从2.1升级至2.2版本时略微有变化，现根据跟当前系统的版本来自动适应：如果当前系统版本在2.2以上使用getExternalCacheDir()，如果在
	// 2.2以下，使用正常方式获取sdcard路径
	public static String SYSTEM_SDCARDPATH;
	static {
		// vison is parsed outside the try, so a non-numeric value fails class loading; levels
		// above 7 use getExternalCacheDir, which arrived with API 8.
		if (Integer.parseInt(WeimenHuApp.vison) > 7) {
			
			try {
				// getExternalCacheDir can return null when storage is unavailable; the resulting
				// exception falls back to a fixed path with the same suffix.
				SYSTEM_SDCARDPATH = WeimenHuApp.context
						.getExternalCacheDir().getAbsolutePath() + "/weimenhu/";
			} catch (Exception e) {
				e.printStackTrace();
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/com.eldero.android.base.jmportal.activity/cache"
						+ "/weimenhu/";
			}
		} else {
			try {
				SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory()
						+ "/Android/data/com.eldero.android.base.jmportal.activity/cache"
						+ "/weimenhu/";
			} catch (Exception e) {
				e.printStackTrace();
				SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/com.eldero.android.base.jmportal.activity/cache"
						+ "/weimenhu/";
			}
		}

	}
	public static final String PUSH_SERVICE = "com.eldero.intent.action.show.pop";

	/**
	 * Built after the static block; placed above it, these would join the string "null" with each
	 * suffix.
	 */
	public static final String SYSTEM_HOMEPICPAHT = SYSTEM_SDCARDPATH
			+ "picture/homepic";
	public static final String SYSTEM_RESPICPATH = SYSTEM_SDCARDPATH
			+ "picture/respic";
	public static final String SYSTEM_SPLASHPATH = SYSTEM_SDCARDPATH
			+ "picture/splash";
	public static final String SYSTEM_ZIP = SYSTEM_SDCARDPATH
			+ "zip/";
	public static final String SYSTEM_ARTICLEPATH = SYSTEM_SDCARDPATH
			+ "article";

	/**
	 * Not final, unlike the other paths, so it can be pointed elsewhere at run time.
	 */
	public static String VERSION_DOWNLOADPATH = SYSTEM_SDCARDPATH
			+ "download_file"; // 下载的安装包存放路径

	public static final String SYSTEM_SPLASHJSONPATH = SYSTEM_SDCARDPATH
			+ "json/splashjson";
	

	
	public static final int TYPE_PUSHDETAILS = 5;

	public static final int TYPE_SORTS = 6;
	
	public static final boolean isNEED_commentary = false;  // true表示显示新闻分享和评论    false表示不显示
	public static final boolean commentopen=false;//false 屏蔽评论功能
	public static final int WEIBOID =4;
	
	/**
	 * A fixed absolute path, not derived from SYSTEM_SDCARDPATH.
	 */
	public static final String NJGS_FILEDOWNLOAD = "/mnt/sdcard/jmp_njgs";
	
}
