/*
 * Two-way bridge between article WebViews in a ViewPager and native code: Callfunction injects a
 * script into the page on screen that finds the element under a tap, and when it is an image the
 * script calls showPic through the interface registered as methods, which opens the picture
 * browser with that single image.
 */
package com.eldero.android.base.jmportal.activity.method;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.eldero.platform.component.activity.PicBrowseActivity;

import java.util.ArrayList;

/**
 * 正文页面的JS接口（页面中为"methods"）：单击坐标交给当前页面，点中图片时打开图片浏览
 */
public class WebViewInterfaceMethods {
	private Activity activity;
	private ViewPager viewPager;

	/** screenName：所在界面名称 */
	public WebViewInterfaceMethods(Activity activity, ViewPager viewPager, String screenName) {
		this.activity = activity;
		this.viewPager = viewPager;
	}

	/** 单击坐标交给当前显示的网页：点中的是图片则调用showPic */
	@SuppressWarnings("deprecation")
	public void Callfunction(float x, float y) {
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			View child = viewPager.getChildAt(i);
			// The visible page is the child whose left edge equals the pager's scroll offset.
			if (child instanceof WebView && child.getLeft() == viewPager.getScrollX()) {
				WebView webView = (WebView) child;
				float scale = webView.getScale();
				// Screen coordinates are divided by the zoom scale to get page coordinates; e.g. a
				// tap at (300, 450) at scale 1.5 probes (200, 300).
				webView.loadUrl("javascript:(function(){var e=document.elementFromPoint(" + x / scale + "," + y / scale
						+ ");if(e&&e.tagName=='IMG'&&window.methods)methods.showPic(e.src);})()");
			}
		}
	}

	/** 打开图片浏览 */
	@JavascriptInterface
	public void showPic(String url) {
		ArrayList<String> pics = new ArrayList<String>();
		pics.add(url);
		Intent intent = new Intent(activity, PicBrowseActivity.class);
		intent.putStringArrayListExtra("pics", pics);
		// The list holds one URL, so the browser starts at index 0.
		intent.putExtra("curPos", 0);
		activity.startActivity(intent);
	}
}
