/*
 * Creates and upgrades hpplay.db, defining the eight tables that DBUtil reads and writes, with a
 * column order that DBUtil's positional INSERTs and index-based reads depend on. SQLiteOpenHelper
 * calls onCreate for a new file and onUpgrade when the file's stored version is lower than
 * version. onUpgrade reuses onCreate and relies on every statement being CREATE TABLE IF NOT
 * EXISTS: repeated runs add only the missing tables, and existing tables keep their rows and their
 * old columns.
 */
package com.hpplay.happycast.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hpplay.common.utils.LeLog;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String DB_NAME = "hpplay.db";

    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on files stored with a lower number.
     */
    private static final int version = 6;

    public DatabaseHelper(Context context, String path) {
        // The file name is path followed by hpplay.db.
        super(context, path + DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Each do-while(false) block runs exactly once and only scopes its SQL string, so the next
        // block can reuse the variable name.
        do {
            String sql1 = "CREATE TABLE if not exists deviceinfo (";
            sql1 = sql1 + " uid varchar(20),";
            sql1 = sql1 + " name varchar(20),";
            sql1 = sql1 + " alias varchar(10),";
            sql1 = sql1 + " isonline varchar(20),";
            sql1 = sql1 + " isfavorate varchar(20),";
            sql1 = sql1 + " isconnnect varchar(20),";
            sql1 = sql1 + " islocalwifi varchar(20),";
            // strings is column index 7, which selectDeviceInfos reads by position.
            sql1 = sql1 + " strings varchar(2000)";
            sql1 = sql1 + " ) ";

            db.execSQL(sql1);

        } while (false);
        do {
            String sql1 = "CREATE TABLE if not exists deviceinfoforremote (";
            // Adding userid first shifts every later column by one, so strings is index 8 here.
            sql1 = sql1 + " userid varchar(20),";
            sql1 = sql1 + " uid varchar(20),";
            sql1 = sql1 + " name varchar(20),";
            sql1 = sql1 + " alias varchar(10),";
            sql1 = sql1 + " isonline varchar(20),";
            sql1 = sql1 + " isfavorate varchar(20),";
            sql1 = sql1 + " isconnnect varchar(20),";
            sql1 = sql1 + " islocalwifi varchar(20),";
            sql1 = sql1 + " strings varchar(2000)";
            sql1 = sql1 + " ) ";

            db.execSQL(sql1);
        } while (false);
        do {
            String sql2 = "CREATE TABLE if not exists thirdapp (";
            // Named user_id here, unlike userid in the device tables, so queries must use this
            // spelling.
            sql2 = sql2 + " user_id varchar(20),";
            sql2 = sql2 + " id varchar(20),";
            sql2 = sql2 + " name varchar(20),";
            sql2 = sql2 + " isguide varchar(10)";
            sql2 = sql2 + " ) ";
            db.execSQL(sql2);
        } while (false);
        do {
            String sql2 = "CREATE TABLE if not exists thirdappremote (";
            sql2 = sql2 + " user_id varchar(20),";
            sql2 = sql2 + " id varchar(20),";
            sql2 = sql2 + " name varchar(20),";
            sql2 = sql2 + " isguide varchar(10)";
            sql2 = sql2 + " ) ";
            db.execSQL(sql2);
        } while (false);
        do {
            String sql3 = "CREATE TABLE if not exists deviceslide (";
            sql3 = sql3 + " userid varchar(20),";
            sql3 = sql3 + " uid varchar(20),";
            sql3 = sql3 + " name varchar(20),";
            sql3 = sql3 + " issilide varchar(10)";
            sql3 = sql3 + " ) ";
            db.execSQL(sql3);
        } while (false);
        do {
            String sql4 = "CREATE TABLE if not exists tvguide (";
            sql4 = sql4 + " uid varchar(20),";
            sql4 = sql4 + " version varchar(40)";
            sql4 = sql4 + " ) ";
            db.execSQL(sql4);
        } while (false);
        do {
            // DBUtil looks rows up by uid in addDongleDevice, by name in existDongleDevice and
            // deleteDongleDevice, and sorts on strings.
            String sql4 = "CREATE TABLE if not exists dongledeviceinfo (";
            sql4 = sql4 + " uid varchar(20),";
            sql4 = sql4 + " name varchar(20),";
            sql4 = sql4 + " strings varchar(2000)";
            sql4 = sql4 + " ) ";
            db.execSQL(sql4);
        } while (false);
        do {
            String sql4 = "CREATE TABLE if not exists donglewifi (";
            sql4 = sql4 + " ssid varchar(40),";
            sql4 = sql4 + " pwd varchar(40)";
            sql4 = sql4 + " ) ";
            db.execSQL(sql4);
        } while (false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The CREATE statements below run in this transaction and commit together when
        // setTransactionSuccessful is reached.
        db.beginTransaction();
        LeLog.i(TAG, "newVersion = " + newVersion + ",oldVersion=" + oldVersion);
        try {
            // SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this
            // branch runs on every normal upgrade.
            if (newVersion > oldVersion) {
                do {
                    String sql4 = "CREATE TABLE if not exists tvguide (";
                    sql4 = sql4 + " uid varchar(20),";
                    sql4 = sql4 + " version varchar(40)";
                    sql4 = sql4 + " ) ";
                    db.execSQL(sql4);
                } while (false);
                // Creates whichever tables are still missing. Because every statement is IF NOT
                // EXISTS, the later onCreate calls change nothing once all tables exist.
                onCreate(db);
                do {
                    String sql4 = "CREATE TABLE if not exists dongledeviceinfo (";
                    sql4 = sql4 + " uid varchar(20),";
                    sql4 = sql4 + " name varchar(20),";
                    sql4 = sql4 + " strings varchar(2000)";
                    sql4 = sql4 + " ) ";
                    db.execSQL(sql4);
                } while (false);
                onCreate(db);

                do {
                    String sql4 = "CREATE TABLE if not exists donglewifi (";
                    sql4 = sql4 + " ssid varchar(40),";
                    sql4 = sql4 + " pwd varchar(40)";
                    sql4 = sql4 + " ) ";
                    db.execSQL(sql4);
                } while (false);
                onCreate(db);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LeLog.w(TAG, e);
        } finally {
            db.endTransaction();
        }
        // Runs after the local transaction has ended, so the CREATE statements are tried again
        // even when the block above caught and logged an exception.
        onCreate(db);
    }

}
