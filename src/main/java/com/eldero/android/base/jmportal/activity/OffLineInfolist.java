/*
 * Shows the titles of the stored offline items of one resource or channel and opens OfflineContent
 * at the tapped row. The item list is kept in a static field shared with that reading screen. The
 * value count starts at 1, travels to the reader, and comes back with result code 33, after which
 * the titles are rebuilt from the shared list.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.model.service.OffLineInfoListService;

import java.util.ArrayList;

/**
 * 离线信息列表：显示已下载的资源或频道信息标题，点击进入OfflineContent阅读
 * extras: resids, flag ("r"资源/"c"频道), title, from
 */
public class OffLineInfolist extends Activity {
	/** 当前列表是频道("c")还是资源("r") */
	public static String is_ChannelOrResource;
	/** 当前资源类型 */
	public static int resType;
	/** 与OfflineContent共用的信息列表 */
	public static ArrayList<OffLineInfoEntity> infoArrayList;
	private ArrayAdapter<String> adapter;
	private String resids, from;
	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		Intent intent = getIntent();
		resids = intent.getStringExtra("resids");
		from = intent.getStringExtra("from");
		is_ChannelOrResource = intent.getStringExtra("flag");
		((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
		// The list is read synchronously here, before the adapter exists, and showTitles then
		// copies it into the adapter.
		infoArrayList = new OffLineInfoListService(null).getInfoList(resids, 0, count, is_ChannelOrResource, "");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		showTitles();
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OffLineInfolist.this, OfflineContent.class);
				intent.putExtra("from", from);
				// The key is spelled "positon", and the reader has to use the same spelling to get
				// the row.
				intent.putExtra("positon", position);
				intent.putExtra("count", count);
				intent.putExtra("resids", resids);
				startActivityForResult(intent, 3);
			}
		});
		((Button) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Clears first so that repeated calls replace the rows rather than append to them. It adds one
	 * row per entity, in list order.
	 */
	private void showTitles() {
		adapter.clear();
		for (OffLineInfoEntity info : infoArrayList) {
			adapter.add(info.getVc_infotitle());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, or a missing data intent, leaves count and the rows as they were. A
		// missing count extra keeps the old value.
		if (resultCode == 33 && data != null) {// 阅读返回，列表可能已加载更多
			count = data.getIntExtra("count", count);
			showTitles();
		}
	}
}
