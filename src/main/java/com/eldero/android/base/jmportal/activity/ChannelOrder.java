/*
 * Lets the user reorder one channel's resources by dragging and rename the channel. The channel
 * id, name and type arrive as intent extras. The resources are loaded from InfoListService into
 * homeinfolist, which the drop listener reorders in memory. Nothing is stored until back is
 * pressed: then the order is saved through HomeService, a changed name is saved through
 * ChannelData, and the name is returned in the result. The subscribe button opens ResourceSub for
 * the same channel.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.DragListAdapter;
import com.eldero.android.base.jmportal.view.DragListView;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.service.HomeService;
import com.eldero.model.service.InfoListService;
import com.eldero.platform.component.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ChannelOrder extends BaseActivity {

	private EditText ed;

	private DragListView dragListView;
	private ArrayList<String> list;
	private HomeService homeService;
	private int mChannelId;
	private String channelName;
	private int channelType;
	private InfoListService infolistService;
	private Button subResBtn, back;
	private DragListAdapter orderAdapter;
	/**
	 * Holds the resources in display order; order() edits it in place and onBackPressed saves it
	 * as the channel order.
	 */
	private ArrayList<HomeEntity> homeinfolist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channelorder);
		findViewById();
		initView();
	}

	
	private void findViewById() {
		dragListView=(DragListView)findViewById(R.id.channel_droplist);
		ed = (EditText) findViewById(R.id.edit_channel_name_et);
		back=(Button)findViewById(R.id.back);
		subResBtn= (Button) findViewById(R.id.change);
		// Runs after the EditText is bound, since it writes the name into it, and before initView,
		// which needs mChannelId.
		prepareParams();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Runs from both onCreate and onResume, so each return to this screen reloads the resources
	 * from the service and builds a new adapter; a drag order not yet saved in onBackPressed is
	 * replaced by the stored order.
	 */
	private void initView() {
		infolistService = new InfoListService();
		homeService = new HomeService();
		homeinfolist = infolistService.getResInChennel(mChannelId);
		list = new ArrayList<String>();
		for (HomeEntity homeEntity : homeinfolist) {
			list.add(homeEntity.getVc_name());
		}
		orderAdapter = new DragListAdapter(this, list, homeinfolist);

		orderAdapter.notifyDataSetChanged();
		
		dragListView.setCacheColorHint(0);
		dragListView.setAdapter(orderAdapter);
		dragListView.setClickable(false);
		dragListView.setDropListener(mDropListener);
		back.setOnClickListener(backListener);
		subResBtn.setOnClickListener(dingyueClickListener);
	}
	
	private void prepareParams() {
		Intent intent = getIntent();
		// Without extras the channel id falls back to 1 and the type to 2.
		mChannelId=intent.getIntExtra("channelId", 1);
		channelName=intent.getStringExtra("channelName");
		channelType=intent.getIntExtra("channelType", 2);
		ed.setText(channelName);
	}
	

	private View.OnClickListener dingyueClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("from", "channel");
			intent.putExtra("mChannelId", mChannelId);
			intent.putExtra("channelType", channelType);

			intent.setClass(ChannelOrder.this, ResourceSub.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	};
	private DragListView.DropListener mDropListener = new DragListView.DropListener() {
		public void drop(int from, int to) {
			order(from, to);
			orderAdapter.notifyDataSetChanged();
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 返回按钮click事件
			onBackPressed();
		}
	};
	
	protected void onResume() {
		initView();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	public void onBackPressed(){
		//频道名称
		String channelname = ed.getText().toString().trim();
		// 判断长度
		try {
			// Length is measured in GBK bytes, so a Chinese character counts as two and an ASCII
			// one as one: ten Chinese characters (20 bytes) pass, while eleven (22) show the toast
			// and keep the user on the screen. If GBK is unavailable the check is skipped.
			if(channelname.getBytes("GBK").length>20){
				Toast.makeText(this, "频道名称不能过长", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 退出本页面时把排序后的homeinfolist集合存入数据库
		homeService.orderRes(homeinfolist);
		Intent intent = getIntent();
		//频道名称变化的话，存入数据库
		if (channelname.equals(channelName) || TextUtils.isEmpty(channelname)) {
			intent.putExtra("channelName", "");
		}else{
			ChannelData channelData = new ChannelData(getApplicationContext());
			channelData.changeChannalName(channelname, mChannelId + "");
			intent.putExtra("channelName", channelname);
		}
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	/**
	 * Moves the entity at index from to index to; for example [A,B,C,D] with from 3 and to 0 gives
	 * [D,A,B,C]. Only homeinfolist changes here, not the name list.
	 */
	private boolean order(int from, int to) {
		HomeEntity temp = homeinfolist.get(from);
		if (from > 0 && to == 0) {
			homeinfolist.remove(temp);
			homeinfolist.add(0, temp);
		} else {
			homeinfolist.remove(temp);
			homeinfolist.add(to, temp);
		}
		return true;
	}

}
