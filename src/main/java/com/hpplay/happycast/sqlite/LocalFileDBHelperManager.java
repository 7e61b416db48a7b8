/*
 * Holds one writable connection to localfile.db, opened when the class loads using the application
 * context. Every caller shares it through getDatabase.
 */
package com.hpplay.happycast.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.hpplay.happycast.MyApplication;

public class LocalFileDBHelperManager {

	private static SQLiteDatabase mDatabase;
	
	private static LocalFileDBHelperManager instance = new LocalFileDBHelperManager();
	
	private LocalFileDBHelperManager(){
		mDatabase = new LocalFileDBHelper(MyApplication.getContext()).getWritableDatabase();
	}
	
	
	
	public synchronized static LocalFileDBHelperManager getInstance(){
		return instance;
	}
	
	
	public synchronized SQLiteDatabase getDatabase(){
		return mDatabase;
	}
}
