/*
 * Turns a JSON array of official microblog posts into InfoEntity rows under a resource chosen by
 * the caller, tags each row with the status "weibo", and sets a shared static flag to show whether
 * the page held any posts. getErrorCode reads the error code from a response object and does not
 * depend on the parsing.
 */
package com.eldero.model.dataparser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.InfoData;
import com.eldero.model.entity.InfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方微博解析，解析后存入本地信息表
 */
public class ParserGuanFangWeibo {

	/** 是否有下一页 */
	public static boolean havenext = true;

	/**
	 * 解析微博列表，存为资源resid下的信息（状态"weibo"）
	 */
	public static void parserWeibo(String json, int resid) throws JSONException {
		// A body that is not an array throws before any row is written; a failure partway through
		// leaves the earlier posts saved.
		JSONArray array = new JSONArray(json);
		InfoData infoData = new InfoData(WeimenHuApp.context);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			InfoEntity entity = new InfoEntity();
			entity.setI_id(object.optString("i_id"));
			// The resource id comes from the caller, not from the JSON.
			entity.setI_inforesourceid(resid);
			entity.setVc_infotitle(object.optString("vc_infotitle"));
			entity.setVc_infosubtext(object.optString("vc_infosubtext"));
			entity.setVc_infotime(object.optString("vc_infotime"));
			entity.setVc_infofrom(object.optString("vc_infofrom"));
			entity.setVc_infotitleurl(object.optString("vc_infotitleurl"));
			entity.setVc_infopic(object.optString("vc_infopic"));
			entity.setVc_infobigpic(object.optString("vc_infobigpic"));
			entity.setVc_infostatus("weibo");
			entity.setVc_infocontenttext(object.optString("vc_infocontenttext"));
			entity.setVc_weibofrom(object.optString("vc_weibofrom"));
			entity.setHeadUrl(object.optString("headUrl"));
			// Rows are upserted by id and resource, so fetching a page again refreshes its posts
			// without duplicating them.
			infoData.insertInfo(entity);
		}
		// 返回空页时说明已没有更多
		havenext = array.length() > 0;
	}

	/**
	 * 微博接口返回的错误码，0为成功，无法解析时为-1
	 */
	public static int getErrorCode(String response) {
		try {
			// A missing errcode and unparsable text both give -1.
			return new JSONObject(response).optInt("errcode", -1);
		} catch (JSONException e) {
			return -1;
		}
	}
}
