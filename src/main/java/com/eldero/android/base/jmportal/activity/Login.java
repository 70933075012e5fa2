/*
 * Full-screen login form, pre-filled with the user name that UserService returns. login(View)
 * checks that both fields are non-blank and that the network is up, then passes the credentials
 * and this activity's current intent to LoginService. onNewIntent stores each new intent, so a
 * later login passes the newest one. The register button is made invisible, but regist still opens
 * Register when called. Pressing back also finishes HomeActivity's static instance when it is set.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.service.LoginService;
import com.eldero.model.service.SplashService;
import com.eldero.model.service.UserService;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Refresh;

/**
 * 登陆的activity
 *
 */
public class Login extends Activity {
	private Button registBtn;
	private EditText userNameEt;
	private EditText pwdEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		// requestWindowFeature must be called before setContentView, otherwise Android throws, so
		// this order has to stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.login);
		registBtn = (Button) findViewById(R.id.registe_btn);
		registBtn.setVisibility(View.INVISIBLE);
		userNameEt = (EditText) findViewById(R.id.userName_et);
		UserService userService = new UserService(this);
		String userName = userService.getUserName();
		if (!TextUtils.isEmpty(userName)) {
			userNameEt.setText(userName);
		}
		pwdEt = (EditText) findViewById(R.id.pwd_et);
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first created this
        // activity, and login would hand its old extras to LoginService.
        setIntent(intent);
    }

    @Override
	protected void onResume() {
		super.onResume();
		Refresh.refreshHome = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain and loss, so the screen width is recomputed each time.
		new SplashService().computeScreenWidth(this);

	}

	public void login(View view) {
		String userName = userNameEt.getText().toString();
		String passwd = pwdEt.getText().toString();
		
		// Trimming makes a value of only spaces count as empty, but LoginService receives the
		// untrimmed strings.
		if (TextUtils.isEmpty(userName.trim())) {
			Toast.makeText(Login.this, "账号不可为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(passwd.trim())) {
			Toast.makeText(Login.this, "密码不可为空", Toast.LENGTH_SHORT).show();
		} else {
			if (!NetStateUtil.isNetworkAvailable(Login.this)) {
				Toast.makeText(Login.this, "网络不可用", Toast.LENGTH_SHORT).show();
			} else {
				LoginService login = new LoginService(this);
				login.login(userName, passwd, this.getIntent());
			}
		}
	}

	public void regist(View view) {
		Intent intent = new Intent(Login.this, Register.class);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the normal back handling finishes this screen, the home activity is finished too
		// when its static reference is set, so backing out of login leaves both.
		if (HomeActivity.homeActivity != null) {
			HomeActivity.homeActivity.finish();
		}
	}
}
