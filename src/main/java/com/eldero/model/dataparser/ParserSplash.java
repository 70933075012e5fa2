/*
 * Parses the site-state JSON object. Feature switches are written to the given SharedPreferences
 * in one commit, then the resource permission list is parsed into ConsFunEntity items and
 * published through the static funList.
 */
package com.eldero.model.dataparser;

import android.content.SharedPreferences;

import com.eldero.model.entity.ConsFunEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点状态解析
 */
public class ParserSplash {

	/** 资源权限列表（菜单按此显示、隐藏或标记试用） */
	public static List<ConsFunEntity> funList;

	/**
	 * 解析站点状态：功能开关存入"Weimenhui"，权限列表存入funList
	 */
	public static void parserSiteState(String json, SharedPreferences sharedPreferences) throws JSONException {
		JSONObject object = new JSONObject(json);
		// Every key is written on each call, using "0", "", 0 or 1 for weibotype when the response
		// omits it, so older values are always overwritten; commit writes synchronously.
		sharedPreferences.edit().putString("jsearch", object.optString("jsearch", "0"))
				.putString("newVoice", object.optString("newVoice", "0"))
				.putString("newMessage", object.optString("newMessage", "0"))
				.putString("weiboname", object.optString("weiboname", ""))
				.putInt("booksites", object.optInt("booksites", 0))
				.putInt("sendweibo", object.optInt("sendweibo", 0))
				.putInt("weibotype", object.optInt("weibotype", 1)).commit();
		List<ConsFunEntity> list = new ArrayList<ConsFunEntity>();
		JSONArray array = object.optJSONArray("funList");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject fun = array.getJSONObject(i);
			ConsFunEntity entity = new ConsFunEntity();
			entity.setResourceType(fun.optString("resourceType"));
			entity.setState(fun.optString("state"));
			entity.setHudongType(fun.optString("hudongType"));
			list.add(entity);
		}
		// funList is replaced only after the whole array parses. A failing entry leaves the old
		// list in place even though the preferences above are already committed, and a missing
		// array yields an empty list rather than null.
		funList = list;
	}
}
