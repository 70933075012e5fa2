/*
 * Lets the user tick home-screen resources and channels, then downloads each ticked entry's item
 * list and the content of those items, one entry at a time. A queue of ticked entries feeds the
 * work, and current is the entry in progress. The service's handler drives the chain: message 456
 * means the list is stored, so the articles are fetched on a worker thread, which then posts
 * another message that moves on to the next queued entry. Tapping a row opens that entry's stored
 * items in OffLineInfolist.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.model.service.ContentService;
import com.eldero.model.service.OffLineInfoListService;
import com.eldero.platform.utils.NetStateUtil;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 离线下载：勾选首页的资源/频道，下载其信息列表和正文供无网阅读；点击一行查看已下载的信息
 */
public class OfflineDownload extends Activity {
	private ArrayList<HomeEntity> homeList;
	/**
	 * One flag per row of homeList, at the same index. The row check boxes fill it, and a download
	 * start reads it.
	 */
	private boolean[] checked;
	private LinkedList<HomeEntity> queue = new LinkedList<HomeEntity>();
	/**
	 * Non-null while an entry is being processed. It goes back to null only when the queue runs
	 * dry.
	 */
	private HomeEntity current;
	private OffLineInfoListService infoListService;
	private Handler handler;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offdownload);
		homeList = new ChannelResData(this).selectCheRes();
		checked = new boolean[homeList.size()];
		ListView listView = (ListView) findViewById(R.id.offdownload_list);
		listView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return homeList.size();
			}

			public Object getItem(int position) {
				return homeList.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.offdownload_item, null);
				}
				((TextView) convertView.findViewById(R.id.offline_item_resname)).setText(homeList.get(position).getVc_name());
				CheckBox box = (CheckBox) convertView.findViewById(R.id.offline_item_dingyue);
				// Set before the listener is attached. Because that listener reacts to clicks,
				// restoring the box state for a recycled view never writes back into checked.
				box.setChecked(checked[position]);
				box.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						checked[position] = ((CheckBox) v).isChecked();
					}
				});
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeEntity entity = homeList.get(position);
				Intent intent = new Intent(OfflineDownload.this, OffLineInfolist.class);
				intent.putExtra("resids", String.valueOf(entity.getI_id()));
				intent.putExtra("flag", entity.getVc_flag());
				intent.putExtra("title", entity.getVc_name());
				intent.putExtra("from", "offdownload");
				startActivity(intent);
			}
		});
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any other what value, including the 0 sent after the articles finish, advances
				// to the next entry. So a list result with any other code skips that entry's
				// articles.
				if (msg.what == 456) {// 列表已入库，下载正文
					downloadArticles(infoListService.getInfoList(String.valueOf(current.getI_id()), 0, 1, current.getVc_flag(), ""));
				} else {
					downloadNext();
				}
			}
		};
		infoListService = new OffLineInfoListService(handler);
		((Button) findViewById(R.id.offdownload_back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.offdownload_startdownload)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!NetStateUtil.isNetworkAvailable(OfflineDownload.this)) {
					Toast.makeText(OfflineDownload.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					return;
				}
				// Ignores a second press while a run is under way, so the same entries are not
				// queued twice.
				if (!queue.isEmpty() || current != null) {
					return;
				}
				for (int i = 0; i < checked.length; i++) {
					if (checked[i]) {
						queue.add(homeList.get(i));
					}
				}
				if (queue.isEmpty()) {
					Toast.makeText(OfflineDownload.this, "请选择要下载的栏目", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(OfflineDownload.this, "开始离线下载", Toast.LENGTH_SHORT).show();
					downloadNext();
				}
			}
		});
	}

	/** 下载队列中的下一个栏目的信息列表 */
	private void downloadNext() {
		// poll returns null on an empty queue, which ends the run and clears current so the next
		// start is allowed.
		current = queue.poll();
		if (current == null) {
			Toast.makeText(this, "离线下载完成", Toast.LENGTH_SHORT).show();
			return;
		}
		infoListService.new GetInfo(String.valueOf(current.getI_id()), "", "", "", "", 1, 1, current.getVc_flag()).execute();
	}

	/** 在后台逐条下载正文保存到离线目录，完成后继续下一个栏目 */
	private void downloadArticles(final ArrayList<OffLineInfoEntity> infos) {
		// Falls back to 480 when no width was stored under that key.
		final int phoneWidth = getSharedPreferences("mainSearch", MODE_PRIVATE).getInt("phoneWidth", 480);
		new Thread() {
			public void run() {
				for (OffLineInfoEntity info : infos) {
					new ContentService().getAppContent(info.getI_inforesourceid(), info.getI_id(), info.getVc_infotime(), phoneWidth);
				}
				// Posted from the worker thread; the handler, created on the main thread, then
				// runs downloadNext there, which keeps queue and current on one thread.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
}
