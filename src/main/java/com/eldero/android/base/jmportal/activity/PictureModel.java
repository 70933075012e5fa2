/*
 * Pages through the cached picture items of one resource, taken from the intent's resEntity, and
 * keeps the title bar in step with the page shown.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.jmportal.adapter.PictureModelAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.service.InfoListService;

import java.util.ArrayList;

/**
 * 场景模式中的图片资源：按页浏览该资源已缓存的图片信息，extra "resEntity"
 */
public class PictureModel extends Activity {
	private ArrayList<InfoEntity> infopicList;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picturemodel);
		ResourceEntity resEntity = (ResourceEntity) getIntent().getSerializableExtra("resEntity");
		title = (TextView) findViewById(R.id.title);
		ViewPager viewPager = (ViewPager) findViewById(R.id.picviewpager);
		// The list is read once here and never refreshed, and both the adapter and showTitle use
		// this same list.
		infopicList = new InfoListService().getInfoList(String.valueOf(resEntity.getI_id()), 0, 1, "r");
		viewPager.setAdapter(new PictureModelAdapter(this, infopicList));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		// The page-change listener does not fire for the first page, so its title is set here.
		showTitle(0);
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 显示当前图片的标题 */
	private void showTitle(int position) {
		// Guards against an empty list: with no items, showTitle(0) leaves the title as the layout
		// set it.
		if (position < infopicList.size()) {
			title.setText(infopicList.get(position).getVc_infotitle());
		}
	}
}
