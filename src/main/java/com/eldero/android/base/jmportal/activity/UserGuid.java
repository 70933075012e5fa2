/*
 * Shows the first-run guide as three swipeable full-page images. A tap on the last image opens
 * HomeActivity and closes the guide.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.eldero.android.base.zgsh.activity.R;

/**
 * 首次启动的用户引导页，翻到最后一页点击进入首页
 */
public class UserGuid extends Activity {
	/**
	 * Page order follows this array, so adding an image adds a page and moves the tap target to
	 * it.
	 */
	private int[] guids = { R.drawable.userguid1, R.drawable.userguid2, R.drawable.userguid3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userguid);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return guids.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A new page is inflated each time and removed in destroyItem. instantiateItem
				// returns the view itself, which is why isViewFromObject compares by identity.
				View item = getLayoutInflater().inflate(R.layout.userguid_item, null);
				ImageView img = (ImageView) item.findViewById(R.id.userguid_img);
				img.setImageResource(guids[position]);
				// Only the last page gets a listener; with three images that is index 2.
				if (position == guids.length - 1) {// 最后一页点击进入首页
					img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(UserGuid.this, HomeActivity.class));
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							// finish() runs after starting the home screen so that Back from there
							// does not return to the guide.
							finish();
						}
					});
				}
				container.addView(item);
				return item;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
