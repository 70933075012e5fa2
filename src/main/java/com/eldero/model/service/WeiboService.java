/*
 * Fetches a page of official microblog posts in the background and passes the reply to
 * ParserGuanFangWeibo with resids as an integer. It posts 456 to the Handler on success and 0
 * otherwise. weibotype 3 selects the per-resource URL that includes resids; every other type uses
 * the general URL.
 */
package com.eldero.model.service;

import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONException;

/**
 * 微博服务
 */
public class WeiboService {

	private Handler handler;

	public WeiboService(Handler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * 获取微博列表存入本地：成功发送456，失败发送0
	 */
	public class GetWeibo extends AsyncTask<String, Integer, String> {
		private String since_id, max_id, max_time, resids;
		private int nowpage, linages, weibotype;

		public GetWeibo(String since_id, String max_id, String max_time, int nowpage, int linages, int weibotype, String resids) {
			this.since_id = since_id;
			this.max_id = max_id;
			this.max_time = max_time;
			this.nowpage = nowpage;
			this.linages = linages;
			this.weibotype = weibotype;
			this.resids = resids;
		}

		@Override
		protected String doInBackground(String... params) {
			String url;
			if (weibotype == 3) {
				url = GetRequestUrl.getInstance().getUrlWeiboRes(since_id, max_id, max_time, nowpage, linages, resids);
			} else {
				url = GetRequestUrl.getInstance().getUrlWeibo(since_id, max_id, max_time, nowpage, linages);
			}
			String json = StringUtil.requestResult(HttpUtil.getRequest(url));
			if ("outime".equals(json)) {
				return json;
			}
			try {
				// resids is parsed as an int for every weibotype, not only for 3.
				ParserGuanFangWeibo.parserWeibo(json, Integer.parseInt(resids));
				return "success";
			} catch (JSONException e) {
				e.printStackTrace();
				return "fail";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Both the "outime" and the "fail" result map to 0.
			handler.sendEmptyMessage("success".equals(result) ? 456 : 0);
			super.onPostExecute(result);
		}
	}
}
