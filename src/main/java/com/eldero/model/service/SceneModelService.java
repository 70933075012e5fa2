/*
 * Reads child resources from the local resource table and fetches picture-resource info from the
 * network. GetMoreCate passes the reply to ParserInfoList.parserInfo with type "r". It reports
 * only success or failure to the Handler, as what 123 or 0, with no data attached.
 */
package com.eldero.model.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 场景模式的业务方法
 */
public class SceneModelService {

	private Handler handler;

	public SceneModelService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 获取某资源下的子资源（由ParserHome.parserSonCate保存）
	 * 
	 * @param resid 父资源id
	 * @return
	 */
	public ArrayList<ResourceEntity> getSonRes(int resid) {
		// A new ResourceData on the application context is created for each call.
		return new ResourceData(WeimenHuApp.context).getSonRes(resid);
	}

	/**
	 * 获取图片资源下的信息并保存，成功发送123，失败发送0
	 */
	public class GetMoreCate extends AsyncTask<String, Integer, Boolean> {

		private String resid;
		private String since_id;
		private String max_id;

		public GetMoreCate(String resid, String since_id, String max_id) {
			this.resid = resid;
			this.since_id = since_id;
			this.max_id = max_id;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// since_id and max_id go unchanged into the URL builder.
			String strUrl = GetRequestUrl.getInstance().getUrlInfo(resid, since_id, max_id);
			String json = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			try {
				// The parser's return value is not used; success means only that no JSONException
				// was thrown.
				ParserInfoList.parserInfo(json, "r");
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Message message = new Message();
			message.what = result ? 123 : 0;
			handler.sendMessage(message);
		}
	}
}
