/*
 * Sends login, registration and password-change requests through one shared asynchronous helper
 * and reacts to the JSON reply on the hosting Activity. Each public method URL-encodes its
 * arguments, builds the URL with GetRequestUrl, and passes request two toast texts plus a
 * Runnable. The Runnable runs only when the reply's result field is the string "1". On that path
 * the credentials are stored through UserService before the Activity is finished or replaced, so
 * the saved password matches the one the server just accepted.
 */
package com.eldero.model.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetRequestListener;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 登录、注册、修改密码服务
 */
public class LoginService {

	/**
	 * Used both as the toast context and as the screen that the success callbacks navigate away
	 * from or finish.
	 */
	private Activity activity;

	public LoginService(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 登录：成功后保存账号密码并进入首页
	 */
	public void login(final String userName, final String userPwd, final Intent intent) {
		// Only the URL copies are percent-encoded; the plain userName and userPwd are what
		// saveUser stores.
		request(GetRequestUrl.getInstance().loginUrl(encode(userName), encode(userPwd)), "登录成功", "登录失败", new Runnable() {
			public void run() {
				new UserService(activity).saveUser(userName, userPwd);
				// Reuses the caller's Intent so any extras it carries reach HomeActivity;
				// finishing afterwards takes the login screen off the back stack.
				intent.setClass(activity, HomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}

	/**
	 * 注册：成功后保存账号密码并关闭注册界面
	 */
	public void regist(final String userName, final String userPwd) {
		request(GetRequestUrl.getInstance().registUrl(encode(userName), encode(userPwd)), "注册成功", "注册失败", new Runnable() {
			public void run() {
				new UserService(activity).saveUser(userName, userPwd);
				activity.finish();
			}
		});
	}

	/**
	 * 修改密码：成功后保存新密码并关闭界面
	 */
	public void modifyPasswd(final String userName, String oldPasswd, final String newPasswd) {
		// The old password is only sent to the server; only the new one is saved on success.
		request(GetRequestUrl.getInstance().modifyPwdUrl(encode(userName), encode(oldPasswd), encode(newPasswd)), "密码修改成功", "密码修改失败", new Runnable() {
			public void run() {
				new UserService(activity).saveUser(userName, newPasswd);
				activity.finish();
			}
		});
	}

	/**
	 * Percent-encodes a value for a query string, e.g. "a b&c" becomes "a+b%26c"; if UTF-8 were
	 * unsupported, the raw value is returned instead.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * 请求用户接口：result为"1"时提示成功并执行onSuccess，否则提示服务器返回的message或失败
	 */
	private void request(String url, final String successText, final String failText, final Runnable onSuccess) {
		HttpUtil.getRequest(url, 0, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String json = StringUtil.requestResult(values.getString("json_data"));
				// failText is the fallback for both a parse error and a reply without "message":
				// {"result":"0"} shows failText, while {"result":"0","message":"x"} shows x.
				String message = failText;
				try {
					JSONObject object = new JSONObject(json);
					if ("1".equals(object.optString("result"))) {
						Toast.makeText(activity, successText, Toast.LENGTH_SHORT).show();
						onSuccess.run();
						// Returning here skips the final toast, so a success shows only
						// successText.
						return;
					}
					message = object.optString("message", failText);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				// A network failure always shows failText, never a server message.
				Toast.makeText(activity, failText, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
