/*
 * Parses one page of subscribed resources. It stores the paging flag in the shared static havemore
 * and maps each entry of "list" into a SubEntity, with several type fields defaulting to "0".
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.SubEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 订阅资源列表解析
 */
public class ParserResSub {

	/** 是否还有更多："1" 有 */
	public static String havemore = "0";

	public static ArrayList<SubEntity> parserResSub(String json) throws JSONException {
		ArrayList<SubEntity> list = new ArrayList<SubEntity>();
		JSONObject object = new JSONObject(json);
		// havemore is overwritten on every call before any entry is read, so it keeps the new
		// value even if a later entry throws; a missing key gives "0".
		havemore = object.optString("havemore", "0");
		JSONArray array = object.optJSONArray("list");
		// A missing or non-array "list" gives an empty result rather than an error.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			SubEntity entity = new SubEntity();
			// getInt throws JSONException for a missing or non-numeric resourceId, which aborts
			// the whole page.
			entity.setResourceId(item.getInt("resourceId"));
			entity.setResourceName(item.optString("resourceName"));
			entity.setResourcePic(item.optString("resourcePic"));
			entity.setResourceType(item.optString("resourceType", "0"));
			entity.setHanSonCate(item.optString("hanSonCate", "0"));
			entity.setRemark(item.optString("remark"));
			entity.setTime(item.optString("time"));
			entity.setVc_url(item.optString("vc_url"));
			entity.setHudongtype(item.optString("hudongtype", "0"));
			entity.setContenttype(item.optString("contenttype", "0"));
			entity.setInfotype(item.optString("infotype", "0"));
			entity.setShowtype(item.optString("showtype"));
			list.add(entity);
		}
		return list;
	}
}
