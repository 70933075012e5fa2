/*
 * Turns a JSON array of push categories into a stored list, copying each category's id, name and
 * public flag and taking its checked state from MessageCenterSelectService before saving the new
 * list through the same service. A malformed string is logged and nothing is saved.
 */
package com.eldero.model.dataparser;

import android.content.Context;

import com.eldero.model.service.MessageCenterSelectService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送分类解析
 */
public class ParserPushSorts {

	/**
	 * 解析推送分类并存入本地（保留已有的订阅状态，新分类默认订阅）
	 */
	public static void parserSorts(String json, Context context) {
		try {
			JSONArray array = new JSONArray(json);
			JSONArray stored = new JSONArray();
			MessageCenterSelectService service = new MessageCenterSelectService();
			for (int i = 0; i < array.length(); i++) {
				JSONObject sort = array.getJSONObject(i);
				String id = sort.optString("id");
				JSONObject item = new JSONObject();
				item.put("id", id);
				item.put("name", sort.optString("name"));
				item.put("isPublicSort", sort.optString("isPublicSort", "0"));
				// The checked state for this id is looked up while the loop runs, before saveSorts
				// is called once at the end.
				item.put("isChecked", service.isSortChecked(context, id));
				stored.put(item);
			}
			service.saveSorts(context, stored);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
