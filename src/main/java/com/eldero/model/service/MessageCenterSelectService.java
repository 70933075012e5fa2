/*
 * Keeps the push-category list as a JSON array string under key "sorts" in the "pushsorts"
 * preferences, and answers which categories are subscribed. Every read goes through loadSorts,
 * which falls back to an empty array when the stored text does not parse. Writes replace the whole
 * array through saveSorts. A category with no stored isChecked flag, or not stored at all, counts
 * as subscribed. MessageCenterService reads the same array through the package-visible loadSorts.
 */
package com.eldero.model.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.model.entity.PushSortsEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetRequestListener;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推送分类选择服务（分类保存在"pushsorts"中）
 */
public class MessageCenterSelectService {

	/** 请求码：推送分类 */
	public static final int TYPE_SORTS = 6;

	/**
	 * 请求推送分类
	 */
	public void reqPushSorts(String sorts, int flag, NetRequestListener listener) {
		// TYPE_SORTS is passed as the request code so a shared listener can tell this reply apart
		// from others.
		HttpUtil.getRequest(GetRequestUrl.getInstance().reqPushSorts(sorts, flag), TYPE_SORTS, listener);
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("pushsorts", Context.MODE_PRIVATE);
	}

	/**
	 * 本地保存的分类（json数组）
	 */
	JSONArray loadSorts(Context context) {
		try {
			// The "[]" default makes a first run yield an empty array rather than a parse error.
			return new JSONArray(getPrefs(context).getString("sorts", "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

	public void saveSorts(Context context, JSONArray sorts) {
		// commit writes synchronously, so a following loadSorts sees the new array.
		getPrefs(context).edit().putString("sorts", sorts.toString()).commit();
	}

	/**
	 * 分类是否订阅（未保存过的分类默认订阅）
	 */
	public boolean isSortChecked(Context context, String id) {
		JSONArray sorts = loadSorts(context);
		for (int i = 0; i < sorts.length(); i++) {
			JSONObject sort = sorts.optJSONObject(i);
			if (id.equals(sort.optString("id"))) {
				return sort.optBoolean("isChecked", true);
			}
		}
		// Ids not in the stored list default to subscribed, the same as a missing isChecked flag
		// above.
		return true;
	}

	/**
	 * 本地分类列表
	 */
	public ArrayList<PushSortsEntity> getSortValues(Context context) {
		ArrayList<PushSortsEntity> list = new ArrayList<PushSortsEntity>();
		JSONArray sorts = loadSorts(context);
		for (int i = 0; i < sorts.length(); i++) {
			JSONObject sort = sorts.optJSONObject(i);
			PushSortsEntity entity = new PushSortsEntity();
			entity.setId(sort.optString("id"));
			entity.setName(sort.optString("name"));
			entity.setIsPublicSort(sort.optString("isPublicSort"));
			entity.setChecked(sort.optBoolean("isChecked", true));
			list.add(entity);
		}
		return list;
	}

	/**
	 * 本地所有分类的id（逗号分隔）
	 */
	public String getSort(Context context) {
		StringBuilder ids = new StringBuilder();
		JSONArray sorts = loadSorts(context);
		for (int i = 0; i < sorts.length(); i++) {
			// The separator goes only between ids: stored ids a, b, c give "a,b,c", and an empty
			// array gives "".
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(sorts.optJSONObject(i).optString("id"));
		}
		return ids.toString();
	}

	/** 订阅分类 */
	public void updateSortIsChecked(Context context, String id) {
		setChecked(context, id, true);
	}

	/** 取消订阅分类 */
	public void updateSortNotChecked(Context context, String id) {
		setChecked(context, id, false);
	}

	private void setChecked(Context context, String id, boolean checked) {
		// Load, modify, save: each entry with a matching id is updated, and the whole array is
		// written back even when nothing matched.
		JSONArray sorts = loadSorts(context);
		try {
			for (int i = 0; i < sorts.length(); i++) {
				JSONObject sort = sorts.getJSONObject(i);
				if (id.equals(sort.optString("id"))) {
					sort.put("isChecked", checked);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		saveSorts(context, sorts);
	}
}
