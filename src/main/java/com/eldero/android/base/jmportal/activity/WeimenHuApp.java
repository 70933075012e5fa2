/*
 * Runs once per process before any activity. It stores the application context and the SDK level
 * in static fields and sets up the image loader.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局Context、系统版本，并初始化图片加载器
 */
public class WeimenHuApp extends Application {
	/** 全局Context，供服务、数据库等使用 */
	public static Context context;
	/** 系统SDK版本号（字符串） */
	public static String vison;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// Stored as text; for example, SDK level 19 becomes "19".
		vison = String.valueOf(Build.VERSION.SDK_INT);
		// Every image shown without its own options is cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build());
	}
}
