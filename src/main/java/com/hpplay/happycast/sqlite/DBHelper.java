/*
 * Opens video.db through Android's SQLiteOpenHelper. On first creation it builds the play-record
 * table videoplayinfo. When the stored version is lower than DATABASE_VERSION, it adds a column to
 * that table.
 */
package com.hpplay.happycast.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * 播放记录表
	 */
	public static final String HISTORY_PLAY_VIDEO = "videoplayinfo";
	/**
	 * 离线缓存表
	 */
	public static final String HISTORY_LOAD_VIDEO = "videoloadinfo";
	
	private static final String DATABASE_NAME = "video.db";
	
	/**
	 * Stored inside the database file; raising this value makes the framework call onUpgrade on an
	 * existing file instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	
	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String historySqlstr = "CREATE TABLE IF NOT EXISTS videoplayinfo(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"vid VARCHAR," +
				"showtime VARCHAR," +
				"playtime INTEGER," +
				"cover BLOB, " +
				"grade VARCHAR, " +
				"directors VARCHAR, " +
				"actors VARCHAR," +
				"name VARCHAR," +
				"counter VARCHAR," +
				"classid VARCHAR)";
		db.execSQL(historySqlstr);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Existing rows read the new column other as null.
		db.execSQL("ALTER TABLE videoplayinfo ADD COLUMN other STRING");
	}

}
