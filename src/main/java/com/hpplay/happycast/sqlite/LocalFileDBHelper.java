/*
 * Defines the schema of localfile.db. On first creation onCreate builds tables for local video,
 * local music, music favourites and recents, playlists and their music links, pictures, APK
 * downloads and three web history lists. Table names are public constants, so classes such as
 * DownApksDBHelperManager build their SQL from them. Every statement uses "if not exists", so
 * existing tables are left untouched. onUpgrade is empty, so raising VERSION changes no existing
 * table.
 */
package com.hpplay.happycast.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocalFileDBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "localfile.db";

	/**
	 * The framework calls onCreate only for a new file and onUpgrade when this value exceeds the
	 * version stored in it.
	 */
	private static final int VERSION = 1;

	public static final String TABLE_VIDEO_NAME = "localvideoinfo";

	public static final String TABLE_MUSIC_NAME = "localmusicinfo";

	public static final String TABLE_MUSIC_RECENT = "localmusicrecent";

	public static final String TABLE_MUSIC_FAVOURITE = "localmusicfavourite";

	public static final String TABLE_MUSIC_PLAYLIST = "musicplaylist";

	public static final String TABLE_MUSIC_TO_PLAYLIST = "musictoplaylist";

	public static final String TABLE_PICTURE_NAME = "localpictureinfo";
	
	public static final String TABLE_DOWNLOAD_APK = "downloadapks";
	
	public static final String TABLE_WEBVIEW_HISTORY_BAIDU = "localwebhistory_baidu";
	
	public static final String TABLE_WEBVIEW_HISTORY_VIDEO = "localwebhistory_video";
	
	public static final String TABLE_WEBVIEW_HISTORY_OTHER = "localwebhistory_other";

	public LocalFileDBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String videoSqlStr = "create table if not exists [" + TABLE_VIDEO_NAME + "]([_id] integer not null primary key autoincrement,"
				+ "[path] text," + "[dateAdded] text," + "[dateModified] text," + "[displayName] text," + "[height] text,"
				+ "[mimeType] text," + "[size] text," + "[title] text," + "[width] text," + "[videoId] text," + "[album] text,"
				+ "[artist] text," + "[bookmark] text," + "[bucket_display_name] text," + "[bucket_id] text," + "[catagray] text,"
				+ "[dateTaken] text," + "[description] text," + "[duration] text," + "[isPrivate] text," + "[language] text,"
				+ "[latitude] text," + "[longtitude] text," + "[mini_Thumb_magic] text," + "[reslution] text," + "[tags] text,"
				+ "[ordervalue] integer," + "[hidden] integer)";
		db.execSQL(videoSqlStr);

		// _id is an integer primary key without autoincrement, so an insert may supply its own id
		// and otherwise receives the next rowid.
		String musicSqlStr = "create table if not exists [" + TABLE_MUSIC_NAME + "]([_id] integer not null primary key," + "[path] text,"
				+ "[dateAdded] text," + "[dateModified] text," + "[displayName] text," + "[mimeType] text," + "[size] text,"
				+ "[title] text," + "[album] text," + "[album_id] text," + "[album_key] text," + "[artist] text," + "[artist_id] text,"
				+ "[artist_key] text," + "[track] integer," + "[year] integer," + "[isMusic] integer," + "[duration] integer)";
		db.execSQL(musicSqlStr);

		// _id_favourite is unique, so inserting the same music id twice violates the constraint;
		// the recent table below follows the same rule.
		String musicFavouriteSqlStr = "create table if not exists [" + TABLE_MUSIC_FAVOURITE + "]([_id_favourite] integer unique, " + "[_time] integer)";
		db.execSQL(musicFavouriteSqlStr);

		String musicRecentSqlStr = "create table if not exists [" + TABLE_MUSIC_RECENT + "]([_id_recent] integer unique, " + "[_time] integer)";
		db.execSQL(musicRecentSqlStr);

		String playlistSqlStr = "create table if not exists [" + TABLE_MUSIC_PLAYLIST + "]([_id] integer not null primary key autoincrement," + "[name] text, " + "[position] integer)";
		db.execSQL(playlistSqlStr);

		// Link table with one row per playlist and music pair; nothing makes a pair unique, so the
		// same pair can be stored more than once.
		String playlistToMusic = "create table if not exists [" + TABLE_MUSIC_TO_PLAYLIST + "]([_playlist_id] integer, " + "[music_id] integer)";
		db.execSQL(playlistToMusic);

		String pictureinfoSqlStr = "create table if not exists [" + TABLE_PICTURE_NAME + "]([_id] integer not null primary key autoincrement," + "[path] text," + "[dateAdded] text,"
				+ "[dateModified] text," + "[displayName] text," + "[height] text," + "[mimeType] text," + "[size] text," + "[title] text," + "[width] text," + "[pictureId] text,"
				+ "[bucket_display_name] text," + "[dateTaken] text," + "[description] text," + "[isPrivate] text," + "[latitude] text," + "[longtitude] text," + "[bucket_id] text,"
				+ "[mini_thumb_magic] text," + "[orientation] text," + "[picasa_id] text," + "[albumname] text," + "[ordervalue] integer," + "[tableordervalue] integer," + "[remove] integer,"
				+ "[hidden] integer)";
		db.execSQL(pictureinfoSqlStr);

		// Column names here must match those DownApksDBHelperManager uses: sizes are text, and
		// remove_status is 0 for listed and 1 for removed tasks.
		String downApkStr = "create table if not exists [" + TABLE_DOWNLOAD_APK + "]([_id] integer not null primary key autoincrement," + "[path] text," + "[url] text," + "[name] text,"
				+ "[total_size] text," + "[current_size] text," + "[game_id] text," + "[remove_status] integer," + "[packagename] text)";
		Log.i("table", downApkStr);
		db.execSQL(downApkStr);

		// The three web history tables share one layout (title, url, _time) and differ only by
		// name.
		String webviewHistoryTableBaidu = "create table if not exists ["+TABLE_WEBVIEW_HISTORY_BAIDU+"]([_id] integer not null primary key autoincrement," +
				"[title] text, [url] text, [_time] integer)";
		db.execSQL(webviewHistoryTableBaidu);
		
		String webviewHistoryTableVideo = "create table if not exists ["+TABLE_WEBVIEW_HISTORY_VIDEO+"]([_id] integer not null primary key autoincrement," +
				"[title] text, [url] text, [_time] integer)";
		db.execSQL(webviewHistoryTableVideo);

		String webviewHistoryTableother = "create table if not exists ["+TABLE_WEBVIEW_HISTORY_OTHER+"]([_id] integer not null primary key autoincrement," +
				"[title] text, [url] text, [_time] integer)";
		db.execSQL(webviewHistoryTableother);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
