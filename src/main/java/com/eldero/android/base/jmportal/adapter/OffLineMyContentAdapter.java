/*
 * Pager adapter that shows one article per page in a WebView, filling each page through an
 * AsyncTask. When from is offdownload the HTML is read from the file saved for that article;
 * otherwise it is fetched through ContentService with the stored screen width. The shared load
 * list and the progress and background views are updated per page so the host can tell which pages
 * are done, and the static font_size rewrites the 17px font declarations in the HTML before
 * display.
 */
package com.eldero.android.base.jmportal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.activity.method.MyWebViewClient;
import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.model.service.ContentService;
import com.eldero.platform.utils.FileUtil;
import com.eldero.util.OffLineConstants;
import com.eldero.util.OffLineFileUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 离线内容页：离线下载("offdownload")时正文读自已下载的文件，否则在线获取；字号取 font_size
 */
public class OffLineMyContentAdapter extends PagerAdapter {
	/** 离线内容字号，如 "19px"；为空时不改变 */
	public static String font_size = "";
	private ArrayList<OffLineInfoEntity> infolist;
	private ViewPager viewpager;
	private Activity activity;
	private WebViewInterfaceMethods webInterfaceMethods;
	/**
	 * Taken from the map under progress and relativeback; shown only while the page on screen is
	 * loading.
	 */
	private View progress, relativeback;
	/**
	 * One flag per page, owned by the caller; it must already hold an element for each position,
	 * because the loader uses set() and not add().
	 */
	private ArrayList<Boolean> load;
	private String from;

	public OffLineMyContentAdapter(ArrayList<OffLineInfoEntity> infolist, ViewPager viewpager, Activity activity,
			WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap, ArrayList<Boolean> load, Bundle bundle) {
		this.infolist = infolist;
		this.viewpager = viewpager;
		this.activity = activity;
		this.webInterfaceMethods = webInterfaceMethods;
		this.progress = viewmap.get("progress");
		this.relativeback = viewmap.get("relativeback");
		this.load = load;
		this.from = bundle.getString("from");
	}

	@Override
	public int getCount() {
		return infolist.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the WebView itself, as instantiateItem returns it.
		return view == object;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WebView webView = (WebView) activity.getLayoutInflater().inflate(R.layout.contentwebview, null).findViewById(R.id.content_webview);
		webView.setWebViewClient(new MyWebViewClient(activity));
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The default of 17 matches the 17px that font_size replaces in the HTML.
		webSettings.setDefaultFontSize(17);
		webSettings.setJavaScriptEnabled(true);
		// Registered as methods, the name the injected page script calls.
		webView.addJavascriptInterface(webInterfaceMethods, "methods");
		new ContentLoader(position, webView).execute();
		container.addView(webView);
		return webView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private void setWebView(int index, WebView webView) {
		OffLineInfoEntity info = infolist.get(index);
		String content;
		// Comparing with the literal sends a missing from value down the online branch.
		if ("offdownload".equals(from)) {
			content = new FileUtil().readTxtFile(OffLineFileUtil.getArticle(info.getI_inforesourceid(), info.getI_id()));
		} else {
			// Falls back to 480 when no width has been stored in the mainSearch preferences.
			int phoneWidth = activity.getSharedPreferences("mainSearch", Activity.MODE_PRIVATE).getInt("phoneWidth", 480);
			content = new ContentService().getAppContent2(info.getI_inforesourceid(), info.getI_id(), info.getVc_infotime(), phoneWidth);
		}
		// An empty result and the text outime both count as failure and show the bundled timeout
		// page.
		if (TextUtils.isEmpty(content) || "outime".equals(content)) {
			webView.loadUrl("file:///android_asset/outime.html");
		} else {
			if (!TextUtils.isEmpty(font_size)) {
				// Replaces every font-size: 17px with any spacing after the colon; e.g. font_size
				// 19px turns font-size:17px into font-size: 19px.
				content = content.replaceAll("font-size:\\s*17px", "font-size: " + font_size);
			}
			// The base URL points at the article's download folder, so relative paths in the HTML
			// resolve against it; e.g. resource 5 and article 12 give …/res5/info12/.
			webView.loadDataWithBaseURL("file://" + OffLineConstants.SYSTEM_ARTICLEPATH + "/res" + info.getI_inforesourceid() + "/info"
					+ info.getI_id() + "/", content, "text/html", "utf-8", "");
		}
	}

	private class ContentLoader extends AsyncTask<String, Integer, String> {
		private int mCurrentIndex;
		private WebView webView;

		public ContentLoader(int currentIndex, WebView webView) {
			this.mCurrentIndex = currentIndex;
			this.webView = webView;
		}

		protected void onPreExecute() {
			// Marks the page as not loaded; the indicators appear only if this page is the one on
			// screen.
			load.set(mCurrentIndex, false);
			if (mCurrentIndex == viewpager.getCurrentItem()) {
				progress.setVisibility(View.VISIBLE);
				relativeback.setVisibility(View.VISIBLE);
			}
		}

		protected String doInBackground(String... params) {
			// The result is unused; all work goes into the WebView passed in.
			setWebView(mCurrentIndex, webView);
			return null;
		}

		protected void onPostExecute(String result) {
			load.set(mCurrentIndex, true);
			// The indicators are hidden only if this page is still current; if the user has swiped
			// to another page they are left as they are.
			if (mCurrentIndex == viewpager.getCurrentItem()) {
				progress.setVisibility(View.GONE);
				relativeback.setVisibility(View.GONE);
			}
		}
	}
}
