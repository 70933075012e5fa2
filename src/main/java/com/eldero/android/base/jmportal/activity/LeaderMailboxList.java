/*
 * Fetches a list of files from the service, shows it, and opens LeaderMailboxContent for a tapped
 * row while keeping the scroll position. onCreate looks up views, then preparparm reads the intent
 * extras and builds the handler, then initView registers listeners and sends the getFileList
 * request. The service is built with that handler, so preparparm must run first. The list arrives
 * on the handler as arg1 222 with an ArrayList in msg.obj. The position field is shared by
 * onPause, onActivityResult and onResume to restore where the list was.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.HuDongPlatformFileListAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.model.service.HuDongPlatformService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetStateUtil;

import java.util.ArrayList;

public class LeaderMailboxList extends BaseActivity{
	private ListView leadermailbox_infolist;
	private ArrayList<HuDongPlatformFileEntity> fileList;//文件集合
	private HuDongPlatformFileListAdapter fileListAdapter;
	private Button back,search;//返回或者搜索
	private Handler handler;

	private String fromWhere;
	private String logid;
	private String logpwd;
	private int position;
	private int pagenum=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxlist);
		findViewById();
		// initView uses handler, logid, logpwd and fromWhere, all set here, so this call must come
		// before it.
		preparparm();
		initView();
	}

	/**
	 * findviewbyid初始化控件
	 */
	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		search = (Button) findViewById(R.id.search);
		leadermailbox_infolist = (ListView) findViewById(R.id.leadermailbox_infolist);

	}

	@SuppressLint("HandlerLeak")
	private void preparparm() {
		Intent intent = getIntent();
		fromWhere = intent.getStringExtra("from");
		logid = intent.getStringExtra("logid");
		logpwd = intent.getStringExtra("logpwd");
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
		
				int flagWho = msg.arg1;
		
				// Only 222 replaces fileList; showList applies the same check, so other codes
				// change nothing.
				if (flagWho == 222) {
					fileList = (ArrayList<HuDongPlatformFileEntity>)msg.obj;
				}
		
				showList(flagWho);
		
			}
		
		};
	}

	private void showList(int flagWho) {
		if (flagWho == 222) {
		   // Each 222 response builds a fresh adapter around the new list rather than updating the
		   // old one.
		   fileListAdapter = new HuDongPlatformFileListAdapter(this, fileList);
		   leadermailbox_infolist.setAdapter(fileListAdapter);
		}
	}

	private void initView() {
		back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		search.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(LeaderMailboxList.this, LeaderMailboxlistSearch.class);
				// Request code 1 is not checked in onActivityResult, which looks only at
				// resultCode 333.
				startActivityForResult(intent, 1);
			}
		});
		leadermailbox_infolist.setOnItemClickListener(listener);
		HuDongPlatformService huDongPlatformService = new HuDongPlatformService(this, handler);
		Bundle bundle=new Bundle();
		bundle.putString("sysid", "1");
		// The request carries sysid "1" plus the id, password and origin from the intent; pagenum
		// and num are sent as empty strings.
		bundle.putString("pagenum", ""); 
		bundle.putString("num", ""); 
		bundle.putString("logid", logid);
		bundle.putString("pwd", logpwd);
		bundle.putString("from", fromWhere);
		huDongPlatformService.getFileList(bundle);
	}
	
	/**
	 * item点击事件
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Without a network only a toast is shown, because the content screen would
			// immediately request the file from the service.
			if (!NetStateUtil.isNetworkAvailable(LeaderMailboxList.this)) {
				Toast.makeText(LeaderMailboxList.this,getString(R.string.bad_net_warning),Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(LeaderMailboxList.this,LeaderMailboxContent.class);
				// The whole list and the tapped index are passed; LeaderMailboxContent reads
				// fileList.get(position) to choose the file.
				intent.putExtra("fileList", fileList);
				intent.putExtra("position", position);	
				startActivityForResult(intent,222);
		}

	}

	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 333 result comes from the content screen's back button and holds the tapped row, which
		// replaces the value onPause saved.
		if(resultCode==333){
			position=data.getIntExtra("position", 0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume. Example: the list rests at row 10 and
		// row 14 is tapped; onPause stores 10, the returned 14 overwrites it, and this call
		// selects row 14.
		leadermailbox_infolist.setSelection(position);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stores the first visible row so that returning by any route other than a 333 result
		// restores roughly the same scroll place.
		position = leadermailbox_infolist.getFirstVisiblePosition();
	}
}
