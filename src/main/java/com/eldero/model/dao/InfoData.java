/*
 * Persists article records in the info table and serves them back in pages for one or several
 * resources. insertInfo upserts on the pair infoid and inforesourceid, so repeated downloads
 * refresh the content without clearing the read flag, which only isRead sets. getInfoById turns a
 * comma-separated id string into a list of bound placeholders and picks the sort order from flag.
 * getResSinceInfoTimes reports the newest stored time for each resource as two parallel
 * comma-separated lists.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 信息表 访问数据库
 */
public class InfoData {

	/**
	 * This order defines the cursor indexes 0 to 21 that getInfoById reads.
	 */
	private static final String COLUMNS = "infoid, inforesourceid, infotitle, infosubtext, infotime, infofrom, infotitleurl, infopic, infobigpic,"
			+ " infostatus, infocontenttext, weibofrom, infovideopath, infoaudiopath, poilocation, poitype, keys, topid, orderid, type, headurl, isread";

	private DatabaseOpenHelper dbOpenHelper;

	public InfoData(Context ctx) {
		this.dbOpenHelper = DatabaseOpenHelper.getInstance(ctx);
	}

	/**
	 * 存入一条信息：同一资源下已有该信息则更新（保留已读标记），否则插入
	 */
	public boolean insertInfo(InfoEntity info) {
		ContentValues values = new ContentValues();
		values.put("infoid", info.getI_id());
		values.put("inforesourceid", info.getI_inforesourceid());
		values.put("infotitle", info.getVc_infotitle());
		values.put("infosubtext", info.getVc_infosubtext());
		values.put("infotime", info.getVc_infotime());
		values.put("infofrom", info.getVc_infofrom());
		values.put("infotitleurl", info.getVc_infotitleurl());
		values.put("infopic", info.getVc_infopic());
		values.put("infobigpic", info.getVc_infobigpic());
		values.put("infostatus", info.getVc_infostatus());
		values.put("infocontenttext", info.getVc_infocontenttext());
		values.put("weibofrom", info.getVc_weibofrom());
		values.put("infovideopath", info.getVc_infovideopath());
		values.put("infoaudiopath", info.getVc_infoaudiopath());
		values.put("poilocation", info.getVc_poiLocation());
		values.put("poitype", info.getPoiType());
		values.put("keys", info.getKey());
		values.put("topid", info.getTopId());
		values.put("orderid", info.getOrderid());
		values.put("type", info.getType());
		values.put("headurl", info.getHeadUrl());
		// The update runs first; isread is not in values, so an existing row keeps its read state.
		int num = dbOpenHelper.update("info", values, "infoid = ? and inforesourceid = ?",
				new String[]{info.getI_id(), String.valueOf(info.getI_inforesourceid())});
		// The insert runs only when no row matched; true means one of the two paths wrote a row.
		return num > 0 || dbOpenHelper.insert("info", values) != -1;
	}

	/**
	 * 分页取若干资源下的信息
	 *
	 * @param resids  资源ID，以逗号分隔
	 * @param count   每页条数
	 * @param nowpage 页码，从1开始
	 * @param flag    r：按资源的顺序号排序；c：频道下多个资源，按时间排序
	 */
	public ArrayList<InfoEntity> getInfoById(String resids, int count, int nowpage, String flag) {
		ArrayList<InfoEntity> list = new ArrayList<InfoEntity>();
		// Each id becomes one bound argument: "12,15" gives ["12","15"] and the clause in (?,?).
		String[] ids = resids.split(",");
		// Flag "r" sorts by orderid and then by time; any other value, including "c" or null,
		// sorts by time alone.
		String order = "r".equals(flag) ? "orderid desc, infotime desc" : "infotime desc";
		String sql = "select " + COLUMNS + " from info where inforesourceid in (" + placeholders(ids.length) + ") order by " + order
				+ " limit " + count + " offset " + (nowpage - 1) * count;
		Cursor cursor = dbOpenHelper.query(sql, ids);
		while (cursor.moveToNext()) {
			InfoEntity info = new InfoEntity();
			info.setI_id(cursor.getString(0));
			info.setI_inforesourceid(cursor.getInt(1));
			info.setVc_infotitle(cursor.getString(2));
			info.setVc_infosubtext(cursor.getString(3));
			info.setVc_infotime(cursor.getString(4));
			info.setVc_infofrom(cursor.getString(5));
			info.setVc_infotitleurl(cursor.getString(6));
			info.setVc_infopic(cursor.getString(7));
			info.setVc_infobigpic(cursor.getString(8));
			info.setVc_infostatus(cursor.getString(9));
			info.setVc_infocontenttext(cursor.getString(10));
			info.setVc_weibofrom(cursor.getString(11));
			info.setVc_infovideopath(cursor.getString(12));
			info.setVc_infoaudiopath(cursor.getString(13));
			info.setVc_poiLocation(cursor.getString(14));
			info.setPoiType(cursor.getInt(15));
			info.setKey(cursor.getString(16));
			info.setTopId(cursor.getString(17));
			info.setOrderid(cursor.getString(18));
			info.setType(cursor.getString(19));
			info.setHeadUrl(cursor.getString(20));
			// Only a stored 1 counts as read; the column default of 0 gives false.
			info.setB_isRead(cursor.getInt(21) == 1);
			list.add(info);
		}
		cursor.close();
		return list;
	}

	/**
	 * 标记信息为已读
	 */
	public boolean isRead(String infoid) {
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		// Marks every row with this infoid across all resources; returns true if any row changed.
		return dbOpenHelper.update("info", values, "infoid = ?", new String[]{infoid}) > 0;
	}

	/**
	 * 本地是否已有信息
	 */
	public boolean isHaveData() {
		Cursor cursor = dbOpenHelper.query("select count(infoid) from info", null);
		cursor.moveToFirst();
		boolean have = cursor.getInt(0) > 0;
		cursor.close();
		return have;
	}

	/**
	 * 各资源最新信息时间
	 *
	 * @return resIds：资源ID；resSinceInfoTimes：对应的最新时间；均以逗号分隔，顺序一致
	 */
	public HashMap<String, String> getResSinceInfoTimes() {
		StringBuilder resIds = new StringBuilder();
		StringBuilder times = new StringBuilder();
		// Returns one row per resource with its greatest infotime. Ascending resource order keeps
		// both lists aligned: resources 5 and 9 with times t1 and t2 give "5,9" and "t1,t2".
		Cursor cursor = dbOpenHelper.query("select inforesourceid, max(infotime) from info group by inforesourceid order by inforesourceid asc", null);
		while (cursor.moveToNext()) {
			resIds.append(resIds.length() > 0 ? "," : "").append(cursor.getString(0));
			times.append(times.length() > 0 ? "," : "").append(cursor.getString(1));
		}
		cursor.close();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Both keys are always present; an empty info table gives two empty strings.
		hashMap.put("resIds", resIds.toString());
		hashMap.put("resSinceInfoTimes", times.toString());
		return hashMap;
	}

	/**
	 * Returns num question marks joined by commas, and never fewer than one: 3 gives "?,?,?",
	 * while 0 still gives "?".
	 */
	private static String placeholders(int num) {
		StringBuilder sb = new StringBuilder("?");
		for (int i = 1; i < num; i++) {
			sb.append(",?");
		}
		return sb.toString();
	}
}
