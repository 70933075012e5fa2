/*
 * Derives subscription data from the category array that MessageCenterSelectService stores. It
 * also records deleted push messages in the same "pushsorts" preferences file, as one
 * comma-delimited string. PushService calls isDeleted to filter its lists.
 */
package com.eldero.model.service;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;

/**
 * 消息中心服务
 */
public class MessageCenterService {

	/**
	 * 已订阅分类id（公共分类总是订阅），用作推送标签
	 */
	public LinkedHashSet<String> getSortHashSet(Context context) {
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		JSONArray sorts = new MessageCenterSelectService().loadSorts(context);
		for (int i = 0; i < sorts.length(); i++) {
			JSONObject sort = sorts.optJSONObject(i);
			// A public category (isPublicSort "1") is included even when unchecked; the
			// LinkedHashSet drops repeated ids and keeps the stored order.
			if (sort.optBoolean("isChecked", true) || "1".equals(sort.optString("isPublicSort"))) {
				set.add(sort.optString("id"));
			}
		}
		return set;
	}

	/**
	 * 已订阅分类id（逗号分隔）
	 */
	public String getStrBySortIdIsChecked(Context context) {
		StringBuilder ids = new StringBuilder();
		for (String id : getSortHashSet(context)) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(id);
		}
		return ids.toString();
	}

	/**
	 * 删除推送消息（记下已删除的id，列表不再显示）
	 */
	public void deletePushDetails(Context context, String infoId) {
		SharedPreferences sp = context.getSharedPreferences("pushsorts", Context.MODE_PRIVATE);
		// The string starts and ends with a comma: deleting "7" and then "12" gives ",7,12,", so
		// isDeleted can look for ",7," without matching "17".
		sp.edit().putString("deleted", sp.getString("deleted", ",") + infoId + ",").commit();
	}

	/**
	 * 推送消息是否已删除
	 */
	public static boolean isDeleted(Context context, String infoId) {
		return context.getSharedPreferences("pushsorts", Context.MODE_PRIVATE).getString("deleted", ",").contains("," + infoId + ",");
	}
}
