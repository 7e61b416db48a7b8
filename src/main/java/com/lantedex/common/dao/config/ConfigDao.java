/*
 * Keeps one cached configuration record per app id in the ConfigInfo SQLite table, using the
 * databases BaseDao supplies through writeDatabase and readDatabase. createTable must have run on
 * the database before the other methods touch the table. saveConfig inserts or updates by the
 * record's own appId. deleteConfig and queryConfig use the app id held in
 * InitConfigStore.initConfig, so that must be set before they are called. Every method logs
 * exceptions instead of throwing them.
 */
package com.lantedex.common.dao.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.dao.BaseDao;
import com.lantedex.utils.log.LogUtils2;

public class ConfigDao extends BaseDao<ConfigInfo> {

    public static final String TAG = "ConfigDao";
    private static final String TABLE_NAME = "ConfigInfo";

    public ConfigDao(Context context) {
        super(context);
    }

    /**
     * 创建配置表
     *
     * @param db 数据库
     */
    public static void createTable(SQLiteDatabase db) {
        // Columns mirror ConfigInfo, with the config stored as a raw byte blob; appid has no
        // unique constraint, so one row per app id is kept only by saveConfig's check.
        String CREATE_CONFIG_TABLE = "create table if not exists " + TABLE_NAME
                + "(_id integer primary key autoincrement, " + "appid text,"
                + "timestamp integer," + "initconfig blob," + "extra text)";
        db.execSQL(CREATE_CONFIG_TABLE);
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + TABLE_NAME);
    }

    /**
     * 按appid更新或插入本地数据库缓存的配置
     *
     * @param item 配置
     */
    public void saveConfig(ConfigInfo item) {
        Cursor localCursor = null;
        SQLiteDatabase db = null;
        String log = null;
        try {
            try {
                db = writeDatabase();
                // The lookup and the write share one transaction; if anything throws,
                // setTransactionSuccessful is skipped and the write is rolled back.
                db.beginTransaction();
                localCursor = db.rawQuery("select * from " + TABLE_NAME
                                + " where appid = ?",
                        new String[]{item.appId});
                // update记录
                if (localCursor != null && localCursor.getCount() > 0) {
                    // Every existing row with this appId is overwritten in place, so repeated
                    // saves keep updating the same row instead of adding rows.
                    String updateSql = "update "
                            + TABLE_NAME
                            + " set  appid=?,timestamp=?,initconfig=?,extra=? "
                            + "where appid = ?";
                    db.execSQL(updateSql, new Object[]{item.appId,
                            item.timestamp, item.initConfig, item.extra,
                            item.appId});
                    log = "update";
                } else {
                    // insert记录
                    String insertSql = "insert into "
                            + TABLE_NAME
                            + "(appid,timestamp,initconfig,extra) values(?,?,?,?)";
                    db.execSQL(insertSql, new Object[]{item.appId,
                            item.timestamp, item.initConfig, item.extra});
                    log = "insert";
                }

                LogUtils2.logVerboseTagged(TAG, log);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                LogUtils2.logException(e);
            }
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (db != null) {
                // endTransaction commits if setTransactionSuccessful was reached and rolls back
                // otherwise; it is called only once a database was obtained.
                db.endTransaction();
            }
        }
    }

    /**
     * 删除当前appid在本地数据库缓存的配置
     */
    public void deleteConfig() {
        SQLiteDatabase db = null;
        try {
            db = writeDatabase();
            db.beginTransaction();
            // 删除配置
            db.delete(TABLE_NAME, "appid = ?",
                    new String[]{InitConfigStore.initConfig.appId});
            // Reached only if the delete did not throw; deleting zero rows for an absent app id
            // still commits.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils2.logException(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }

    }

    /**
     * 查询当前appid在本地数据库缓存的配置
     *
     * @return 配置，出错时为null
     */
    public ConfigInfo queryConfig() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db;
            db = readDatabase();
            cursor = db.rawQuery("select * from " + TABLE_NAME
                            + " where appid = ?",
                    new String[]{InitConfigStore.initConfig.appId});
            // A fresh bean is returned even when no row matches, with appId and initConfig left
            // null, timestamp 0 and extra empty; null comes back only on an exception.
            ConfigInfo bean = new ConfigInfo();
            // If several rows share the app id, each pass overwrites the bean, so the last row the
            // cursor yields wins.
            while (cursor.moveToNext()) {
                bean.appId = cursor.getString(cursor
                        .getColumnIndex("appid"));
                bean.timestamp = cursor.getLong(cursor
                        .getColumnIndex("timestamp"));
                bean.initConfig = cursor.getBlob(cursor
                        .getColumnIndex("initconfig"));
                bean.extra = cursor.getString(cursor
                        .getColumnIndex("extra"));
            }
            cursor.close();
            return bean;
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }

}
