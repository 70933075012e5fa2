/*
 * Pages a list of search results in a ViewPager, with one WebView per result. instantiateItem
 * builds and configures each WebView and starts a ContentLoader task for its position. That task
 * marks the position unloaded in the shared load-flag list, shows the progress overlay if the page
 * is the one on screen, and fetches and loads the article through setWebView. It then marks the
 * position loaded and hides the overlay. setPrimaryItem records the WebView now shown so callers
 * can reach it through getCurrentWebview, and the result list, load flags and overlay views all
 * come from the caller and stay shared with it.
 */
package com.eldero.android.base.jmportal.adapter;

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
import android.webkit.WebViewClient;

import com.eldero.android.base.jmportal.activity.MainsearchContent;
import com.eldero.android.base.jmportal.activity.method.MyWebViewClient;
import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.SearchEntity;
import com.eldero.model.service.ContentService;
import com.eldero.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class MainSearchContentAdapter extends PagerAdapter {
	private Activity ConaActivity;
	private View progress;
	private View relativeback;
	private ViewPager Cviewpager;
	private ArrayList<SearchEntity> Coninfolist;
	/**
	 * Per-position load flags shared with the caller; it must hold an entry for every position,
	 * because the loader sets them by index.
	 */
	private ArrayList<Boolean> Cload;
	private WebViewInterfaceMethods mwebInterfaceMethods;
	private WebView CurrentWebview;

	public ArrayList<SearchEntity> getConinfolist() {
		return Coninfolist;
	}

	/**
	 * The overlay views are looked up in viewmap under the keys "progress" and "relativeback"; a
	 * missing key leaves the field null, and the loader fails when it toggles the overlay for the
	 * current page.
	 */
	public MainSearchContentAdapter(ArrayList<SearchEntity> infolist, ViewPager viewpager, Activity activity, WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap, ArrayList<Boolean> load,
			Bundle bundle) {
		this.Coninfolist = infolist;
		this.ConaActivity = activity;
		this.Cviewpager = viewpager;
		this.Cload = load;
		this.progress = viewmap.get("progress");
		this.relativeback = viewmap.get("relativeback");
		this.mwebInterfaceMethods = webInterfaceMethods;
	}

	@Override
	public int getCount() {
		return Coninfolist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned by instantiateItem is the WebView itself, so an identity check
		// is enough to match a page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflatert = (LayoutInflater) ConaActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View webview = inflatert.inflate(R.layout.contentwebview, null);
		final WebView webView = (WebView) webview.findViewById(R.id.content_webview);
		webView.setWebViewClient(new MyWebViewClient(ConaActivity));
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// 设置字体
		webSettings.setDefaultFontSize(17);
		// 设置图片自动加载
		webSettings.setLoadsImagesAutomatically(true);
		// 设置滑动监听
		webView.setOnTouchListener((MainsearchContent) ConaActivity);
		// 设置透明背景
		webView.setBackgroundColor(0);
		// 设置长点击事件
		webView.setLongClickable(true);
		// 设置功能类
		webView.addJavascriptInterface(mwebInterfaceMethods, "methods");
		// 覆写页面错误方法，向webview中加载本地错误页面
		webView.setWebViewClient(new WebViewClient() {
			// This client is installed after the MyWebViewClient set above and takes its place; on
			// a load error it points the same WebView at the bundled error page.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				webView.loadUrl("file:///android_asset/outime.html");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		webSettings.setJavaScriptEnabled(true);
		// Loading starts asynchronously, so the WebView is added to the pager and returned before
		// its content arrives.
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
		// The object is the WebView returned by instantiateItem, which is why this cast holds.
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
	 * Chooses what to load in a fixed order. An entity whose info type is "101" loads its link URL
	 * directly, with the "methods" JavaScript bridge removed. Otherwise, an "outime" or empty
	 * content string loads a bundled asset. Otherwise, the fetched HTML is loaded.
	 */
	private void setWebView(int index, WebView webView) {
		SearchEntity information = this.Coninfolist.get(index);
		String infoId = String.valueOf(information.getId());
		String time = information.getPubDate();
		SharedPreferences sp = ConaActivity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
		// The width saved under "phoneWidth" in the "mainSearch" preferences is passed to the
		// content service, falling back to 480 when nothing is stored.
		int phoneWidth = sp.getInt("phoneWidth", 480);
		// Resource id -1 here matches the "res-1" folder used in the base URL below.
		String content = new ContentService().getArtContent(-1, infoId, time, phoneWidth);
		if ("101".equals(information.getinfoType())) {
			webView.clearView();
			webView.removeJavascriptInterface("methods");
			webView.loadUrl(information.getLink());
		} else if ("outime".equals(content) || "".equals(content)) {
			webView.loadUrl("file:///android_asset/nodata.png");
		} else {
			webView.clearView();
			String src = "file://" + Constants.SYSTEM_ARTICLEPATH + "/res-1" + "/info" + infoId + "/";
			webView.loadDataWithBaseURL(src, content, "text/html", "utf-8", "");
		}
	}

	/**
	 * Loads one page. onPreExecute and onPostExecute bracket the work in doInBackground with the
	 * load flag and the overlay.
	 */
	private class ContentLoader extends AsyncTask<String, Integer, String> {
		private int mCurrentIndex;
		private WebView webView;

		public ContentLoader(int currentIndex, WebView webView) {
			this.mCurrentIndex = currentIndex;
			this.webView = webView;
		}

		protected void onPreExecute() {
			Cload.set(mCurrentIndex, false);
			// Only the page on screen toggles the overlay, so preloading neighbouring pages leaves
			// it untouched.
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
