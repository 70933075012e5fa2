/*
 * Stores saved articles in the collection table and reads them back as CollectionEntity objects.
 * insertCollection copies an InfoEntity into the columns and stamps the current time. The read
 * methods select the fixed COLUMNS list, so toEntity can read each field by position.
 * getCollections pages by that insertion stamp, so saving an item again moves it to the front.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;

import java.util.ArrayList;

/**
 * 收藏表 访问数据库
 */
public class CollectionData {

	/**
	 * This column order fixes the cursor indexes used in toEntity; adding or reordering a name
	 * means shifting every later index there.
	 */
	private static final String COLUMNS = "infoid, inforesourceid, infotitle, infotime, infofrom, infosubtext, infocontenttext, infobigpic,"
			+ " weibofrom, infostatus, infopic, infotitleurl, inserttime, poilocation, poitype";

	private DatabaseOpenHelper dbOpenHelper;

	public CollectionData(Context ctx) {
		this.dbOpenHelper = DatabaseOpenHelper.getInstance(ctx);
	}

	/**
	 * 添加收藏（离线信息同样由此存入；已收藏的信息被覆盖，收藏时间更新）
	 */
	public boolean insertCollection(InfoEntity info) {
		ContentValues values = new ContentValues();
		values.put("infoid", info.getI_id());
		values.put("inforesourceid", info.getI_inforesourceid());
		values.put("infotitle", info.getVc_infotitle());
		values.put("infotime", info.getVc_infotime());
		values.put("infofrom", info.getVc_infofrom());
		values.put("infosubtext", info.getVc_infosubtext());
		values.put("infocontenttext", info.getVc_infocontenttext());
		values.put("infobigpic", info.getVc_infobigpic());
		values.put("weibofrom", info.getVc_weibofrom());
		values.put("infostatus", info.getVc_infostatus());
		values.put("infopic", info.getVc_infopic());
		values.put("infotitleurl", info.getVc_infotitleurl());
		// Epoch milliseconds at save time; getCollections sorts on this value, newest first.
		values.put("inserttime", System.currentTimeMillis());
		values.put("poilocation", info.getVc_poiLocation());
		values.put("poitype", info.getPoiType());
		// Any row with this infoid is removed first so the insert does not fail on the infoid
		// primary key; a repeat save therefore replaces the row and refreshes inserttime.
		dbOpenHelper.delete("collection", "infoid = ?", new String[]{info.getI_id()});
		// insert returns -1 on failure, so true means the new row was written; the delete above is
		// not undone if the insert fails.
		return dbOpenHelper.insert("collection", values) != -1;
	}

	/**
	 * 删除收藏
	 */
	public boolean deleteCollection(String infoId) {
		// True only if a row was actually removed; an unknown id gives false.
		return dbOpenHelper.delete("collection", "infoid = ?", new String[]{infoId}) > 0;
	}

	/**
	 * 是否已收藏
	 */
	public boolean isExist(String infoId) {
		Cursor cursor = dbOpenHelper.query("select infoid from collection where infoid = ?", new String[]{infoId});
		// moveToNext is true only when the query matched at least one row.
		boolean exist = cursor.moveToNext();
		cursor.close();
		return exist;
	}

	/**
	 * 分页取收藏，最近收藏的在前
	 *
	 * @param pagesize  每页条数，小于1时为20
	 * @param pageindex 页码，从1开始
	 */
	public ArrayList<CollectionEntity> getCollections(int pagesize, int pageindex) {
		// Non-positive sizes fall back to 20 so that the limit stays meaningful.
		if (pagesize < 1) {
			pagesize = 20;
		}
		ArrayList<CollectionEntity> list = new ArrayList<CollectionEntity>();
		// The offset is (pageindex - 1) * pagesize: page 3 with size 20 skips 40 rows and returns
		// rows 41 to 60.
		Cursor cursor = dbOpenHelper.query("select " + COLUMNS + " from collection order by inserttime desc limit " + pagesize
				+ " offset " + (pageindex - 1) * pagesize, null);
		while (cursor.moveToNext()) {
			list.add(toEntity(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * 根据信息ID取收藏
	 */
	public CollectionEntity getCollectionById(int id) {
		CollectionEntity entity = null;
		// The int id is passed as text because infoid is a TEXT column; null is returned when
		// nothing matches.
		Cursor cursor = dbOpenHelper.query("select " + COLUMNS + " from collection where infoid = ?", new String[]{String.valueOf(id)});
		if (cursor.moveToNext()) {
			entity = toEntity(cursor);
		}
		cursor.close();
		return entity;
	}

	/**
	 * Maps one cursor row, laid out in COLUMNS order, onto an entity; inserttime is stored as an
	 * integer but read back here as a string.
	 */
	private CollectionEntity toEntity(Cursor cursor) {
		CollectionEntity entity = new CollectionEntity();
		entity.setI_id(cursor.getString(0));
		entity.setI_inforesourceid(cursor.getInt(1));
		entity.setVc_infotitle(cursor.getString(2));
		entity.setVc_infotime(cursor.getString(3));
		entity.setVc_infofrom(cursor.getString(4));
		entity.setVc_infosubtext(cursor.getString(5));
		entity.setVc_infocontenttext(cursor.getString(6));
		entity.setVc_infobigpic(cursor.getString(7));
		entity.setVc_weibofrom(cursor.getString(8));
		entity.setVc_infostatus(cursor.getString(9));
		entity.setVc_infopic(cursor.getString(10));
		entity.setVc_infotitleurl(cursor.getString(11));
		entity.setVc_inserttime(cursor.getString(12));
		entity.setVc_poiLocation(cursor.getString(13));
		entity.setPoiType(cursor.getInt(14));
		return entity;
	}
}
