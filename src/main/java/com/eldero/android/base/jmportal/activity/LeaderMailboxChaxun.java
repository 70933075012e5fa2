/*
 * Lets the user look up a submission by two entered values (transaction number and query code) and
 * shows a list of earlier code pairs from the service. onCreate runs findViewById, then
 * prepareparm, then getlist, then initView. getlist depends on the service that prepareparm
 * builds, so that order must stay. A search result comes back to the handler as a message with
 * arg1 444 and an HTML string, which is handed to LeaderMailboxContent with "from" set to
 * "chaxun". Tapping a listed pair copies it into both fields. A long press asks for confirmation
 * and then reloads the list through getlist.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.HuDongPlatformFileCodeAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.model.service.HuDongPlatformService;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;

public class LeaderMailboxChaxun extends BaseActivity {
	private ListView chaxunlist;// 查询集合
	private Button back, chongzhi, chaxun;
	private EditText et_searchnum1, et_searchnum2;
	private String num1, num2;
	private HuDongPlatformService huDongPlatformService;
	private HuDongPlatformFileCodeAdapter codeAdapter;
	private ArrayList<HudongPlatformSubmitEntity> searchlist;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailboxchaxun);
		findViewById();
		prepareparm();
		// Must follow prepareparm, because getlist calls huDongPlatformService, which is null
		// until then.
		getlist();
		initView();
	}

	private void findViewById() {
		back = (Button) findViewById(R.id.back);
		chongzhi = (Button) findViewById(R.id.chongzhi);
		chaxun = (Button) findViewById(R.id.chaxun);
		et_searchnum1 = (EditText) findViewById(R.id.et_searchnum1);
		et_searchnum2 = (EditText) findViewById(R.id.et_searchnum2);
		chaxunlist = (ListView) findViewById(R.id.leadermailbox_chaxunlist);
	}

	@SuppressLint("HandlerLeak")
	private void prepareparm() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Only arg1 444 is handled and other messages are dropped; msg.obj is cast to
				// String, so the sender must put the page content there.
				if(msg.arg1==444){
					String content=(String) msg.obj;
					Intent intent=new Intent(LeaderMailboxChaxun.this,LeaderMailboxContent.class);
					// The "chaxun" origin tells LeaderMailboxContent to render the passed content
					// directly instead of fetching a file by id.
					intent.putExtra("from","chaxun");
					intent.putExtra("content",content);
					startActivity(intent);
				}
				
			}
			
		};
		// The service is given the handler so it can post results back; the handler therefore has
		// to be created first.
		huDongPlatformService=new HuDongPlatformService(this, handler);
	}

	private void initView() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_searchnum1.setText("");
				et_searchnum2.setText("");
			}
		});
		chaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num1 = et_searchnum1.getText().toString();
				num2 = et_searchnum2.getText().toString();
				// Both fields are required, with no trimming, so a field of spaces passes. If
				// either is empty, only a toast is shown and no request is sent.
				if ("".equals(num1) || "".equals(num2)) {
					Toast.makeText(LeaderMailboxChaxun.this, "请输入受理编号和查询码！",
							Toast.LENGTH_SHORT).show();
				}else{
					// No result is returned here; the outcome is expected on the handler's 444
					// branch, which opens the content screen.
					huDongPlatformService.searchFile(num1, num2, "1");
				}

			}
		});
		chaxunlist.setOnItemClickListener(listener);
		chaxunlist.setOnItemLongClickListener(listener2);
	}

	//点击快速查询
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes searchlist, the same list the adapter was built from in getlist, so
			// the row and the entry match.
			et_searchnum1.setText(searchlist.get(position)
					.getSubmitTransactno());
			et_searchnum2
					.setText(searchlist.get(position).getSubmitQuerycode());

		}
	};

//	长按弹出删除确认，确定后刷新查询记录列表
	private AdapterView.OnItemLongClickListener listener2 = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			new AlertDialog.Builder(LeaderMailboxChaxun.this)
					.setTitle("提示")
					.setMessage("是否删除该条记录？")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// A confirmed dialog calls getlist, which reloads the list from the
							// service and replaces both searchlist and the adapter.
							getlist();
						}
					})
					.show();
			// Returning false reports the long press as not consumed by this listener.
			return false;
		}
	};

	/**
	 * getFileCodeList must return a non-null list, because size() is called on it right away; a
	 * new adapter is built on every call instead of updating the old one.
	 */
	private void getlist() {
		searchlist=huDongPlatformService.getFileCodeList();
		System.out.println("==========查找数据库=========>"+searchlist.size());
		codeAdapter = new HuDongPlatformFileCodeAdapter(this, searchlist);
		chaxunlist.setAdapter(codeAdapter);
	}

}
