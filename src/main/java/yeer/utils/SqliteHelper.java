/*
 * Keeps one SQLiteOpenHelper per database name and version, created on first use and then reused.
 * Every public method goes through open(), so a table is created the first time any call names it.
 * updateData inserts or replaces by id; reads give null for a missing key and an empty array for
 * an empty table.
 */
package yeer.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏的本地存储：每个 dbName 一个数据库，每个 tableName 一张键值表 (id, value)
 */
public class SqliteHelper {
	private final Context context;
	private final Map<String, SQLiteOpenHelper> helpers = new HashMap<>();

	public SqliteHelper(Context context) {
		this.context = context;
	}

	/**
	 * 表名不能作为参数传入，作为标识符加引号
	 */
	private static String quote(String tableName) {
		// Embedded double quotes are doubled, so the name a"b becomes "a""b" and cannot end the
		// identifier early.
		return "\"" + tableName.replace("\"", "\"\"") + "\"";
	}

	/**
	 * 按给定版本打开数据库，表不存在时建表
	 */
	private SQLiteDatabase open(String dbName, String tableName, int version) {
		// The version is part of the key, so the same database name opened at two versions gets
		// two helpers.
		String key = dbName + "#" + version;
		SQLiteOpenHelper helper = helpers.get(key);
		if (helper == null) {
			// Both callbacks are empty: tables come only from the CREATE TABLE IF NOT EXISTS in
			// open, and a version change keeps the existing rows.
			helper = new SQLiteOpenHelper(context, dbName, null, version) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
			helpers.put(key, helper);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(tableName) + " (id TEXT PRIMARY KEY, value TEXT)");
		return db;
	}

	public void updateData(String id, String value, String dbName, String tableName, int version) {
		SQLiteDatabase db = open(dbName, tableName, version);
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("value", value);
		// CONFLICT_REPLACE turns an insert on an existing id into a replace, so the same call both
		// adds and updates.
		db.insertWithOnConflict(quote(tableName), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public int deleteDataByKey(String id, String dbName, String tableName, int version) {
		SQLiteDatabase db = open(dbName, tableName, version);
		return db.delete(quote(tableName), "id = ?", new String[]{id});
	}

	public String findDataByKey(String id, String dbName, String tableName, int version) {
		SQLiteDatabase db = open(dbName, tableName, version);
		try (Cursor cursor = db.rawQuery("SELECT value FROM " + quote(tableName) + " WHERE id = ?", new String[]{id})) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public JSONArray getAllData(String dbName, String tableName, int version) {
		SQLiteDatabase db = open(dbName, tableName, version);
		JSONArray array = new JSONArray();
		try (Cursor cursor = db.rawQuery("SELECT id, value FROM " + quote(tableName), null)) {
			while (cursor.moveToNext()) {
				JSONObject row = new JSONObject();
				row.put("id", cursor.getString(0));
				row.put("value", cursor.getString(1));
				array.add(row);
			}
		}
		return array;
	}
}
