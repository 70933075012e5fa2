/*
 * Maintains the resource table, where each row records its parent in parresourceid and 0 marks a
 * top-level resource. insertResource replaces any earlier row that has the same id. getResIdsAll
 * lists the top-level ids as a comma-separated string. getSonRes rebuilds the child ResourceEntity
 * objects in the order they were stored.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.ResourceEntity;

import java.util.ArrayList;

/**
 * 资源表 访问数据库
 */
public class ResourceData {

	private DatabaseOpenHelper dbOpenHelper;

	public ResourceData(Context ctx) {
		this.dbOpenHelper = DatabaseOpenHelper.getInstance(ctx);
	}

	/**
	 * 清空资源表
	 */
	public boolean deleteAll() {
		// Returns true for any completed clear, because delete never reports a negative count.
		return dbOpenHelper.delete("resource", null, null) >= 0;
	}

	/**
	 * 所有顶级资源ID，以逗号分隔
	 */
	public String getResIdsAll() {
		StringBuilder ids = new StringBuilder();
		// Lists only rows with parresourceid 0, in ascending order: ids 4 and 2 give "2,4".
		Cursor cursor = dbOpenHelper.query("select resourceid from resource where parresourceid = 0 order by resourceid asc", null);
		while (cursor.moveToNext()) {
			ids.append(ids.length() > 0 ? "," : "").append(cursor.getString(0));
		}
		cursor.close();
		return ids.toString();
	}

	/**
	 * 存入一条资源（同ID的旧记录先删除）
	 *
	 * @param parResourceId 上级资源ID，顶级资源为0
	 */
	public boolean insertResource(ResourceEntity res, int parResourceId) {
		// Deleting by id first keeps a single row per resource, and it also moves that resource
		// under the parent given now.
		dbOpenHelper.delete("resource", "resourceid = ?", new String[]{String.valueOf(res.getI_id())});
		ContentValues values = new ContentValues();
		values.put("resourceid", res.getI_id());
		values.put("resourcename", res.getVc_resname());
		values.put("resourcepic", res.getVc_respic());
		values.put("resfirstinfo", res.getVc_resfirstinfo());
		values.put("haveNew", res.getHaveNew());
		values.put("c_type", res.getVc_type());
		values.put("contenttype", res.getVc_contenttype());
		values.put("url", res.getVc_url());
		values.put("showtype", res.getShowtype());
		values.put("hudongtype", res.getVc_hudongtype());
		values.put("infotype", res.getInfotype());
		values.put("parresourceid", parResourceId);
		// A result of -1 from insert means the row was not written.
		return dbOpenHelper.insert("resource", values) != -1;
	}

	/**
	 * 取某资源的子栏目
	 */
	public ArrayList<ResourceEntity> getSonRes(int parResourceId) {
		ArrayList<ResourceEntity> list = new ArrayList<ResourceEntity>();
		Cursor cursor = dbOpenHelper.query("select resourceid, resourcename, resourcepic, resfirstinfo, haveNew, c_type, contenttype, url,"
				+ " showtype, hudongtype, infotype from resource where parresourceid = ? order by rowid asc", new String[]{String.valueOf(parResourceId)});
		while (cursor.moveToNext()) {
			ResourceEntity res = new ResourceEntity();
			res.setI_id(cursor.getInt(0));
			res.setVc_resname(cursor.getString(1));
			res.setVc_respic(cursor.getString(2));
			res.setVc_resfirstinfo(cursor.getString(3));
			res.setHaveNew(cursor.getString(4));
			res.setVc_type(cursor.getString(5));
			res.setVc_contenttype(cursor.getString(6));
			res.setVc_url(cursor.getString(7));
			res.setShowtype(cursor.getString(8));
			res.setVc_hudongtype(cursor.getString(9));
			res.setInfotype(cursor.getString(10));
			// The parent id comes from the argument rather than from the row, since the where
			// clause already fixes it.
			res.setI_parresourceid(parResourceId);
			list.add(res);
		}
		cursor.close();
		return list;
	}
}
