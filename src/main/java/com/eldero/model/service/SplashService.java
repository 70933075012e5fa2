/*
 * Handles startup work: screen width, splash images, and site data fetched on background threads.
 * Splash images are the three files splash0.jpg to splash2.jpg in SYSTEM_SPLASHPATH, used all or
 * nothing. downloadImages replaces them only when the server reports a different siteVersion and
 * at least three pictures. It stores the new version last, so a JSON error part-way keeps the old
 * version and the check repeats next time. SiteState passes the reply to ParserSplash with the
 * given preferences.
 */
package com.eldero.model.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dataparser.ParserSplash;
import com.eldero.platform.utils.FileUtil;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.Constants;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 启动页服务：站点状态、启动图片、屏幕宽度
 */
public class SplashService {

	/** 屏幕宽度（像素） */
	public static int windowWidth;

	/** 启动图片张数 */
	private static final int SPLASH_NUM = 3;

	/**
	 * 计算屏幕宽度（同时存入"mainSearch"的phoneWidth，供正文页使用）
	 */
	public void computeScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Static, so other code can read it without an instance; it stays 0 until this method
		// runs.
		windowWidth = dm.widthPixels;
		activity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE).edit().putInt("phoneWidth", windowWidth).commit();
	}

	/**
	 * 本地启动图片路径（.../splashN.jpg），不足三张时为空
	 */
	public ArrayList<String> getsplashImages() {
		ArrayList<String> pics = new ArrayList<String>();
		for (int i = 0; i < SPLASH_NUM; i++) {
			File file = new File(Constants.SYSTEM_SPLASHPATH, "splash" + i + ".jpg");
			if (!file.exists()) {
				// Any missing file discards the whole list: splash0 and splash1 present without
				// splash2 give an empty list.
				return new ArrayList<String>();
			}
			pics.add(file.getAbsolutePath());
		}
		return pics;
	}

	/**
	 * 下载新的启动图片及标题，完成后发送321
	 */
	public void downloadImages(final Handler handler, final SharedPreferences sharedPreferences) {
		new Thread() {
			@Override
			public void run() {
				// 0 when nothing is stored, so stored 0 and server 5 trigger a download and then
				// store 5.
				int siteVersion = sharedPreferences.getInt("siteVersion", 0);
				String json = StringUtil.requestResult(HttpUtil.getRequest(GetRequestUrl.getInstance().getUrlsplash(siteVersion)));
				if ("outime".equals(json)) {
					return;
				}
				try {
					JSONObject object = new JSONObject(json);
					// A missing siteVersion falls back to the stored value and so counts as
					// unchanged.
					int newVersion = object.optInt("siteVersion", siteVersion);
					JSONArray pics = object.optJSONArray("guidepic");
					// Pictures beyond the third are ignored.
					if (newVersion == siteVersion || pics == null || pics.length() < SPLASH_NUM) {
						return;
					}
					SharedPreferences.Editor names = WeimenHuApp.context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).edit();
					for (int i = 0; i < SPLASH_NUM; i++) {
						JSONObject pic = pics.getJSONObject(i);
						FileUtil.savePic(pic.getString("url"), Constants.SYSTEM_SPLASHPATH, "splash" + i + ".jpg");
						// Titles go to the "weimenhu" file as name0 to name2, not to the
						// preferences passed in.
						names.putString("name" + i, pic.optString("name"));
					}
					// Titles are committed after all three pictures, then the version, then 321 is
					// sent, so 321 means both have been saved.
					names.commit();
					sharedPreferences.edit().putInt("siteVersion", newVersion).commit();
					handler.sendEmptyMessage(321);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 获取预编站点列表并保存为json.txt
	 */
	public void getJsonAndToTxt(final int page) {
		new Thread() {
			@Override
			public void run() {
				String json = StringUtil.requestResult(HttpUtil.getRequest(GetRequestUrl.getInstance().getUrlOtherSiteState(page)));
				if ("outime".equals(json)) {
					return;
				}
				// "outime" replies are not written, so the previous json.txt stays.
				new FileUtil().saveTxtFile(json, Constants.SYSTEM_SPLASHJSONPATH, "json.txt");
			}
		}.start();
	}

	/**
	 * 站点状态：功能开关与资源权限
	 */
	public class SiteState extends AsyncTask<String, Integer, String> {
		private SharedPreferences sharedPreferences;

		public SiteState(SharedPreferences sharedPreferences) {
			this.sharedPreferences = sharedPreferences;
		}

		@Override
		protected String doInBackground(String... params) {
			String json = StringUtil.requestResult(HttpUtil.getRequest(GetRequestUrl.getInstance().getUrlSiteState()));
			// Returns "outime" unchanged, otherwise "success" or "fail"; nothing is sent to a
			// Handler.
			if ("outime".equals(json)) {
				return json;
			}
			try {
				ParserSplash.parserSiteState(json, sharedPreferences);
				return "success";
			} catch (JSONException e) {
				e.printStackTrace();
				return "fail";
			}
		}
	}
}
