/*
 * Loads the home layout from JSON into the local tables. parserHome walks the channel array and
 * writes each channel together with a comma-separated list of its resource ids. It links channels
 * and resources through ChannelResData and saves every resource at top level. parserChannelPic
 * refreshes the picture, first-info text and new flag on existing rows. parserSonCate replaces one
 * resource's children and sets the shared isHavaSonCate flag.
 */
package com.eldero.model.dataparser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.service.HomeService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页栏目解析：频道、资源存入本地数据库
 */
public class ParserHome {

	/** 首页资源所在频道 */
	private static final int HOME_CHANNEL = 230;

	/** 最近一次请求的资源是否有子栏目 */
	public static boolean isHavaSonCate = false;

	/**
	 * 解析首页栏目（频道及其资源），按返回顺序存入channel、resource、channelres表
	 */
	public void parserHome(String json, HomeService homeService) throws JSONException {
		DatabaseOpenHelper db = DatabaseOpenHelper.getInstance(WeimenHuApp.context);
		ChannelResData crd = new ChannelResData(WeimenHuApp.context);
		JSONArray channels = new JSONArray(json);
		for (int i = 0; i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			int channelId = channel.getInt("i_id");
			// A channel without a resources array is treated as having none.
			JSONArray resources = channel.optJSONArray("resources");
			if (resources == null) {
				resources = new JSONArray();
			}
			StringBuilder resids = new StringBuilder();
			for (int j = 0; j < resources.length(); j++) {
				// Builds the id list in response order: resources 11 and 14 give "11,14".
				resids.append(j > 0 ? "," : "").append(resources.getJSONObject(j).getInt("i_id"));
			}
			// A missing haveNew is stored as "0"; other missing strings become empty through
			// optString.
			db.execSQL("INSERT INTO channel(channelid, channelname, channelpic, channelinfo, haveNew, resids) VALUES (?,?,?,?,?,?)",
					new String[]{String.valueOf(channelId), channel.optString("vc_name"), channel.optString("vc_pic"),
							channel.optString("vc_info"), channel.optString("haveNew", "0"), resids.toString()});
			// Each channel other than 230 is linked into channel 230 with flag "c", using the
			// order value that getMaxOrderId returns for channel 230.
			if (channelId != HOME_CHANNEL) {
				ChannelEntity che = new ChannelEntity();
				che.setI_id(channelId);
				che.setVc_channelType(channel.optInt("vc_channelType"));
				crd.insertCheRes(che, "c", crd.getMaxOrderId(HOME_CHANNEL));
			}
			for (int j = 0; j < resources.length(); j++) {
				JSONObject res = resources.getJSONObject(j);
				// Saved with parent 0, so every resource listed under a channel is top level.
				saveResource(res, 0);
				ResourceEntity re = new ResourceEntity();
				re.setI_id(res.getInt("i_id"));
				re.setI_channelid(channelId);
				// Each resource is linked to its own channel with flag "r", using the order value
				// that getMaxOrderId returns for that channel.
				crd.insertCheRes(re, "r", crd.getMaxOrderId(channelId));
			}
		}
	}

	/**
	 * 存入一条资源（已存在则更新）
	 */
	private static void saveResource(JSONObject res, int parResourceId) throws JSONException {
		// Missing type-like fields default to "0" and text fields to empty; insertResource then
		// replaces any row with the same id.
		ResourceEntity re = new ResourceEntity();
		re.setI_id(res.getInt("i_id"));
		re.setVc_resname(res.optString("vc_resname"));
		re.setVc_respic(res.optString("vc_respic"));
		re.setVc_resfirstinfo(res.optString("vc_resfirstinfo"));
		re.setHaveNew(res.optString("haveNew", "0"));
		re.setVc_type(res.optString("vc_type", "0"));
		re.setVc_contenttype(res.optString("vc_contenttype", "0"));
		re.setVc_url(res.optString("vc_url"));
		re.setShowtype(res.optString("showtype"));
		re.setVc_hudongtype(res.optString("vc_hudongtype", "0"));
		re.setInfotype(res.optString("infotype", "0"));
		new ResourceData(WeimenHuApp.context).insertResource(re, parResourceId);
	}

	/**
	 * 解析频道、资源的图片及最新信息标记
	 */
	public static void parserChannelPic(String json) throws JSONException {
		DatabaseOpenHelper db = DatabaseOpenHelper.getInstance(WeimenHuApp.context);
		JSONObject object = new JSONObject(json);
		JSONArray resources = object.optJSONArray("resource");
		// The null check in the loop condition skips the loop when the response has no resource
		// array.
		for (int i = 0; resources != null && i < resources.length(); i++) {
			JSONObject res = resources.getJSONObject(i);
			// Only rows that already exist are updated; ids missing from the table change nothing.
			db.execSQL("UPDATE resource SET resourcepic = ?, resfirstinfo = ?, haveNew = ? WHERE resourceid = ?",
					new String[]{res.optString("vc_respic"), res.optString("vc_resfirstinfo"), res.optString("haveNew", "0"),
							String.valueOf(res.getInt("i_id"))});
		}
		JSONArray channels = object.optJSONArray("channel");
		for (int i = 0; channels != null && i < channels.length(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			db.execSQL("UPDATE channel SET channelpic = ?, channelinfo = ?, haveNew = ? WHERE channelid = ?",
					new String[]{channel.optString("vc_pic"), channel.optString("vc_info"), channel.optString("haveNew", "0"),
							String.valueOf(channel.getInt("i_id"))});
		}
	}

	/**
	 * 解析子栏目，存为resid的下级资源
	 */
	public static void parserSonCate(String json, int resid) throws JSONException {
		DatabaseOpenHelper db = DatabaseOpenHelper.getInstance(WeimenHuApp.context);
		JSONArray sons = new JSONArray(json);
		// The old children of resid are removed first, so children the server no longer returns
		// disappear locally.
		db.delete("resource", "parresourceid = ?", new String[]{String.valueOf(resid)});
		for (int i = 0; i < sons.length(); i++) {
			saveResource(sons.getJSONObject(i), resid);
		}
		// A static flag that callers read after this call; an empty array sets it to false.
		isHavaSonCate = sons.length() > 0;
	}
}
