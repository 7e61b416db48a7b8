/*
 * Stores string values by key in a SQLite table through the database handles that BaseDao
 * supplies. createTable makes the key column unique, which lets saveValue's insert or replace
 * overwrite the row of an existing key instead of adding another. getValue reads the value back
 * and turns a missing row or a null value into "".
 */
package com.lantedex.common.dao.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantedex.common.dao.BaseDao;
import com.lantedex.utils.log.LogUtils2;

/**
 * Key-value rows: saveValue replaces the value of an existing key instead of inserting another.
 */
public class CommonDao extends BaseDao<KeyValue> {

    public static final String TAG = "CommonDao";
    private static final String TABLE_NAME = "CommonInfo";

    public CommonDao(Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db) {
        // "if not exists" lets this run when the table is already present without failing.
        db.execSQL("create table if not exists " + TABLE_NAME
                + "(_id integer primary key autoincrement, " + "key text unique," + "value text)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + TABLE_NAME);
    }

    /**
     * "" when the key has no row.
     */
    public String getValue(String key) {
        Cursor cursor = null;
        try {
            // The key is bound as a parameter, so its text is matched literally and not read as
            // SQL.
            cursor = readDatabase().rawQuery("select value from " + TABLE_NAME + " where key = ?", new String[]{key});
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                return value == null ? "" : value;
            }
            return "";
        } finally {
            // Closing in finally releases the cursor on the found return and on the not-found
            // return.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void saveValue(KeyValue item) {
        try {
            writeDatabase().execSQL("insert or replace into " + TABLE_NAME + "(key,value) values(?,?)",
                    new Object[]{item.key, item.value});
            LogUtils2.logVerboseTagged(TAG, "save " + item.key);
        } catch (Exception e) {
            // A failed write is only logged; the caller gets no sign that the value was not
            // stored.
            LogUtils2.logException(e);
        }
    }
}
