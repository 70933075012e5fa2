/*
 * A single process-wide SQLite helper that creates the app's six tables and gives the DAO and
 * parser classes thin wrappers over the readable or writable database. getInstance builds the
 * helper once from the application context and returns that same object to every caller. Raising
 * the version runs onUpgrade, which drops and recreates every table, so stored data does not
 * survive a schema change.
 */
package com.eldero.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 微门户本地数据库（单例）
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "weimenhu.db";
	private static final int DB_VERSION = 1;
	/**
	 * Set lazily by getInstance and kept for the life of the process.
	 */
	private static DatabaseOpenHelper instance;

	private DatabaseOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * synchronized so that two threads calling at once cannot each build a helper; it keeps the
	 * application context rather than the caller's, so an activity passed in is not retained.
	 */
	public static synchronized DatabaseOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Runs only when the database file does not exist yet; the column names here must match the
	 * column lists written as strings in InfoData and CollectionData.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 频道表
		db.execSQL("CREATE TABLE channel(channelid INTEGER, channelname TEXT, channelpic TEXT, channelinfo TEXT, haveNew TEXT, resids TEXT)");
		// 资源表（parresourceid为上级资源，0表示顶级）
		db.execSQL("CREATE TABLE resource(resourceid INTEGER, resourcename TEXT, resourcepic TEXT, resfirstinfo TEXT, haveNew TEXT,"
				+ " c_type INTEGER, contenttype INTEGER, url TEXT, showtype TEXT, hudongtype INTEGER, infotype TEXT, parresourceid INTEGER DEFAULT 0)");
		// 频道-资源表（频道行的resourceid为0）
		db.execSQL("CREATE TABLE channelres(channelid INTEGER, resourceid INTEGER, orderid INTEGER, c_type TEXT, channelType INTEGER)");
		// 信息表
		db.execSQL("CREATE TABLE info(infoid TEXT, inforesourceid INTEGER, infotitle TEXT, infosubtext TEXT, infotime INTEGER, infofrom TEXT,"
				+ " infotitleurl TEXT, infopic TEXT, infobigpic TEXT, infostatus TEXT, infocontenttext TEXT, weibofrom TEXT, infovideopath TEXT,"
				+ " infoaudiopath TEXT, poilocation TEXT, poitype INTEGER, keys TEXT, topid TEXT, orderid INTEGER, type TEXT, headurl TEXT,"
				+ " isread INTEGER DEFAULT 0, PRIMARY KEY(infoid, inforesourceid))");
		// 收藏表
		db.execSQL("CREATE TABLE collection(infoid TEXT PRIMARY KEY, inforesourceid INTEGER, infotitle TEXT, infotime TEXT, infofrom TEXT,"
				+ " infosubtext TEXT, infocontenttext TEXT, infobigpic TEXT, weibofrom TEXT, infostatus TEXT, infopic TEXT, infotitleurl TEXT,"
				+ " inserttime INTEGER, poilocation TEXT, poitype INTEGER)");
		// 互动平台已提交办件的受理编号和查询码
		db.execSQL("CREATE TABLE filecode(transactno TEXT, querycode TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops all six tables, including saved collections and submitted case codes, then
		// rebuilds them through onCreate.
		for (String table : new String[]{"channel", "resource", "channelres", "info", "collection", "filecode"}) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		onCreate(db);
	}

	/**
	 * Binds the given arguments into the statement on the writable database; the parsers use this
	 * for raw INSERT and UPDATE statements.
	 */
	public void execSQL(String sql, Object[] bindArgs) {
		getWritableDatabase().execSQL(sql, bindArgs);
	}

	/**
	 * 执行查询语句
	 */
	public Cursor query(String sql, String[] selectionArgs) {
		// The caller owns the returned cursor and must close it.
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * Returns the new rowid, or -1 on failure; callers compare the result against -1.
	 */
	public long insert(String table, ContentValues values) {
		return getWritableDatabase().insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
