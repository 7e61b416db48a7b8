/*
 * Creates and upgrades the app's local SQLite store: one database file holding device records,
 * remote device records, third-party app flags, sidebar entries, TV guide views, dongle device
 * info and saved Wi-Fi credentials. The table layout lives in onCreate, where every statement uses
 * CREATE TABLE if not exists, so it can be rerun on an existing database without touching tables
 * already there. onUpgrade relies on this: inside one transaction it adds the newer tables and the
 * two extra deviceinfoforremote columns, checking each column with hasColumn first, and then calls
 * onCreate again.
 */
package com.hpplay.db.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hpplay.common.logcollector.LePlayLog;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String DB_NAME = "hpplay.db";
    /**
     * Schema version handed to SQLiteOpenHelper; raising it above the version stored in the file
     * makes the framework call onUpgrade on the next open.
     */
    private static final int version = 7;

    public DatabaseHelper(Context context, String dbPath) {
        // The path is joined straight to the file name, so dbPath needs a trailing separator to
        // name a directory: "/data/app/db/" yields "/data/app/db/hpplay.db".
        super(context, dbPath + DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String cmd;
        String deviceInfoSql;
        deviceInfoSql = "CREATE TABLE if not exists deviceinfo (";
        deviceInfoSql += " uid varchar(20),";
        deviceInfoSql += " name varchar(20),";
        deviceInfoSql += " alias varchar(10),";
        deviceInfoSql += " isonline varchar(20),";
        deviceInfoSql += " isfavorate varchar(20),";
        deviceInfoSql += " isconnnect varchar(20),";
        deviceInfoSql += " islocalwifi varchar(20),";
        deviceInfoSql += " strings varchar(2000)";
        deviceInfoSql += " ) ";
        // SQLite treats varchar only as text affinity and does not enforce the declared lengths,
        // so these sizes are not limits on stored values.
        db.execSQL(deviceInfoSql);//建立设备信息表
        deviceInfoSql = "CREATE TABLE if not exists deviceinfoforremote (";
        deviceInfoSql += " userid varchar(20),";
        deviceInfoSql += " uid varchar(20),";
        deviceInfoSql += " name varchar(20),";
        deviceInfoSql += " alias varchar(10),";
        deviceInfoSql += " isonline varchar(20),";
        deviceInfoSql += " isfavorate varchar(20),";
        deviceInfoSql += " isconnnect varchar(20),";
        deviceInfoSql += " islocalwifi varchar(20),";
        deviceInfoSql += " strings varchar(2000),";
        // onUpgrade adds isremote and devicetype with the same types to a deviceinfoforremote
        // table that lacks them, so a change to either column here needs the matching ALTER there.
        deviceInfoSql += " isremote varchar(10),";
        deviceInfoSql += " devicetype varchar(10)";
        deviceInfoSql += " ) ";
        db.execSQL(deviceInfoSql);//建立设备信息表
        cmd = "CREATE TABLE if not exists thirdapp (";
        cmd += " user_id varchar(20),";
        cmd += " id varchar(20),";
        cmd += " name varchar(20),";
        cmd += " isguide varchar(10)";
        cmd += " ) ";
        db.execSQL(cmd);//创建第三方应用表
        cmd = "CREATE TABLE if not exists thirdappremote (";
        cmd += " user_id varchar(20),";
        cmd += " id varchar(20),";
        cmd += " name varchar(20),";
        cmd += " isguide varchar(10)";
        cmd += " ) ";
        db.execSQL(cmd);//创建第三方应用表
        deviceInfoSql = "CREATE TABLE if not exists deviceslide (";
        deviceInfoSql += " userid varchar(20),";
        deviceInfoSql += " uid varchar(20),";
        deviceInfoSql += " name varchar(20),";
        deviceInfoSql += " issilide varchar(10)";
        deviceInfoSql += " ) ";
        db.execSQL(deviceInfoSql);//建立设备侧边栏
        deviceInfoSql = "CREATE TABLE if not exists tvguide (";
        deviceInfoSql += " uid varchar(20),";
        deviceInfoSql += " version varchar(40)";
        deviceInfoSql += " ) ";
        db.execSQL(deviceInfoSql);//建立tv引导页查看次数表


        deviceInfoSql = "CREATE TABLE if not exists dongledeviceinfo (";
        deviceInfoSql += " uid varchar(20),";
        deviceInfoSql += " name varchar(20),";
        deviceInfoSql += " strings varchar(2000)";
        deviceInfoSql += " ) ";
        db.execSQL(deviceInfoSql);//建立无盘设备信息表

        deviceInfoSql = "CREATE TABLE if not exists donglewifi (";
        deviceInfoSql += " ssid varchar(40),";
        deviceInfoSql += " pwd varchar(40)";
        deviceInfoSql += " ) ";
        db.execSQL(deviceInfoSql);//创建wifi密码表
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        // All upgrade steps share one transaction: if any statement throws, the catch logs it,
        // setTransactionSuccessful is skipped and endTransaction rolls every step back.
        sqliteDatabase.beginTransaction();
        String mSql;
        LePlayLog.i(TAG, "newVersion = " + newVersion + ",oldVersion=" + oldVersion);
        try {
            // The steps run only when the new version is higher, for example opening a version 6
            // file with version 7.
            if (newVersion > oldVersion) {
                mSql = "CREATE TABLE if not exists tvguide (";
                mSql += " uid varchar(20),";
                mSql += " version varchar(40)";
                mSql += " ) ";
                sqliteDatabase.execSQL(mSql);//升级建立tv引导页查看次数表
                // onCreate only issues CREATE TABLE if not exists, so each call here creates just
                // the tables still absent and leaves existing data alone.
                onCreate(sqliteDatabase);//升级会建立所有表
                mSql = "CREATE TABLE if not exists dongledeviceinfo (";
                mSql += " uid varchar(20),";
                mSql += " name varchar(20),";
                mSql += " strings varchar(2000)";
                mSql += " ) ";
                sqliteDatabase.execSQL(mSql);//升级无盘设备信息表
                onCreate(sqliteDatabase);//升级会建立所有表
                mSql = "CREATE TABLE if not exists donglewifi (";
                mSql += " ssid varchar(40),";
                mSql += " pwd varchar(40)";
                mSql += " ) ";
                sqliteDatabase.execSQL(mSql);//升级无盘wifi信息表
                onCreate(sqliteDatabase);//升级会建立所有表
                // ADD COLUMN fails if the column already exists, so each column is added only
                // when it is missing.
                mSql = "ALTER TABLE deviceinfoforremote ADD COLUMN isremote varchar(10)";
                if (!hasColumn(sqliteDatabase, "deviceinfoforremote", "isremote")) {
                    sqliteDatabase.execSQL(mSql);
                }
                onCreate(sqliteDatabase);//升级会建立所有表
                mSql = "ALTER TABLE deviceinfoforremote ADD COLUMN devicetype varchar(10)";
                if (!hasColumn(sqliteDatabase, "deviceinfoforremote", "devicetype")) {
                    sqliteDatabase.execSQL(mSql);
                }
                onCreate(sqliteDatabase);//升级会建立所有表

            }
            sqliteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        } finally {
            sqliteDatabase.endTransaction();
        }
        // Runs after endTransaction, outside the transaction, so missing tables are still created
        // when the upgrade steps were rolled back.
        onCreate(sqliteDatabase);//升级会建立所有表
    }

    private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                // Matching ignores case, so "IsRemote" counts as present when checking "isremote".
                if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

}
