/*
 * Creates and upgrades the shared SQLite schema at version 1, handing each table's DDL to the
 * static createTable and dropTable methods of the five DAOs.
 */
package com.lantedex.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lantedex.common.dao.adn.AdnDao;
import com.lantedex.common.dao.adslot.AdSlotDao;
import com.lantedex.common.dao.common.CommonDao;
import com.lantedex.common.dao.config.ConfigDao;
import com.lantedex.common.dao.material.MaterialDao;

/**
 * 数据库工具类
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }


    /**
     * Any version change discards every stored row: all five tables are dropped and rebuilt empty,
     * and the old and new version numbers are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        dropTables(sqLiteDatabase);
        createTables(sqLiteDatabase);
    }

    /**
     * Runs from onCreate on a fresh database and from onUpgrade after the drops; AdSlotDao and
     * AdnDao guard their statements with "if not exists".
     */
    private void createTables(SQLiteDatabase sqLiteDatabase) {
        AdSlotDao.createTable(sqLiteDatabase);
        ConfigDao.createTable(sqLiteDatabase);
        CommonDao.createTable(sqLiteDatabase);
        MaterialDao.createTable(sqLiteDatabase);
        AdnDao.createTable(sqLiteDatabase);
    }

    private void dropTables(SQLiteDatabase sqLiteDatabase) {
        AdSlotDao.dropTable(sqLiteDatabase);
        ConfigDao.dropTable(sqLiteDatabase);
        CommonDao.dropTable(sqLiteDatabase);
        MaterialDao.dropTable(sqLiteDatabase);
        AdnDao.dropTable(sqLiteDatabase);
    }
}
