/*
 * Saves a JSON array of article entries into the info table through InfoData, then sets the shared
 * isNext flag according to whether the page was empty. Each entry keeps the resource id given in
 * its own JSON.
 */
package com.eldero.model.dataparser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.InfoData;
import com.eldero.model.entity.InfoEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息列表数据解析，解析后存入本地信息表
 */
public class ParserInfoList {

	/**
	 * Static, so it holds the result of whichever parse ran last.
	 */
	public static boolean isNext = true; // 是否有下一页

	/**
	 * 解析信息列表并保存
	 * 
	 * @param json 信息列表（数组）
	 * @param flag r是资源，c是栏目（两者存法相同，读取时区分排序）
	 */
	public static void parserInfo(String json, String flag) throws JSONException {
		// A body that is not an array throws before anything is saved; a failure on a later
		// element leaves the earlier entries saved.
		JSONArray array = new JSONArray(json);
		InfoData infoData = new InfoData(WeimenHuApp.context);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			InfoEntity entity = new InfoEntity();
			entity.setI_id(object.optString("i_id"));
			// A missing resource id becomes 0, and that value becomes part of the upsert key.
			entity.setI_inforesourceid(object.optInt("i_inforesourceid"));
			entity.setVc_infotitle(object.optString("vc_infotitle"));
			entity.setVc_infosubtext(object.optString("vc_infosubtext"));
			entity.setVc_infotime(object.optString("vc_infotime"));
			entity.setVc_infofrom(object.optString("vc_infofrom"));
			entity.setVc_infotitleurl(object.optString("vc_infotitleurl"));
			entity.setVc_infopic(object.optString("vc_infopic"));
			entity.setVc_infobigpic(object.optString("vc_infobigpic"));
			entity.setVc_infostatus(object.optString("vc_infostatus"));
			entity.setVc_infocontenttext(object.optString("vc_infocontenttext"));
			entity.setVc_weibofrom(object.optString("vc_weibofrom"));
			entity.setVc_infovideopath(object.optString("vc_infovideopath"));
			entity.setVc_infoaudiopath(object.optString("vc_infoaudiopath"));
			entity.setVc_poiLocation(object.optString("vc_poiLocation"));
			entity.setPoiType(object.optInt("poiType"));
			entity.setKey(object.optString("key"));
			entity.setTopId(object.optString("topId"));
			entity.setOrderid(object.optString("orderid"));
			entity.setType(object.optString("type"));
			entity.setHeadUrl(object.optString("headUrl"));
			// Upserting by id and resource id means that reloading a page neither duplicates rows
			// nor resets their read state.
			infoData.insertInfo(entity);
		}
		// 返回空页时说明已没有更多信息
		isNext = array.length() > 0;
	}
}
