/*
 * Fetches push messages asynchronously and answers the caller's Handler with what=0 and an
 * ArrayList in obj, both on success and on failure. Messages whose ids are in
 * MessageCenterService's deleted list are dropped before sending.
 */
package com.eldero.model.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dataparser.ParserPushList;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetRequestListener;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 推送消息服务
 */
public class PushService {

	/**
	 * 获取推送消息列表（已删除的不显示），结果以what=0、obj=列表发送
	 */
	public void getPushList(final Handler handler, String sorts, String sinceTime, String nextTime, int linages) {
		String url = GetRequestUrl.getInstance().reqPushListUrl(sorts, sinceTime, nextTime, linages);
		HttpUtil.getRequest(url, 0, new NetRequestListener() {
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				ArrayList<PushListEntity> list = new ArrayList<PushListEntity>();
				String json = StringUtil.requestResult(values.getString("json_data"));
				// The literal "outime" reply skips parsing and yields an empty list.
				if (!"outime".equals(json)) {
					try {
						// A JSONException from the parser happens before any item is added, so the
						// list sent is empty.
						for (PushListEntity entity : ParserPushList.parserPushList(json)) {
							if (!MessageCenterService.isDeleted(WeimenHuApp.context, entity.getInfoId())) {
								list.add(entity);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				sendList(handler, list);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				// Clears the parser's static havemore flag before the empty list is sent.
				ParserPushList.havemore = 0;
				sendList(handler, new ArrayList<PushListEntity>());
			}
		});
	}

	private static void sendList(Handler handler, ArrayList<PushListEntity> list) {
		Message message = new Message();
		message.what = 0;
		message.obj = list;
		handler.sendMessage(message);
	}
}
