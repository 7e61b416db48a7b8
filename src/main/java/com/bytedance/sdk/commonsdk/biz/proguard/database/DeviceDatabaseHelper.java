/*
 * Creates and upgrades a per-device SQLite database through SQLiteOpenHelper at schema version 7.
 * onCreate builds eight tables of varchar columns with no keys. Every statement uses if not
 * exists, so calling it again leaves existing tables and rows as they are. onUpgrade runs when an
 * older stored version is opened. It creates the later tables, adds two columns to
 * deviceinfoforremote inside a transaction, and calls onCreate after each step and once more at
 * the end.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hpplay.common.logcollector.LePlayLog;

public class DeviceDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
     * file, with the stored version as oldVersion; a fresh file goes through onCreate instead.
     */
    private static final int DB_VERSION = 7;
    private static final String DB_NAME = "hpplay.db";

    /**
     * Prefixing the file name with deviceid gives each device id its own database, e.g. id abc
     * opens abchpplay.db; a null id yields nullhpplay.db through string concatenation.
     */
    public DeviceDatabaseHelper(Context context, String deviceid) {
        super(context, deviceid + DB_NAME, null, DB_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper when the file has no schema yet, and also directly from
     * onUpgrade; repeated runs add only missing tables and never add columns to a table that
     * already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //设备表
        {
            String sql = "CREATE TABLE if not exists deviceinfo (";
            sql += " uid varchar(20),";
            sql += " name varchar(20),";
            sql += " alias varchar(10),";
            sql += " isonline varchar(20),";
            sql += " isfavorate varchar(20),";
            sql += " isconnnect varchar(20),";
            sql += " islocalwifi varchar(20),";
            // This last column definition has no trailing comma because it closes the list, so a
            // new column must go before it or add the comma here.
            sql += " strings varchar(2000)";
            sql += " ) ";
            db.execSQL(sql);
        }
        {
            // Same columns as deviceinfo, with a leading userid column and trailing isremote and
            // devicetype columns.
            String sql = "CREATE TABLE if not exists deviceinfoforremote (";
            sql += " userid varchar(20),";
            sql += " uid varchar(20),";
            sql += " name varchar(20),";
            sql += " alias varchar(10),";
            sql += " isonline varchar(20),";
            sql += " isfavorate varchar(20),";
            sql += " isconnnect varchar(20),";
            sql += " islocalwifi varchar(20),";
            sql += " strings varchar(2000),";
            sql += " isremote varchar(10),";
            sql += " devicetype varchar(10)";
            sql += " ) ";
            db.execSQL(sql);
        }

        //应用表
        {
            String sql = "CREATE TABLE if not exists thirdapp (";
            sql += " user_id varchar(20),";
            sql += " id varchar(20),";
            sql += " name varchar(20),";
            sql += " isguide varchar(10)";
            sql += " ) ";
            db.execSQL(sql);
        }
        {
            String sql = "CREATE TABLE if not exists thirdappremote (";
            sql += " user_id varchar(20),";
            sql += " id varchar(20),";
            sql += " name varchar(20),";
            sql += " isguide varchar(10)";
            sql += " ) ";
            db.execSQL(sql);
        }
        {
            String sql = "CREATE TABLE if not exists deviceslide (";
            sql += " userid varchar(20),";
            sql += " uid varchar(20),";
            sql += " name varchar(20),";
            sql += " issilide varchar(10)";
            sql += " ) ";
            db.execSQL(sql);
        }
        {
            String sql = "CREATE TABLE if not exists tvguide (";
            sql += " uid varchar(20),";
            sql += " version varchar(40)";
            sql += " ) ";
            db.execSQL(sql);
        }
        {
            String sql = "CREATE TABLE if not exists dongledeviceinfo (";
            sql += " uid varchar(20),";
            sql += " name varchar(20),";
            sql += " strings varchar(2000)";
            sql += " ) ";
            db.execSQL(sql);
        }
        {
            String sql = "CREATE TABLE if not exists donglewifi (";
            sql += " ssid varchar(40),";
            sql += " pwd varchar(40)";
            sql += " ) ";
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The transaction spans every upgrade step, so a step that throws out of the try skips
        // setTransactionSuccessful and endTransaction then rolls back the changes made inside it.
        db.beginTransaction();
        LePlayLog.i(TAG, "newVersion = " + newVersion + ",oldVersion=" + oldVersion);
        try {
            // SQLiteOpenHelper calls onUpgrade only for a higher target version and sends
            // downgrades to onDowngrade, so this check passes whenever the helper makes the call.
            if (newVersion > oldVersion) {
                {
                    String sql = "CREATE TABLE if not exists tvguide (";
                    sql += " uid varchar(20),";
                    sql += " version varchar(40)";
                    sql += " ) ";
                    db.execSQL(sql);
                    // This first creates any other missing table, including deviceinfoforremote
                    // with isremote and devicetype already present, so the later ALTER statements
                    // add columns only to a table made by an older schema.
                    onCreate(db);
                }
                {
                    String sql = "CREATE TABLE if not exists dongledeviceinfo (";
                    sql += " uid varchar(20),";
                    sql += " name varchar(20),";
                    sql += " strings varchar(2000)";
                    sql += " ) ";
                    db.execSQL(sql);
                    onCreate(db);
                }
                {
                    String sql = "CREATE TABLE if not exists donglewifi (";
                    sql += " ssid varchar(40),";
                    sql += " pwd varchar(40)";
                    sql += " ) ";
                    db.execSQL(sql);
                    onCreate(db);
                }
                {
                    // SQLite has no "if not exists" form for ADD COLUMN, so this throws when the
                    // column is already present; that case is logged and the steps continue.
                    String sql = "ALTER TABLE deviceinfoforremote ADD COLUMN isremote varchar(10)";
                    try {
                        db.execSQL(sql);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    onCreate(db);
                }
                {
                    String sql = "ALTER TABLE deviceinfoforremote ADD COLUMN devicetype varchar(10)";
                    try {
                        db.execSQL(sql);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    onCreate(db);
                }
            }
            // Reached only if no step threw past its own catch; endTransaction then commits the
            // work.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure is logged rather than rethrown, so onUpgrade returns normally and the
            // final onCreate still runs.
            LePlayLog.w(TAG, e);
        } finally {
            db.endTransaction();
        }
        // Runs after endTransaction, whether or not the steps committed, and creates any table
        // that is still missing.
        onCreate(db);
    }
}
