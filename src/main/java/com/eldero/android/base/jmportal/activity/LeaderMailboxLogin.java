/*
 * Collects a login id and password, submits them through the service, and reacts to the answer
 * that the handler receives as arg1 555 with a user entity. On a "true" login result it shows a
 * success toast. If the screen was opened with "from" equal to "private", it then starts
 * LeaderMailboxList with credentials read from the "user" shared preferences rather than from the
 * typed fields. On success it then closes; on any other result it shows a failure toast and stays
 * open.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HudongPlatformUserEntity;
import com.eldero.model.service.HuDongPlatformService;
import com.eldero.platform.component.activity.BaseActivity;

public class LeaderMailboxLogin extends BaseActivity implements View.OnClickListener{
	private String fromWhere;
	private Button  back_btn,login_btn;
	private EditText loginId,loginPwd;
	private Handler handler;
	private HudongPlatformUserEntity userEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hudongplatform_login);
		findViewById();
		prepareparm();
	}

	/**
	 * findviewbyid初始化控件
	 */
	private void findViewById() {
		// fromWhere is read here so the handler can choose, after a successful login, whether to
		// open the list.
		fromWhere=getIntent().getStringExtra("from");
		login_btn=(Button)findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		back_btn=(Button)findViewById(R.id.back);
		back_btn.setOnClickListener(this);
		loginId=(EditText)findViewById(R.id.login_id_input);
		loginPwd=(EditText)findViewById(R.id.login_password_input);
	}
	
	@SuppressLint("HandlerLeak")
	private void prepareparm() {
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if(msg.arg1==555){
					userEntity=(HudongPlatformUserEntity) msg.obj;
					// Compared as a string, so any other value, including null, counts as failure.
					if("true".equals(userEntity.getLogResult())){
						Toast.makeText(LeaderMailboxLogin.this, "登录成功", Toast.LENGTH_LONG).show();
						if("private".equals(fromWhere)){
							// Mode 0 is Context.MODE_PRIVATE. Missing "loginId" or "loginPwd" keys
							// yield empty strings, because nothing in this class writes them.
							SharedPreferences userPreferences=getSharedPreferences("user", 0);
							Intent intent=new Intent(LeaderMailboxLogin.this,LeaderMailboxList.class);
							intent.putExtra("from", fromWhere);
							intent.putExtra("logid", userPreferences.getString("loginId", ""));
							intent.putExtra("logpwd", userPreferences.getString("loginPwd", ""));
							startActivity(intent);
						}
						// The screen closes after success whatever the origin, so a non-"private"
						// caller just gets back control.
						finish();
					}else{
						Toast.makeText(LeaderMailboxLogin.this, "登录失败", Toast.LENGTH_LONG).show();
					}
					
				}
			}
			
		};
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn:
			String userLoginId=String.valueOf(loginId.getText()).trim();
			String userLogPws=String.valueOf(loginPwd.getText()).trim();
			// Both values must be non-empty after trimming; otherwise the click does nothing and
			// shows no message.
			if (!"".contentEquals(userLoginId) && !"".equals(userLogPws)) {
				// A new service is built on each click, but all of them post to the same handler.
				HuDongPlatformService huDongPlatformService=new HuDongPlatformService(this, handler );
				huDongPlatformService.userlogin(userLoginId, userLogPws);
			}
			break;
		case R.id.back:
			finish();
			break;
		}
		
	}

}
