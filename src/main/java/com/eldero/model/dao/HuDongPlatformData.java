/*
 * Stores the case numbers and query codes returned after a successful interaction-platform
 * submission, and lists them back from the filecode table with the newest first.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.eldero.model.entity.HudongPlatformSubmitEntity;

import java.util.ArrayList;

/**
 * 互动平台已提交办件（受理编号、查询码） 访问数据库
 */
public class HuDongPlatformData {

	private DatabaseOpenHelper dbOpenHelper;

	public HuDongPlatformData(Context ctx) {
		this.dbOpenHelper = DatabaseOpenHelper.getInstance(ctx);
	}

	/**
	 * 保存提交成功的办件编号
	 */
	public boolean insertFileCode(HudongPlatformSubmitEntity entity) {
		ContentValues values = new ContentValues();
		values.put("transactno", entity.getSubmitTransactno());
		values.put("querycode", entity.getSubmitQuerycode());
		// There is no uniqueness check, so saving the same entity twice leaves two rows.
		return dbOpenHelper.insert("filecode", values) != -1;
	}

	/**
	 * 已提交的办件列表，最近的在前
	 */
	public ArrayList<HudongPlatformSubmitEntity> getFileCode() {
		ArrayList<HudongPlatformSubmitEntity> list = new ArrayList<HudongPlatformSubmitEntity>();
		// filecode has no time column, so the implicit rowid, which normally grows with each
		// insert, provides the newest-first order.
		Cursor cursor = dbOpenHelper.query("select transactno, querycode from filecode order by rowid desc", null);
		while (cursor.moveToNext()) {
			HudongPlatformSubmitEntity entity = new HudongPlatformSubmitEntity();
			entity.setSubmitTransactno(cursor.getString(0));
			entity.setSubmitQuerycode(cursor.getString(1));
			list.add(entity);
		}
		cursor.close();
		return list;
	}
}
