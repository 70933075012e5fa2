package com.eldero.model.dataparser;

import com.eldero.model.entity.SubEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订阅资源列表解析
 */
public class ParserResSub {

	/** 是否还有更多："1" 有 */
	public static String havemore = "0";

	/** 资源的完整信息（链接、互动类型等），订阅时存入本地 */
	public static HashMap<Integer, JSONObject> resInfo = new HashMap<Integer, JSONObject>();

	public static ArrayList<SubEntity> parserResSub(String json) throws JSONException {
		ArrayList<SubEntity> list = new ArrayList<SubEntity>();
		JSONObject object = new JSONObject(json);
		havemore = object.optString("havemore", "0");
		JSONArray array = object.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			SubEntity entity = new SubEntity();
			entity.setResourceId(item.getInt("resourceId"));
			entity.setResourceName(item.optString("resourceName"));
			entity.setResourcePic(item.optString("resourcePic"));
			entity.setResourceType(item.optString("resourceType", "0"));
			entity.setHanSonCate(item.optString("hanSonCate", "0"));
			entity.setRemark(item.optString("remark"));
			entity.setTime(item.optString("time"));
			resInfo.put(entity.getResourceId(), item);
			list.add(entity);
		}
		return list;
	}
}
