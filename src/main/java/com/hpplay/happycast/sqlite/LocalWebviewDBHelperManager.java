/*
 * Stores and reads web history rows (_id, _time, title, url) in a table whose name each caller
 * passes in, using the database shared through LocalFileDBHelperManager.
 */
package com.hpplay.happycast.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hpplay.happycast.bean.WebViewItemBean;

import java.util.ArrayList;
import java.util.List;

public class LocalWebviewDBHelperManager {

	private SQLiteDatabase mDataBase;
	private static final LocalWebviewDBHelperManager instance = new LocalWebviewDBHelperManager();

	private LocalWebviewDBHelperManager() {
		mDataBase = LocalFileDBHelperManager.getInstance().getDatabase();
	}

	public static synchronized LocalWebviewDBHelperManager getInstance() {
		return instance;
	}

	/**
	 * Returns rows newest first by _time, and an empty list rather than null when the table has
	 * none. The table name is concatenated into the SQL, so it must be an existing table.
	 */
	public List<WebViewItemBean> queryWebViewHistory(String tablename) {
		Cursor cursor = mDataBase.rawQuery("SELECT * FROM " + tablename
				+ " ORDER BY _time DESC", null);
		List<WebViewItemBean> beans = new ArrayList<WebViewItemBean>();
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				WebViewItemBean bean = new WebViewItemBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				bean.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
				bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				bean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				beans.add(bean);
			}
		}
		cursor.close();
		return beans;
	}

	/**
	 * Stamps the row with the current time rather than the bean's own time, and returns the new
	 * row id from insert, which is -1 if the insert fails.
	 */
	public long addWebViewHistory(WebViewItemBean bean, String table) {
		ContentValues value = new ContentValues();
		value.put("title", bean.getTitle());
		value.put("_time", System.currentTimeMillis());
		value.put("url", bean.getUrl());
		long id = mDataBase.insert(table, null, value);
		return id;
	}

	/**
	 * An empty where clause deletes every row; the returned value is the count of deleted rows,
	 * not an id.
	 */
	public long deleteAllWebHistory(String table) {
		long id = mDataBase.delete(table, "", null);
		return id;
	}
}
