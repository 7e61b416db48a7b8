/*
 * Gives each subclass its own DatabaseHelper on the "umt.db" file and hands out readable or
 * writable handles from it; close releases that helper.
 */
package com.lantedex.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao<T> {

    private DatabaseHelper dbHelper;

    public BaseDao(Context context) {
        dbHelper = new DatabaseHelper(context, "umt.db");
    }

    public void close() {
        dbHelper.close();
    }

    public SQLiteDatabase readDatabase() {
        return dbHelper.getReadableDatabase();
    }

    public SQLiteDatabase writeDatabase() {
        return dbHelper.getWritableDatabase();
    }

}
