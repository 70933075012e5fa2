/*
 * Parses a push-message response object into PushListEntity items, copies each item's image URL
 * array, and stores the server's more-pages indicator in the static havemore field.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.PushListEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 推送消息列表解析
 */
public class ParserPushList {

	/** 是否还有更多：1 有 */
	public static int havemore = 0;

	public static ArrayList<PushListEntity> parserPushList(String json) throws JSONException {
		ArrayList<PushListEntity> list = new ArrayList<PushListEntity>();
		JSONObject object = new JSONObject(json);
		// An absent havemore resets the field to 0, so a 1 from an earlier page does not carry
		// over.
		havemore = object.optInt("havemore", 0);
		JSONArray array = object.optJSONArray("list");
		// A missing list yields an empty result rather than an exception.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			PushListEntity entity = new PushListEntity();
			entity.setInfoId(item.optString("infoId"));
			entity.setInfoTitle(item.optString("infoTitle"));
			entity.setSubText(item.optString("subText"));
			entity.setInfotime(item.optString("infotime"));
			entity.setInfoUrl(item.optString("infoUrl"));
			// Items without infoType default to "1".
			entity.setInfoType(item.optString("infoType", "1"));
			entity.setSource(item.optString("source"));
			ArrayList<String> imgUrls = new ArrayList<String>();
			JSONArray imgs = item.optJSONArray("imgUrls");
			// Each image entry is read as a string; a missing imgUrls array gives an empty list.
			for (int j = 0; imgs != null && j < imgs.length(); j++) {
				imgUrls.add(imgs.getString(j));
			}
			entity.setImgUrls(imgUrls);
			list.add(entity);
		}
		return list;
	}
}
