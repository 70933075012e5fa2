/*
 * Builds a full-screen black pager in code, with one ImageView per address in the pics extra and a
 * page counter pinned to the bottom centre. The adapter makes pages lazily. Each page asks PicUtil
 * for a bitmap that is already cached, or gets it later through the callback on the main thread.
 * The counter is refreshed from onPageSelected, and once directly after the starting page is set.
 */
package com.eldero.platform.component.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.platform.utils.PicUtil;

import java.util.ArrayList;

/**
 * 图片浏览：extras "pics" 为图片地址列表，"curPos" 为首先显示的位置；左右滑动切换，点击图片关闭
 */
public class PicBrowseActivity extends BaseActivity {

	private ArrayList<String> pics;
	private TextView indexTv;
	/**
	 * Each viewer has its own PicUtil, but PicUtil's memory cache is static, so all instances
	 * share the bitmaps.
	 */
	private PicUtil picUtil = new PicUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pics = getIntent().getStringArrayListExtra("pics");
		// A missing extra becomes an empty list, so getCount and showIndex never see null.
		if (pics == null) {
			pics = new ArrayList<String>();
		}
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		root.addView(pager);
		indexTv = new TextView(this);
		indexTv.setTextColor(Color.WHITE);
		root.addView(indexTv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
		pager.setAdapter(new PicAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// Without a curPos extra the first page is shown.
		int curPos = getIntent().getIntExtra("curPos", 0);
		pager.setCurrentItem(curPos);
		// Called directly because moving to the page that is already current, such as 0, reports
		// no page change.
		showIndex(curPos);
	}

	private void showIndex(int position) {
		// One-based counter: curPos 2 with five pictures reads 3/5.
		indexTv.setText((position + 1) + "/" + pics.size());
	}

	private class PicAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView imageView = new ImageView(PicBrowseActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Tapping any picture closes the viewer.
					finish();
				}
			});
			String url = pics.get(position);
			// 图片缓存在应用缓存目录，文件名为地址的hashCode
			Bitmap bitmap = picUtil.loadNetPic(url, getCacheDir() + "/pics/" + url.hashCode(), new PicUtil.ImageCallback() {
				public void imageLoaded(Bitmap bitmap) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
			// A bitmap already in memory or on disk comes back at once; otherwise the call returns
			// null and the callback above fills the view when the download ends.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages the pager drops are detached, so the container holds only the pages the pager
			// keeps.
			container.removeView((View) object);
		}
	}
}
