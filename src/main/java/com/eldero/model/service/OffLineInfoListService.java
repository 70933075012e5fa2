package com.eldero.model.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.network.GetRequestUrl;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 离线阅读页的业务方法（信息与在线列表共用本地信息表）
 */
public class OffLineInfoListService {

	private Handler handler;

	public OffLineInfoListService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 获取本地保存的信息列表
	 * 
	 * @param resids
	 * @param count 每页条数，小于1时按网络取10或15条
	 * @param nowpage
	 * @param flag r是资源，c是栏目
	 * @param key 未用
	 * @return
	 */
	public ArrayList<OffLineInfoEntity> getInfoList(String resids, int count, int nowpage, String flag, String key) {
		ArrayList<OffLineInfoEntity> list = new ArrayList<OffLineInfoEntity>();
		for (InfoEntity info : new InfoListService().getInfoList(resids, count, nowpage, flag)) {
			OffLineInfoEntity entity = new OffLineInfoEntity();
			try {
				for (Field field : InfoEntity.class.getFields()) {// 复制全部字段
					field.set(entity, field.get(info));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			list.add(entity);
		}
		return list;
	}

	/**
	 * 修改已读
	 */
	public boolean isRead(String infoid) {
		return new InfoData(WeimenHuApp.context).isRead(infoid);
	}

	/**
	 * 请求下一页信息并保存，成功发送456，失败发送0
	 */
	public class GetInfo extends AsyncTask<String, Integer, Boolean> {

		private String resids;
		private String since_id;
		private String max_id;
		private String key;
		private String topId;
		private int needContent;
		private int nowpage;
		private String flag;

		public GetInfo(String id, String since_id, String max_id, String key,
				String topId, int needContent, int nowpage, String flag) {
			this.resids = id;
			this.since_id = since_id;
			this.max_id = max_id;
			this.key = key;
			this.topId = topId;
			this.needContent = needContent;
			this.nowpage = nowpage;
			this.flag = flag;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String strUrl;
			if ("r".equals(flag)) {
				strUrl = GetRequestUrl.getInstance().getUrlInfo(resids, since_id, max_id, key, topId, needContent, nowpage);
			} else {
				strUrl = GetRequestUrl.getInstance().getUrlInfo(resids, since_id, max_id);
			}
			String json = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			try {
				ParserInfoList.parserInfo(json, flag);
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Message message = new Message();
			message.what = result ? 456 : 0;
			handler.sendMessage(message);
		}
	}
}
