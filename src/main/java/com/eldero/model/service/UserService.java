/*
 * Stores login credentials in the "weimenhu" preferences under userName and userPassword, the same
 * keys that LoginService's success callbacks write.
 */
package com.eldero.model.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.eldero.android.base.jmportal.activity.Login;

/**
 * 用户服务（登录信息保存在"weimenhu"的userName、userPassword中）
 */
public class UserService {

	private Context context;
	private SharedPreferences sharedPreferences;

	public UserService(Context context) {
		super();
		this.context = context;
		// Opened once per instance; every method uses this same file.
		sharedPreferences = context.getSharedPreferences("weimenhu", Context.MODE_PRIVATE);
	}

	/**
	 * 已保存的账号
	 */
	public String getUserName() {
		// Empty string when no account has been saved.
		return sharedPreferences.getString("userName", "");
	}

	/**
	 * 保存登录信息
	 */
	public void saveUser(String userName, String userPassword) {
		sharedPreferences.edit().putString("userName", userName).putString("userPassword", userPassword).commit();
	}

	/**
	 * 注销：清除密码并进入登录界面（保留账号用于回填）
	 */
	public void loginOut() {
		// Only the password is removed, so getUserName still returns the last account.
		sharedPreferences.edit().remove("userPassword").commit();
		Intent intent = new Intent(context, Login.class);
		// Needed because context may not be an Activity, and starting an Activity from such a
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
