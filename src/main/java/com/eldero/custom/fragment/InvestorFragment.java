/*
 * Shows a fixed chart page in a WebView under a bold title. initView configures the WebView with a
 * wide viewport, overview mode, font size 17, JavaScript on and a transparent background. It
 * installs a client that keeps navigation inside the view, then shows a non-cancelable progress
 * dialog before loading the page. The dialog is dismissed by onPageFinished or onReceivedError; on
 * an error the WebView is also hidden and a network warning is shown.
 */
package com.eldero.custom.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;

/**
 * Silences the lint warning for the setJavaScriptEnabled(true) call below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class InvestorFragment extends Fragment {
	
	private View root;
	private TextView theme; // 标题
	private WebView webview; // 内容页webview
	private String url;
	private ProgressDialog pDialog;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.investor, null);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
	}
	
	private void findViewById() {
		theme = (TextView) root.findViewById(R.id.theme);
		webview = (WebView) root.findViewById(R.id.webview);
		theme.getPaint().setFakeBoldText(true); // 加粗
	}

	private void initView() {
		url = "http://tools.euroland.com/investortools/cn-snp/chart_mobile.asp?lang=chinese";
		WebSettings webSettting = webview.getSettings();
		webSettting.setUseWideViewPort(true);// wap网页全屏显示
		webSettting.setLoadWithOverviewMode(true);
		webSettting.setDefaultFontSize(17); // 默认字体大小
		webSettting.setRenderPriority(WebSettings.RenderPriority.HIGH); //优先加载webview渲染优先级
		webSettting.setLoadsImagesAutomatically(true); // 支持图片自动加载
		webSettting.setJavaScriptEnabled(true); //是否允许执行JavaScript脚本
		// Color 0 is fully transparent ARGB, so the layout background shows through.
		webview.setBackgroundColor(0);
		webview.setLongClickable(true); 
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {// 是否在webView中加载，返回false用系统浏览器或第三方浏览器加载，即跳转到其他应用,否则在此应用的WebView中加载
					// Returning true after loading the link here keeps every navigation inside
					// this WebView instead of handing it to another app.
					view.loadUrl(url);
					return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				pDialog.dismiss();
				Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				// INVISIBLE hides the page but keeps its space in the layout.
				webview.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				pDialog.dismiss();
				super.onPageFinished(view, url);
			}

		});
		// The client callbacks dismiss pDialog, so it is created here, before loadUrl triggers
		// them.
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("请稍等...");
		pDialog.setCancelable(false);
		pDialog.show();
		webview.loadUrl(url);
	}
}
