/*
 * Pages through a list of saved collection items in a ViewPager, with one WebView per page.
 * instantiateItem inflates and configures a WebView, then starts a ContentLoader task that builds
 * the article HTML for that position through setWebView and loads it. Each task sets the shared
 * Cload flag for its position to false before the work and true after it. It shows or hides the
 * progress and background overlays only when its position is the pager's current item.
 * setPrimaryItem records the page in front so callers can reach it through getCurrentWebview.
 */
package com.eldero.android.base.jmportal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.activity.CollectionContent;
import com.eldero.android.base.jmportal.activity.method.MyWebViewClient;
import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.ContentService;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ColContentAdapter extends PagerAdapter {

	private Activity ConaActivity;
	private ViewPager Cviewpager;
	private WebView CurrentWebview;
	/**
	 * Per-position load flags supplied by the caller and indexed by page position, so the list
	 * must hold at least getCount() entries or ArrayList.set throws.
	 */
	private ArrayList<Boolean> Cload;
	/**
	 * Taken from the view map under the keys "progress" and "relativeback"; shown while the
	 * current page loads and hidden when it finishes.
	 */
	private View progress;
	private View relativeback;
	private ArrayList<CollectionEntity> Coninfolist;
	private WebViewInterfaceMethods mwebInterfaceMethods;
	
	public ArrayList<CollectionEntity> getConinfolist() {
		return Coninfolist;
	}

	
	/**
	 * Keeps references to the caller's item list and load flags rather than copies, so later
	 * changes made on either side are seen by both.
	 */
	public ColContentAdapter(ArrayList<CollectionEntity> infolist, ViewPager viewpager, 
			Activity activity,WebViewInterfaceMethods webInterfaceMethods,HashMap<String, View> viewmap, ArrayList<Boolean> load,Bundle bundle) {
		Coninfolist = infolist;
		ConaActivity = activity;
		Cviewpager = viewpager;
		Cload = load;
		progress=viewmap.get("progress");
		relativeback=viewmap.get("relativeback");
		this.mwebInterfaceMethods=webInterfaceMethods;
	}
	
	@Override
	public int getCount() {
		return Coninfolist.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) ConaActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.contentwebview, null);
		WebView webView = (WebView) view.findViewById(R.id.content_webview);
		webView.setWebViewClient(new MyWebViewClient(ConaActivity));
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setUseWideViewPort(true);
		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		// Color 0 is fully transparent, so whatever lies behind the WebView shows through.
		webView.setBackgroundColor(0); 
		webView.setLongClickable(true);
        // The hosting activity must be a CollectionContent, otherwise this cast throws
        // ClassCastException.
        webView.setOnTouchListener((CollectionContent) ConaActivity);
       
		// Page scripts reach mwebInterfaceMethods through the global name "methods"; JavaScript is
		// enabled on the next line.
		webView.addJavascriptInterface(mwebInterfaceMethods, "methods");	
		webSettings.setJavaScriptEnabled(true);
		showArticle(position,webView);
		((ViewPager) container).addView(webView);
		// The WebView is returned as the page key that isViewFromObject and setPrimaryItem later
		// receive.
		return webView;
	}

	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The pager calls this for the page in front; the cast holds because instantiateItem
		// always returns a WebView.
		setCurrentWebview((WebView) object);
	}
	
	public WebView getCurrentWebview() {
		return CurrentWebview;
	}
	
	public void setCurrentWebview(WebView currentWebview) {
		CurrentWebview = currentWebview;
	}

	/*
	 * 内容显示
	 */
	private void showArticle(int position, WebView webView) {
		ContentLoader loadTask = new ContentLoader(position, webView);
		loadTask.execute();
	}

	/**
	 * Copies the item's display fields into an InfoEntity, picks a ContentService builder by the
	 * item's status, and loads the resulting HTML. An all-digit time such as "1400000000000" is
	 * treated as epoch milliseconds and formatted by TimeConvert; any other text is used
	 * unchanged.
	 */
	private void setWebView(int index, WebView webView) {
		CollectionEntity colinformation =Coninfolist.get(index);
		InfoEntity infoEntity = new InfoEntity();
		infoEntity.setVc_infotitle(colinformation.getVc_infotitle());
		infoEntity.setVc_infotime(colinformation.getVc_infotime());
		infoEntity.setVc_infofrom(colinformation.getVc_infofrom());
		infoEntity.setVc_infosubtext(colinformation.getVc_infosubtext());
		infoEntity.setVc_infocontenttext(colinformation.getVc_infocontenttext());
		infoEntity.setVc_infobigpic(colinformation.getVc_infobigpic());
		infoEntity.setVc_weibofrom(colinformation.getVc_weibofrom());
		infoEntity.setVc_infostatus(colinformation.getVc_infostatus());
		String ressId = String.valueOf(colinformation.getI_inforesourceid());
		String infoId = String.valueOf(colinformation.getI_id());
		String content = "";
		// The screen width saved under phoneWidth in the mainSearch preferences, or 480 when it is
		// absent, is passed to every content builder.
		int phoneWidth=ConaActivity.getSharedPreferences("mainSearch",Activity.MODE_PRIVATE).getInt("phoneWidth", 480);
	    Pattern pattern = Pattern.compile("[0-9]*");
	    String time = "";
	    boolean flagTime = pattern.matcher(colinformation.getVc_infotime()).matches();
	    if (!flagTime) {
            time=colinformation.getVc_infotime();
          }else {
        	  time = TimeConvert.formatDate(Long.parseLong(colinformation.getVc_infotime()));
          }
		// Weibo items are built from the entity alone. Messagecenter items always parse their time
		// as milliseconds, while the default branch uses the time checked above. Both non-weibo
		// branches need the resource id to parse as an int.
		if("weibo".equals(infoEntity.getVc_infostatus())){
			content=new ContentService().getWeiboContent(infoEntity,3,phoneWidth);
		}else if ("messagecenter".equals(infoEntity.getVc_infostatus())){//首页推送消息
			String times=TimeConvert.formatDate(Long.parseLong(infoEntity.getVc_infotime().toString()));
			content=new ContentService().getPushContent(Integer.parseInt(ressId),infoId,times,phoneWidth);
		}else {
			content=new ContentService().getAppContent2(Integer.parseInt(ressId),infoId,time,phoneWidth);
		}
		
		// An "outime" marker or an empty result shows the bundled outime page instead of the
		// article.
		if ("outime".equals(content)||"".equals(content)) {
			webView.loadUrl("file:///android_asset/outime.html");
		}else {
			webView.clearView();
			webView.loadDataWithBaseURL("file://"+ Constants.SYSTEM_ARTICLEPATH + "/res" + colinformation.getI_inforesourceid() + "/info"+ infoId+"/",content,"text/html","utf-8","");
		}
		
	}

	/**
	 * One task is created per page instantiation; onPreExecute and onPostExecute run on the main
	 * thread, around setWebView in doInBackground.
	 */
	private class ContentLoader extends AsyncTask<String, Integer, String> {
	
		private int mCurrentIndex;
		private WebView webView;

		public ContentLoader(int currentIndex, WebView webView) {
			this.mCurrentIndex = currentIndex;
			this.webView = webView;
		}

		@Override
		protected void onPreExecute() {
			// Marks this position as loading. The overlays appear only when this page is on
			// screen, so pages loaded off screen show no spinner.
			Cload.set(mCurrentIndex, false);
			if (mCurrentIndex == Cviewpager.getCurrentItem()) {
				progress.setVisibility(View.VISIBLE);
				relativeback.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected  String doInBackground(String... params) {
			setWebView(mCurrentIndex, webView);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Overlays are hidden only if this page is still current when the task ends; if the
			// user has swiped to another page, they keep their state.
			Cload.set(mCurrentIndex, true);
			if (mCurrentIndex == Cviewpager.getCurrentItem()) {
				progress.setVisibility(View.GONE);
				relativeback.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

	
}
