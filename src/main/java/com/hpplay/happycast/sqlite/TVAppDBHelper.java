/*
 * Opens tvapp.db at version 1 and creates the mytvappinfo table the first time the database is
 * created.
 */
package com.hpplay.happycast.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TVAppDBHelper extends SQLiteOpenHelper{
	private static final int VERSION=1;
	public static final String DB_NAME="tvapp.db";
	public static final String TABLE_NAME="mytvappinfo";
	
	public TVAppDBHelper(Context context){
		super(context,DB_NAME,null,VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order fixes the cursor indexes that TVAppDBHelperManager reads by position:
		// packagename is 1, versioncode 3, flag 5, orderid 6 and tvid 7.
		String sql="create table if not exists ["+TABLE_NAME+"]("
				+ "[_id] integer not null primary key autoincrement,"
				+ "[packagename] text,[userserver] text,"
				+ "[versioncode] integer,[icon] text,"
				+ "[flag] text,[orderid] integer,[tvid] text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}


}
