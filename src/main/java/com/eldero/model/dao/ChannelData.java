/*
 * Reads and edits the channel table through the shared DatabaseOpenHelper singleton. Each method
 * opens and closes its own cursor or makes a single write call, so an instance holds no state
 * beyond the helper reference.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.HomeEntity;

/**
 * 频道表 访问数据库
 */
public class ChannelData {

	private DatabaseOpenHelper dbOpenHelper;

	public ChannelData(Context ctx) {
		this.dbOpenHelper = DatabaseOpenHelper.getInstance(ctx);
	}

	/**
	 * 本地是否已有频道数据
	 */
	public boolean isHaveData() {
		// A count() query without GROUP BY returns exactly one row, so moveToFirst succeeds even
		// on an empty table, which reads as 0.
		Cursor cursor = dbOpenHelper.query("select count(channelid) from channel", null);
		cursor.moveToFirst();
		boolean have = cursor.getInt(0) > 0;
		cursor.close();
		return have;
	}

	/**
	 * 清空频道表
	 */
	public boolean deleteAll() {
		// delete returns the number of affected rows, which is never negative, so this reports
		// true both after clearing rows and when the table was already empty.
		return dbOpenHelper.delete("channel", null, null) >= 0;
	}

	/**
	 * 所有频道ID，以逗号分隔
	 */
	public String getChannelIdAll() {
		StringBuilder ids = new StringBuilder();
		Cursor cursor = dbOpenHelper.query("select channelid from channel order by channelid asc", null);
		while (cursor.moveToNext()) {
			// A separator is added only after the first id: channels 3, 7 and 12 give "3,7,12",
			// and an empty table gives an empty string.
			ids.append(ids.length() > 0 ? "," : "").append(cursor.getString(0));
		}
		cursor.close();
		return ids.toString();
	}

	/**
	 * 修改频道名称
	 */
	public void changeChannalName(HomeEntity homeEntity) {
		changeChannalName(homeEntity.getVc_name(), String.valueOf(homeEntity.getI_id()));
	}

	/**
	 * 修改频道名称
	 *
	 * @param channelName 新名称
	 * @param channelId   频道ID
	 */
	public void changeChannalName(String channelName, String channelId) {
		ContentValues values = new ContentValues();
		values.put("channelname", channelName);
		// Rows are matched on channelid by text argument; an id with no row updates nothing and
		// raises no error.
		dbOpenHelper.update("channel", values, "channelid = ?", new String[]{channelId});
	}
}
