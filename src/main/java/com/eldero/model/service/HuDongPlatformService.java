/*
 * Wraps the interactive platform's server calls: departments, submitting, listing, detail, search
 * and login. It also reads the locally stored login and submitted-file data. Each network method
 * builds a URL with GetRequestUrl and calls HttpUtil.getRequest with a request code. In onSuccess
 * it sends the handler a Message whose arg1 equals that code (0, 111, 222, 333, 444 or 555) and
 * whose obj holds the parsed result or raw JSON. Every onFail is empty, so a failed request sends
 * nothing. Login state lives in the "user" preferences: userlogin writes it, isLogin reads userId
 * and Logout clears it.
 */
package com.eldero.model.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.HuDongPlatformData;
import com.eldero.model.dataparser.ParserHuDongPlatform;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;
import com.eldero.model.entity.HuDongPlatformFileEntity;
import com.eldero.model.entity.HudongPlatformSubmitEntity;
import com.eldero.model.entity.HudongPlatformUserEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetRequestListener;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

public class HuDongPlatformService {

	private Handler handler;
	private Context context;
	/**
	 * One parser is shared by the callbacks; userlogin builds its own instead.
	 */
	private ParserHuDongPlatform parserHuDongPlatform = new ParserHuDongPlatform(); // 数据解析类
	private SharedPreferences sharedPreferences; // 用户信息

	public HuDongPlatformService(Context context, Handler handler) {
		super();
		this.handler = handler;
		this.context = context;

		// Private preferences file "user", shared by isLogin, Logout and userlogin.
		sharedPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE); // 获取用户信息
	}

	// 首先检查用户是否已经登陆
	public boolean isLogin() {
		// The empty default covers both a never-logged-in user and a cleared file. A stored empty
		// userId also counts as logged out.
		String userIdString = sharedPreferences.getString("userId", "");
		if ("".equals(userIdString)) {
			return false;
		} else {
			return true;
		}
	}

	
	//用户注销方法
	public void Logout(){
		// clear removes every key in "user", including the stored login id and password, not only
		// userId.
		sharedPreferences.edit().clear().commit();
	}
	
	/**
	 * 获取部门列表
	 */
	public void getBuMenList() {

		// The unit id is fixed to "1" for every department request.
		String sysid = "1"; // 单位标识
		String requestUrl = GetRequestUrl.getInstance().getBuMenListUrl(sysid);
		HttpUtil.getRequest(requestUrl, 0, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString("json_data"); // 请求返回的json串
				ArrayList<HuDongPlatformBuMenEntity> arrayList = parserHuDongPlatform.getBuMenList(jsonBack);
				Message message = new Message();
				// arg1 0 marks the department list; what stays at its default of 0.
				message.arg1 = 0;
				message.obj = arrayList;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

	/**
	 * 提交办件（网上申请）
	 * 
	 * @param bundle
	 */
	public void submitFile(Bundle bundle) {

		String submitUrl = GetRequestUrl.getInstance().submitFileUrl(bundle);
		HttpUtil.getRequest(submitUrl, 111, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString("json_data");
				HudongPlatformSubmitEntity hudongPlatformSubmitEntity = parserHuDongPlatform.parserSubmitFile(jsonBack);
				// The acceptance code and query code are stored unless the result is "fail". Those
				// saved codes are what getFileCodeList later returns.
				if (!"fail".equals(hudongPlatformSubmitEntity.getSubmitResult())) {// 保存受理编号和查询码，供查询页选用
					new HuDongPlatformData(context).insertFileCode(hudongPlatformSubmitEntity);
				}
				Message message = new Message();
				message.arg1 = 111;
				message.obj = hudongPlatformSubmitEntity;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

	/**
	 * 获取办件列表（分公开的和用户自己的）
	 * 
	 * @param bundle
	 */
	public void getFileList(Bundle bundle) {

		// The "from" value "public" selects the public list URL. Any other value, or a missing
		// key, selects the user's own list.
		final String fromWhere = bundle.getString("from"); // 用于判断是查公开的还是查自己的
		String requestUrl;
		if ("public".equals(fromWhere)) {
			requestUrl = GetRequestUrl.getInstance().getFileListUrl(bundle);
		} else {
			requestUrl = GetRequestUrl.getInstance().getMyFileListUrl(bundle);
		}
		System.out.println("======办件列表===========>"+requestUrl);
		HttpUtil.getRequest(requestUrl, 222, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString("json_data");
				ArrayList<HuDongPlatformFileEntity> arrayList;
				// Both branches parse with the same method, so the two lists share one entity
				// format.
				if ("public".equals(fromWhere)) {
					arrayList = parserHuDongPlatform.getFileList(jsonBack);
				} else {
					arrayList = parserHuDongPlatform.getFileList(jsonBack);
				}
				Message message = new Message();
				message.arg1 = 222;
				message.obj = arrayList;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

	/**
	 * 获取办件详情(此处返回json串)
	 * 
	 * @param transactid
	 * @param sysid
	 */
	public void getFileContent(String transactid, String sysid) {

		String requestUrl = GetRequestUrl.getInstance().getFileContentUrl(transactid, sysid);
		
		HttpUtil.getRequest(requestUrl, 333, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString("json_data"); // 请求返回的json串
				Message message = new Message();
				message.arg1 = 333;
				// The raw JSON is passed on and the handler must parse it itself.
				message.obj = jsonBack;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

	/**
	 * 搜索办件
	 * 
	 * @param mailnumber
	 * @param querycode
	 * @param sysid
	 */
	public void searchFile(String mailnumber, String querycode, String sysid) {

		String requestUrl = GetRequestUrl.getInstance().searchFileUrl(mailnumber, querycode, sysid);
		
		HttpUtil.getRequest(requestUrl, 444, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString("json_data"); // 请求返回的json串
				Message message = new Message();
				message.arg1 = 444;
				message.obj = jsonBack;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

	/**
	 * 用户登陆
	 * 
	 * @param logid
	 * @param pwd
	 */
	public void userlogin(final String logid, final String pwd) {

		String requestUrl = GetRequestUrl.getInstance().userLoginUrl(logid, pwd);
		
		HttpUtil.getRequest(requestUrl, 555, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString("json_data");
				ParserHuDongPlatform parserHuDongPlatform = new ParserHuDongPlatform();
				HudongPlatformUserEntity userEntity = parserHuDongPlatform.getUser(jsonBack);
				if ("true".equals(userEntity.getLogResult())) {
					// Each value is committed separately, and only when logResult is "true". The
					// message below is sent either way, so the handler must check the entity's
					// result.
					sharedPreferences.edit().putString("userId", userEntity.getUserId()).commit();
					sharedPreferences.edit().putString("loginId", logid).commit();
					sharedPreferences.edit().putString("loginPwd", pwd).commit();
					sharedPreferences.edit().putString("userEmail", userEntity.getUserEmail()).commit();
					sharedPreferences.edit().putString("userName", userEntity.getUserName()).commit();
					sharedPreferences.edit().putString("userPhone", userEntity.getUserPhone()).commit();
				}
				Message message = new Message();
				message.arg1 = 555;
				message.obj = userEntity;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {

			}
		});
	}

	/**
	 * 获取已提交的办件列表（用作查询用）
	 */
	public ArrayList<HudongPlatformSubmitEntity> getFileCodeList() {
		// Uses the application context rather than the context field given to the constructor.
		HuDongPlatformData huDongPlatformData = new HuDongPlatformData(WeimenHuApp.context);
		ArrayList<HudongPlatformSubmitEntity> arrayList = huDongPlatformData.getFileCode();
		return arrayList;
	}

}
