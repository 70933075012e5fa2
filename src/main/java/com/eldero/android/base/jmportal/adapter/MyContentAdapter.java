/*
 * Pages a list of articles in a ViewPager with one WebView per item, choosing the content source
 * by the "from" value in the Bundle given at construction. instantiateItem configures each WebView
 * and starts a ContentLoader for its position. The loader clears that position's flag in the
 * shared load list and shows the progress overlay when the item is on screen. It then fetches and
 * loads the article through setWebView, sets the flag and hides the overlay. setPrimaryItem tracks
 * the visible WebView for getCurrentWebview, and a single MyWebViewClient instance serves every
 * page.
 */
package com.eldero.android.base.jmportal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.jmportal.activity.method.MyWebViewClient;
import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.ContentService;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MyContentAdapter extends PagerAdapter {
	private Activity ConaActivity;
	private View progress;
	private View relativeback;
	private ViewPager Cviewpager;
	private ArrayList<InfoEntity> Coninfolist;
	private ArrayList<Boolean> Cload;
	public static String font_size = "";
	private int weibotype;
	private String infotype;
	private String from;
	private WebViewInterfaceMethods mwebInterfaceMethods;
	private WebView CurrentWebview;
	private MyWebViewClient webviewClient;

	public ArrayList<InfoEntity> getConinfolist() {
		return Coninfolist;
	}

	/**
	 * Reads "weibotype" and "from" from the bundle. Because from is later compared with equals, a
	 * bundle without "from" makes page loading throw NullPointerException. infotype applies to
	 * every page of this adapter.
	 */
	public MyContentAdapter(ArrayList<InfoEntity> infolist, ViewPager viewpager, Activity activity,
			WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap, ArrayList<Boolean> load, Bundle bundle, String infotype) {
		this.Coninfolist = infolist;
		this.ConaActivity = activity;
		this.Cviewpager = viewpager;
		this.Cload = load;
		this.infotype = infotype;
		this.progress = viewmap.get("progress");
		this.relativeback = viewmap.get("relativeback");
		this.weibotype = bundle.getInt("weibotype");
		this.from = bundle.getString("from");
		this.mwebInterfaceMethods = webInterfaceMethods;
		// Created once here and shared by every WebView this adapter builds.
		webviewClient = new MyWebViewClient(ConaActivity);
	}

	@Override
	public int getCount() {
		return Coninfolist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflatert = (LayoutInflater) ConaActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View webview = inflatert.inflate(R.layout.contentwebview, null);
		final WebView webView = (WebView) webview.findViewById(R.id.content_webview);
		webView.setWebViewClient(webviewClient);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// Wide viewport plus overview mode scale the loaded page to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setLongClickable(true);
		// The hosting activity must implement View.OnTouchListener, or this cast throws
		// ClassCastException.
		webView.setOnTouchListener((View.OnTouchListener) ConaActivity);
		// Exposes mwebInterfaceMethods to page scripts under the name "methods"; setWebView
		// removes it again for pages that load a link URL.
		webView.addJavascriptInterface(mwebInterfaceMethods, "methods");

		showArticle(position, webView);
		((ViewPager) container).addView(webView);
		return webView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		setCurrentWebview((WebView) object);
	}

	public WebView getCurrentWebview() {
		return CurrentWebview;
	}

	public void setCurrentWebview(WebView currentWebview) {
		CurrentWebview = currentWebview;
	}

	private void showArticle(int position, WebView webView) {
		ContentLoader loadTask = new ContentLoader(position, webView);
		loadTask.execute();
	}

	/**
	 * Fetches the content first and then chooses what to show. When the adapter's infotype is
	 * "101", the item's title URL is loaded directly whatever the content. Otherwise, "outime" or
	 * empty content loads the bundled timeout page. Otherwise, the HTML is loaded.
	 */
	private void setWebView(int index, WebView webView) {
		InfoEntity information = this.Coninfolist.get(index);
		System.out.println("status==" + information.getVc_infostatus());
		String ressId = String.valueOf(information.getI_inforesourceid());
		String infoId = String.valueOf(information.getI_id());
		SharedPreferences sp = this.ConaActivity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
		int phoneWidth = sp.getInt("phoneWidth", 480);
		String content = "";
		String time = "";
		// Both weibo sources use the same service call, keyed by the bundle's weibotype.
		if (from.equals("weibo")) {
			content = new ContentService().getWeiboContent(information, weibotype, phoneWidth);
		} else if (from.equals("weiboChannel")) {
			content = new ContentService().getWeiboContent(information, weibotype, phoneWidth);
		} else {
			// For push content, the stored time is parsed as a long and turned into a date string
			// by TimeConvert.formatDate before the call; other sources pass the stored time string
			// unchanged. In both cases the resource id must parse as an int.
			if (from.equals("infoPushContent")) {
				time = TimeConvert.formatDate(Long.parseLong(information.getVc_infotime().toString()));
				content = new ContentService().getPushContent(Integer.parseInt(ressId), infoId, time, phoneWidth);
			} else {
				time = information.getVc_infotime();
				content = new ContentService().getAppContent2(Integer.parseInt(ressId), infoId, time, phoneWidth);
			}
		}
		if ("101".equals(infotype)) {
			webView.clearView();
			webView.removeJavascriptInterface("methods");
			webView.loadUrl(information.getVc_infotitleurl());
		} else if ("outime".equals(content) || "".equals(content)) {
			webView.loadUrl("file:///android_asset/outime.html");
		} else {
			webView.clearView();
			String src = "file://" + Constants.SYSTEM_ARTICLEPATH + "/res" + information.getI_inforesourceid() + "/" + "info" + infoId + "/";
			webView.loadDataWithBaseURL(src, content, "text/html", "utf-8", "");
		}
	}

	/**
	 * The flag at mCurrentIndex is false while its page loads and true afterwards, and the overlay
	 * follows it only for the current pager item.
	 */
	private class ContentLoader extends AsyncTask<String, Integer, String> {
		private int mCurrentIndex;
		private WebView webView;

		public ContentLoader(int currentIndex, WebView webView) {
			this.mCurrentIndex = currentIndex;
			this.webView = webView;
		}

		protected void onPreExecute() {
			// Cload must hold an entry for every position, because set throws
			// IndexOutOfBoundsException past its end.
			Cload.set(mCurrentIndex, false);
			if (mCurrentIndex == Cviewpager.getCurrentItem()) {
				progress.setVisibility(View.VISIBLE);
				relativeback.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		protected String doInBackground(String... arg0) {
			setWebView(mCurrentIndex, webView);
			return null;
		}

		protected void onPostExecute(String result) {
			Cload.set(mCurrentIndex, true);
			if (mCurrentIndex == Cviewpager.getCurrentItem()) {
				progress.setVisibility(View.GONE);
				relativeback.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}
}
