/*
 * Shows a web page in a WebView, built from the fragment arguments "url" and "resouceId" through
 * GetRequestUrl, with a loading overlay that hides once the page finishes. Each page start arms a
 * Timer; if the page is still under 100% after five seconds, the Timer posts message 1 to the
 * handler built in initView. That handler shows a bad-network toast and then leaves the page.
 * Links open in the same WebView, except one fixed address, which triggers the same exit.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.util.network.GetRequestUrl;

import java.util.Timer;
import java.util.TimerTask;

public class HuDong extends Fragment {
	/**
	 * Created in initView and used by the timer thread to reach the main thread; message 1 is the
	 * only code it acts on.
	 */
	private Handler handler;
	private RelativeLayout prograss;
	private ProgressBar progressBar;
	private String url,newurl;
	private int resouceId;

	private View root;
	private WebView webView = null;
	private Bundle data = null;

	private Timer timer;
	/**
	 * Delay in milliseconds from a page start to the first progress check.
	 */
	private long timeout = 5000;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.hudong, null);

		// Runs before any load so that handler is non-null by the time a timer task can fire.
		initView();

		webView = (WebView) root.findViewById(R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);

		// The arguments bundle must be set and carry "url"; resouceId falls back to 0 when absent.
		data = getArguments();
		url = data.getString("url");
		resouceId = data.getInt("resouceId", 0);
		newurl = GetRequestUrl.getInstance().getHudongurl(url, resouceId);

		progressBar = (ProgressBar) root.findViewById(R.id.content_progressbarloading);
		prograss = (RelativeLayout) root.findViewById(R.id.content_proRelLayout);
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(webView, InputMethodManager.SHOW_FORCED);

		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A new Timer is made on every page start, and the field keeps only the latest
				// one, which is the one onPageFinished cancels.
				timer = new Timer();
				TimerTask task = new TimerTask() {

					@Override
					public void run() {
						// First runs 5000 ms after the page starts, then every 100 ms. Once
						// progress is still below 100 it posts message 1 one time and stops its
						// own timer. While progress is at 100 it keeps repeating until
						// onPageFinished cancels it.
						if (webView.getProgress() < 100) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
							timer.cancel();
							timer.purge();
						}
					}
				};

				timer.schedule(task, timeout,100);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				prograss.setVisibility(View.GONE);
				// Cancelling here stops a page that finished in time from ever raising the network
				// warning.
				timer.cancel();
				timer.purge();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// One fixed address acts as an exit signal: it reveals the menu when the host is
				// HomeActivity and finishes any other host. Every other URL is loaded in this same
				// WebView. Returning true in both cases tells WebView the load is handled here.
				if ("http://www.baidu.com/".equals(url)) {
					if (getActivity() instanceof HomeActivity) {
						HomeActivity homeActivity = (HomeActivity) getActivity();
						homeActivity.showMenu();
					} else {
						getActivity().finish();
					}
				} else {
					view.loadUrl(url);
				}

				return true;
			}
		});

		// The overlay is shown before loadUrl so it is visible for the whole first load, until
		// onPageFinished hides it.
		progressBar.setVisibility(View.VISIBLE);
		prograss.setVisibility(View.VISIBLE);
		webView.loadUrl(newurl);
		webView.setVerticalScrollBarEnabled(false);

		return root;
	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		handler = new Handler() {
			@SuppressLint("ShowToast")
			@Override
			public void handleMessage(Message msg) {
				// On message 1, the bad-network toast is shown, then the same exit as the fixed
				// address: the HomeActivity menu is revealed, or any other host activity is
				// finished.
				if (msg.what == 1) {
					Toast.makeText(getActivity(),
							getString(R.string.bad_net_warning), Toast.LENGTH_LONG)
							.show();

					if (getActivity() instanceof HomeActivity) {
						HomeActivity homeActivity = (HomeActivity) getActivity();
						homeActivity.showMenu();
					} else {
						getActivity().finish();
					}
				}


			}

		};

	}
}
