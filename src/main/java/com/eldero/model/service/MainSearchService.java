/*
 * Runs a keyword search off the UI thread and publishes one page of results through a shared
 * static list. KeyWord fetches the page, parses a JSON array into SearchEntity objects and
 * replaces arry only after the whole array has parsed. It then sends the caller's Handler what=123
 * on success or 0 on a JSON error. Readers should look at arry only after receiving 123.
 */
package com.eldero.model.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.model.entity.SearchEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全站搜索的业务方法
 */
public class MainSearchService {

	/**
	 * Replaced by a new list on each successful parse and never appended to; a failed parse leaves
	 * the previous page in place.
	 */
	public static ArrayList<SearchEntity> arry = new ArrayList<SearchEntity>(); // 最近一次检索到的一页结果

	/**
	 * 按关键字检索一页，成功发送123，失败发送0
	 */
	public class KeyWord extends AsyncTask<String, Integer, Boolean> {

		private String keyword;
		private int nowpage;
		private Handler handler;

		public KeyWord(String keyword, int nowpage, Handler handler) {
			this.keyword = keyword;
			this.nowpage = nowpage;
			this.handler = handler;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String strUrl = GetRequestUrl.getInstance().getUrlSearch(keyword, nowpage);
			String json = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			try {
				JSONArray array = new JSONArray(json);
				// Filled as a local list so that an error part-way through the array leaves arry
				// untouched.
				ArrayList<SearchEntity> list = new ArrayList<SearchEntity>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					SearchEntity entity = new SearchEntity();
					entity.setId(object.optString("id"));
					entity.setTitle(object.optString("title"));
					entity.setDescription(object.optString("description"));
					entity.setPubDate(object.optString("pubDate"));
					entity.setLink(object.optString("link"));
					entity.setinfoType(object.optString("infoType"));
					list.add(entity);
				}
				arry = list;
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Message message = new Message();
			// onPostExecute runs on the main thread after doInBackground returns, so the Handler
			// hears of the result only once arry has been assigned.
			message.what = result ? 123 : 0;
			handler.sendMessage(message);
		}
	}
}
