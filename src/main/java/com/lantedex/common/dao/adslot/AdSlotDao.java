/*
 * Persists ad slot configuration in the "AdSlotInfo" table, keyed by the current app id and slot
 * id, with the AdUnit kept as a protobuf blob. Readers rebuild AdBean objects column by column;
 * writers run inside transactions and choose update or insert by first selecting the matching row.
 * Queries filter on InitConfigStore.initConfig.appId, so rows of another app id stay invisible.
 * Errors are logged and swallowed: readers signal them with null, writers not at all.
 */
package com.lantedex.common.dao.adslot;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantedex.base.bean.AdBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.dao.BaseDao;
import com.lantedex.utils.log.LogUtils2;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

public class AdSlotDao extends BaseDao<AdBean> {
    public static final String TAG = "AdSlotDao";
    private final static String tableName = "AdSlotInfo";

    public AdSlotDao(Context context) {
        super(context);
    }


    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + tableName);
    }


    public AdBean getAdSlot(String slotId) {
        String sql = "select * from " + tableName
                + " where appid = ? and slotid = ?";
        // The bean exists before the query, so a slot with no row yields an AdBean with default
        // fields rather than null; null comes back only after an exception.
        AdBean adBean = new AdBean();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = readDatabase();
            cursor = db.rawQuery(sql, new String[]{InitConfigStore.initConfig.appId, slotId});
            // If duplicate rows exist for the pair, each pass overwrites the same bean and the
            // last row wins.
            while (cursor.moveToNext()) {
                // Columns are located by name on each row, so the column order of select * does
                // not matter.
                adBean.adType = cursor.getInt(cursor.getColumnIndex("adtype"));
                adBean.slotId = cursor.getString(cursor.getColumnIndex("slotid"));
                adBean.md5 = cursor.getString(cursor.getColumnIndex("md5"));
                adBean.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                byte[] blob = cursor.getBlob(cursor.getColumnIndex("slotconfig"));
                // A parseFrom failure on a corrupt blob lands in the catch, so the whole lookup
                // returns null.
                adBean.unit = AdConfig3.AdSlots.AdUnit.parseFrom(blob);
                adBean.extra = cursor.getString(cursor.getColumnIndex("extra"));
                adBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return adBean;
    }

    public void updateAdSlotTimestamp(AdBean adBean) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = writeDatabase();
            //方法返回时回滚事务
            db.beginTransaction();
            // Only an existing row is touched; with no match nothing is written and the empty
            // transaction still commits.
            String sql = "select * from " + tableName
                    + " where appid = ? and slotid = ?";
            cursor = db.rawQuery(sql, new String[]{InitConfigStore.initConfig.appId, adBean.slotId});
            if (cursor != null && cursor.getCount() > 0) {
                // appid and slotid are written back with the values they were matched on, so in
                // effect only timestamp changes.
                sql = "update " + tableName
                        + " set  appid=?,slotid=?,timestamp=? where appid = ? and slotid = ?";
                db.execSQL(sql, new Object[]{InitConfigStore.initConfig.appId, adBean.slotId, adBean.timestamp,
                        InitConfigStore.initConfig.appId, adBean.slotId});
                LogUtils2.logVerboseTagged(TAG, "update");
            }
            // endTransaction in the finally block commits only when this line was reached; an
            // exception before it rolls the update back.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            LogUtils2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }

    }

    /**
     * 删除所有广告位信息
     */
    public void deleteAll() {
        SQLiteDatabase db = null;
        try {
            db = writeDatabase();
            //方法返回时回滚事务
            db.beginTransaction();
            // A null where clause with null args removes the rows of every app id, not only the
            // current one.
            db.delete(tableName, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils2.logException(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }


    public List<AdBean> getAllAdSlots() {
        String sql = "select * from " + tableName
                + " where appid = ?";
        // Yields an empty list when the app has no slots, and null when any row fails, dropping
        // the rows already read.
        List<AdBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = readDatabase();
            cursor = db.rawQuery(sql, new String[]{InitConfigStore.initConfig.appId});
            while (cursor.moveToNext()) {
                AdBean adBean = new AdBean();
                adBean.adType = cursor.getInt(cursor.getColumnIndex("adtype"));
                adBean.slotId = cursor.getString(cursor.getColumnIndex("slotid"));
                adBean.md5 = cursor.getString(cursor.getColumnIndex("md5"));
                adBean.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                byte[] blob = cursor.getBlob(cursor.getColumnIndex("slotconfig"));
                adBean.unit = AdConfig3.AdSlots.AdUnit.parseFrom(blob);
                adBean.extra = cursor.getString(cursor.getColumnIndex("extra"));
                adBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
                list.add(adBean);
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    public static void createTable(SQLiteDatabase db) {
        // Only _id is a key; appid and slotid carry no unique constraint, so saveAdSlot's
        // select-then-write keeps one row per pair.
        db.execSQL("create table if not exists " + tableName
                + "(_id integer primary key autoincrement, "
                + "appid text,slotid text,md5 text,timestamp integer,"
                + "slotconfig blob,extra text,adtype integer,uid text)");
    }

    /**
     * 保存广告位信息
     */
    public void saveAdSlot(AdBean adBean) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = writeDatabase();
            // 方法返回时回滚事务
            db.beginTransaction();
            // Serializing first means a serialization failure ends the method before any SQL runs.
            final byte[] bytes = MessageNano.toByteArray(adBean.unit);
            String sql = "select * from " + tableName
                    + " where appid = ? and slotid = ?";
            cursor = db.rawQuery(sql, new String[]{InitConfigStore.initConfig.appId, adBean.slotId});
            // The update rewrites every column, appid and slotid included with their current
            // values, so saving one slot twice leaves a single row holding the second bean's data.
            if (cursor != null && cursor.getCount() > 0) {
                sql = "update " + tableName
                        + " set  appid=?,slotid=?,md5=?,timestamp=?,slotconfig=?,extra=?,adtype=?,uid=? "
                        + "where appid = ? and slotid = ?";
                db.execSQL(sql, new Object[]{InitConfigStore.initConfig.appId, adBean.slotId, adBean.md5, adBean.timestamp,
                        bytes, adBean.extra, adBean.adType, adBean.uid, InitConfigStore.initConfig.appId, adBean.slotId});
                LogUtils2.logVerboseTagged(TAG, "update");
            } else {
                sql = "insert into "
                        + tableName
                        + "(appid,slotid,md5,timestamp,slotconfig,extra,adtype,uid)"
                        + " values(?,?,?,?,?,?,?,?)";
                db.execSQL(sql, new Object[]{InitConfigStore.initConfig.appId, adBean.slotId, adBean.md5, adBean.timestamp,
                        bytes, adBean.extra, adBean.adType, adBean.uid});
            }
            // Reaching this line is what lets endTransaction commit; the finally block closes the
            // cursor before ending the transaction.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            LogUtils2.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }
    }


    /**
     * 删除广告位信息
     */
    public void deleteAdSlot(AdBean adBean) {
        SQLiteDatabase db = null;
        try {
            db = writeDatabase();
            db.beginTransaction();//方法返回时回滚事务
            // Matches on app id and slot id only, ignoring the bean's other fields; a missing row
            // simply deletes nothing.
            db.delete(tableName, "appid = ? AND slotid = ?", new String[]{InitConfigStore.initConfig.appId, adBean.slotId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils2.logException(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }

}
