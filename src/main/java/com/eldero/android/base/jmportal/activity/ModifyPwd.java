/*
 * Changes the user's password after local checks. Both fields must be non-empty after trimming,
 * the new password must be at least 6 characters, and the old one must equal the userPassword
 * stored in the "weimenhu" preferences. Only then is LoginService.modifyPasswd called with the
 * stored userName.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.service.LoginService;

public class ModifyPwd extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
	}

	/**
	 * Each failed check shows its own long toast and stops; for example, a new password of 5
	 * characters never reaches the service.
	 */
	public void click(View view) {
		String oldPasswd = ((EditText) findViewById(R.id.register_password_input)).getText().toString().trim();
		String newPasswd = ((EditText) findViewById(R.id.new_password_input)).getText().toString().trim();
		if (TextUtils.isEmpty(oldPasswd) || TextUtils.isEmpty(newPasswd)) {
			Toast.makeText(this, "输入信息不合法", Toast.LENGTH_LONG).show();
		} else if (newPasswd.length() < 6) {
			Toast.makeText(this, "密码长度不得小于6位", Toast.LENGTH_LONG).show();
		} else {
			SharedPreferences sharedPreferences = getSharedPreferences("weimenhu", MODE_PRIVATE);
			if (!oldPasswd.equals(sharedPreferences.getString("userPassword", ""))) {
				Toast.makeText(this, "原密码不正确", Toast.LENGTH_LONG).show();
			} else {
				LoginService service = new LoginService(ModifyPwd.this);
				service.modifyPasswd(sharedPreferences.getString("userName", ""),oldPasswd , newPasswd);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
