/*
 * Menu screen for the leader mailbox: five rows open writing, the public list, a query, the user's
 * own letters and help, and one button logs in or out. A HuDongPlatformService built with this
 * screen's handler checks login and fetches the department list. Its reply arrives in
 * handleMessage, where arg1 0 stores the list and opens the next screen. The login button label is
 * refreshed in onResume so it reflects logins made on other screens.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.model.service.HuDongPlatformService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetStateUtil;

import java.util.ArrayList;

// 领导信箱
public class LeaderMailbox extends BaseActivity implements View.OnClickListener {
	private RelativeLayout leadermailbox_write;
	private RelativeLayout leadermailbox_list;
	private RelativeLayout leadermailbox_chaxun;
	private RelativeLayout leadermailbox_my;
	private RelativeLayout leadermailbox_help;
	private Button btn_login;
	private Button btn_back;
	
	private HuDongPlatformService huDongService;
	private Handler handler;
	private ArrayList<HuDongPlatformBuMenEntity> buMenEntities;
	/**
	 * Sent as the sysid extra to the list and query screens.
	 */
	private String sysid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox);
		findViewById();
		initView();
	}

	private void findViewById() {
	
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_login = (Button)findViewById(R.id.btn_login);
		leadermailbox_write = (RelativeLayout) findViewById(R.id.leadermailbox_search01);
		leadermailbox_list = (RelativeLayout) findViewById(R.id.leadermailbox_search02);
		leadermailbox_chaxun = (RelativeLayout) findViewById(R.id.leadermailbox_search03);
		leadermailbox_my = (RelativeLayout) findViewById(R.id.leadermailbox_search04);
		leadermailbox_help = (RelativeLayout) findViewById(R.id.leadermailbox_search05);
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		
		btn_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		leadermailbox_write.setOnClickListener(this);
		leadermailbox_list.setOnClickListener(this);
		leadermailbox_chaxun.setOnClickListener(this);
		leadermailbox_help.setOnClickListener(this);
		leadermailbox_my.setOnClickListener(this);
		//获取部门列表
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// arg1 tells which request replied; only 0, the department list reply, stores
				// msg.obj, and every reply goes on to nextOperate.
				int flagWho = msg.arg1;
				if(flagWho == 0){
					buMenEntities = (ArrayList)msg.obj;
				}
				nextOperate(flagWho);
				
			}
		};
		//实例化请求部门列表的服务
		huDongService = new HuDongPlatformService(this, handler);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//如果已经登录显示   注销
		if(huDongService.isLogin()){
			btn_login.setText("注  销");
		}else{
			btn_login.setText("登  录");
		}
	}
	//各个按钮的跳转页
	private void nextOperate(int flagWho) {
		Intent intent = new Intent();
		// When departments exist, the writer picks one first; an empty or missing list goes
		// straight to LeaderMailboxWrite. Other arg1 values start nothing.
		if(flagWho == 0){
			if (buMenEntities != null && buMenEntities.size() > 0) {
				intent.setClass(LeaderMailbox.this, LeaderMailboxXuanzebumen.class);
				intent.putExtra("buMenEntities", buMenEntities);
			}else{
				intent.setClass(LeaderMailbox.this, LeaderMailboxWrite.class);
			}
			startActivity(intent);	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.btn_back:
		    	finish();
		    	break;
			case R.id.btn_login:
				// When logged in, the button asks for confirmation before logging out; otherwise
				// it opens the login screen.
				if(huDongService.isLogin()){
					new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("注销当前用户")
					.setPositiveButton("注销", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							huDongService.Logout();
							btn_login.setText("登  录");
						}
					})
					.setNegativeButton("取消", null).show();
					
				}else{	
					Intent intent = new Intent(LeaderMailbox.this, LeaderMailboxLogin.class);
					startActivity(intent);
				}
				break;
			case R.id.leadermailbox_search01:
				// Writing needs the network because the department list is fetched first; the flow
				// continues in the handler.
				if(!NetStateUtil.isNetworkAvailable(this)){
					Toast.makeText(LeaderMailbox.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}else{	
					huDongService.getBuMenList();
				}
				break;
			case R.id.leadermailbox_search02:
				Intent intent2 = new Intent(LeaderMailbox.this, LeaderMailboxList.class);
				intent2.putExtra("sysid", sysid);
				intent2.putExtra("from", "public");
				startActivity(intent2);
				break;
			case R.id.leadermailbox_search03:
				Intent intent3 = new Intent(LeaderMailbox.this, LeaderMailboxChaxun.class);
				intent3.putExtra("sysid",sysid);
				startActivity(intent3);
				break;	
			case R.id.leadermailbox_search04:
				// The user's own letters need a login: the stored loginId and loginPwd, empty if
				// missing, go along; otherwise the login screen opens with from set to private.
				if(huDongService.isLogin()){
					SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
					Intent intent4 = new Intent(LeaderMailbox.this, LeaderMailboxList.class);
					intent4.putExtra("sysid", sysid);
					intent4.putExtra("from", "private");
					intent4.putExtra("logid", sharedPreferences.getString("loginId", ""));
					intent4.putExtra("logpwd", sharedPreferences.getString("loginPwd", ""));
					startActivity(intent4);
				}else{
					Intent intent = new Intent(LeaderMailbox.this, LeaderMailboxLogin.class);
					intent.putExtra("from", "private");
					startActivity(intent);
				}
				break;
			case R.id.leadermailbox_search05:
				Intent intent5 = new Intent(LeaderMailbox.this, LeaderMailboxHelp.class);
				startActivity(intent5);
				break;
			default:
				break;
			}
	}
}
