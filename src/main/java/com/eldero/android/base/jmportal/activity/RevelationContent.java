/*
 * Shows the tips of a list one per page, each built as HTML in its own web view, starting at the
 * position passed in. When the user reaches the last page and the parser reports more, the next
 * page number is requested from the service, and its handler appends the results. Back, by button
 * or key, returns the possibly longer list, the page counter and the current position with result
 * code 33.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserRevelationList;
import com.eldero.model.entity.RevelationListEntity;
import com.eldero.model.service.RevelationService;
import com.eldero.platform.utils.NetStateUtil;

import java.util.ArrayList;

/**
 * 爆料详情：左右翻看列表中的爆料，翻到最后一条时加载下一页；
 * 返回时以结果33带回 infolist、count、position
 */
public class RevelationContent extends Activity {
	private ArrayList<RevelationListEntity> revelationList;
	/**
	 * count is the last page number requested, or 1 if the extra is missing. sortId is the
	 * category sent with each page request.
	 */
	private int count, sortId;
	/**
	 * True between a page request and its reply, so swiping onto the last page again does not
	 * start a second request.
	 */
	private boolean loading;
	private ViewPager viewPager;
	private PagerAdapter adapter;
	private RevelationService revelationService;

	@SuppressWarnings("unchecked")
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revelation_contentwebview);
		Intent intent = getIntent();
		revelationList = (ArrayList<RevelationListEntity>) intent.getSerializableExtra("revelationList");
		count = intent.getIntExtra("count", 1);
		sortId = intent.getIntExtra("id", 0);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return revelationList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				WebView webView = new WebView(RevelationContent.this);
				webView.loadDataWithBaseURL(null, toHtml(revelationList.get(position)), "text/html", "utf-8", null);
				container.addView(webView);
				return webView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages are built fresh in instantiateItem and dropped here, so only the pages the
				// pager keeps near the current one hold web views.
				container.removeView((View) object);
			}
		};
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(intent.getIntExtra("position", 0));
		revelationService = new RevelationService(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loading = false;
				// On any other reply the page number is rolled back, so the next swipe to the end
				// asks for the same page again.
				if (msg.what == 456) {
					revelationList.addAll((ArrayList<RevelationListEntity>) msg.obj);
					adapter.notifyDataSetChanged();
				} else {
					count--;
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 到最后一条且还有下一页时加载更多
				if (position == revelationList.size() - 1 && ParserRevelationList.haveMore && !loading
						&& NetStateUtil.isNetworkAvailable(RevelationContent.this)) {
					loading = true;
					// Raised before the request so the service gets the next page; for example, 1
					// becomes 2 on the first load from the end.
					count++;
					revelationService.new GetRevelationList(sortId, count).execute();
				}
			}
		});
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
	}

	/** 一条爆料的页面内容：文字、图片、音视频链接、地点和时间 */
	private String toHtml(RevelationListEntity entity) {
		// Text and location pass through htmlEncode, so markup characters show as text. Each
		// optional part is added only when it is non-empty.
		StringBuilder html = new StringBuilder("<html><body><p>" + TextUtils.htmlEncode(String.valueOf(entity.getContent())) + "</p>");
		if (!TextUtils.isEmpty(entity.getImgUrl())) {
			html.append("<img style=\"max-width:100%\" src=\"" + entity.getImgUrl() + "\"/>");
		}
		if (!TextUtils.isEmpty(entity.getAudioUrl())) {
			html.append("<p><a href=\"" + entity.getAudioUrl() + "\">音频</a></p>");
		}
		if (!TextUtils.isEmpty(entity.getVideoUrl())) {
			html.append("<p><a href=\"" + entity.getVideoUrl() + "\">视频</a></p>");
		}
		if (!TextUtils.isEmpty(entity.getLocation())) {
			html.append("<p>" + TextUtils.htmlEncode(entity.getLocation()) + "</p>");
		}
		return html.append("<p>" + entity.getTime() + "</p></body></html>").toString();
	}

	private void goBack() {
		Intent data = new Intent();
		data.putExtra("infolist", revelationList);
		data.putExtra("count", count);
		data.putExtra("position", viewPager.getCurrentItem());
		// The whole list goes back, so pages loaded here travel with it, together with count so
		// that a later request can continue from there.
		setResult(33, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key goes through goBack so it returns the same result as the button instead of
		// closing with none.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
