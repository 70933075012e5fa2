/*
 * Parses revelation categories and paged revelation lists from top-level JSON arrays into
 * entities. parserList also sets the shared static haveMore flag, which callers read after each
 * page.
 */
package com.eldero.model.dataparser;

import com.eldero.model.entity.RevelationListEntity;
import com.eldero.model.entity.RevelationSortsEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料分类及爆料列表数据解析
 */
public class ParserRevelationList {

	/**
	 * Only parserList writes this, so it reflects the last page parsed successfully.
	 */
	public static boolean haveMore = false; // 是否有下一页

	/**
	 * 解析爆料分类
	 */
	public static ArrayList<RevelationSortsEntity> parserSorts(String json) throws JSONException {
		ArrayList<RevelationSortsEntity> list = new ArrayList<RevelationSortsEntity>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			RevelationSortsEntity entity = new RevelationSortsEntity();
			// getInt makes id required: a missing or non-numeric id throws, and the whole array is
			// rejected.
			entity.setId(object.getInt("id"));
			entity.setGroupname(object.optString("groupname"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * 解析一页爆料，满页时认为还有下一页
	 * 
	 * @param json
	 * @param pagesize 每页条数
	 */
	public static ArrayList<RevelationListEntity> parserList(String json, int pagesize) throws JSONException {
		ArrayList<RevelationListEntity> list = new ArrayList<RevelationListEntity>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			RevelationListEntity entity = new RevelationListEntity();
			// The same rule as for categories applies: one bad id rejects the page, while the
			// other fields fall back to empty strings.
			entity.setId(object.getInt("id"));
			entity.setContent(object.optString("content"));
			entity.setImgUrl(object.optString("imgUrl"));
			entity.setAudioUrl(object.optString("audioUrl"));
			entity.setVideoUrl(object.optString("videoUrl"));
			entity.setLocation(object.optString("location"));
			entity.setAudit(object.optString("audit"));
			entity.setTime(object.optString("time"));
			list.add(entity);
		}
		// A full page counts as having more. With pagesize 20, 20 items give true and 19 give
		// false; a pagesize of 0 always gives true. The flag is left unchanged if parsing throws,
		// because it is assigned after the loop.
		haveMore = array.length() >= pagesize;
		return list;
	}
}
