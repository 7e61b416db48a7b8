/*
 * Stores ad-source creatives as protobuf blobs in the "adninfo" table, keyed by current app id and
 * app_adn_id. getAdnInfo reads one back; loadAllAdnInfo reads every row for the app and registers
 * each with AdapterRegistry and the AdConfigHolder creatives map; saveAdnInfo looks up first, then
 * updates or inserts. Every query filters on InitConfigStore.initConfig.appId, so that config must
 * be set before any call.
 */
package com.lantedex.common.dao.adn;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.dao.BaseDao;
import com.lantedex.common.dao.common.KeyValue;
import com.lantedex.constant.AdapterRegistry;
import com.lantedex.utils.log.LogUtils2;
import com.google.protobuf.nano.MessageNano;

public class AdnDao extends BaseDao<KeyValue> {
    public static final String TAG = "AdnDao";
    private final static String tableName = "adninfo";

    public AdnDao(Context context) {
        super(context);
    }


    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + tableName);
    }

    /**
     * Returns null when no row matches or on any error; if several rows match, the loop leaves the
     * last one parsed.
     */
    public AdConfig3.AdSlots.AdCreative getAdnInfo(String appAdnId) {
        String sql = "select * from " + tableName
                + " where appid = ? and app_adn_id = ? ";
        AdConfig3.AdSlots.AdCreative adnInfo = null;
        try {
            SQLiteDatabase db = readDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{InitConfigStore.initConfig.appId, appAdnId});
            try {
                while (cursor.moveToNext()) {
                    // The blob holds the MessageNano bytes written by saveAdnInfo, so it must be
                    // parsed as the same AdCreative type.
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex("adn_info"));
                    adnInfo = AdConfig3.AdSlots.AdCreative.parseFrom(blob);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
            return null;
        }
        return adnInfo;
    }

    public void loadAllAdnInfo() {
        String sql = "select * from " + tableName
                + " where appid = ?";
        AdConfig3.AdSlots.AdCreative adnInfo = null;
        try {
            SQLiteDatabase db = readDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{InitConfigStore.initConfig.appId});
            try {
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(cursor.getColumnIndex("adn_info"));
                    adnInfo = AdConfig3.AdSlots.AdCreative.parseFrom(blob);
                    // Each row is registered before its map entry, and a parse failure jumps to
                    // the outer catch, so earlier rows stay registered and later ones are skipped.
                    AdapterRegistry.registerAdapter(adnInfo);
                    // The map key joins app id and creativeKey with no separator, e.g. app id "a1"
                    // and creativeKey "b" give "a1b".
                    AdConfigHolder.creatives.put(InitConfigStore.initConfig.appId + adnInfo.creativeKey, adnInfo);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    public static void createTable(SQLiteDatabase db) {
        // Only _id is a key; appid and app_adn_id carry no unique constraint, so one row per pair
        // rests on saveAdnInfo's lookup before writing.
        db.execSQL("create table if not exists " + tableName
                + "(_id integer primary key autoincrement,"
                + "appid text, app_adn_id text,adn_info blob,timestamp integer)");
    }

    /**
     * 保存ADN信息
     *
     * @param appAdnId 广告源ID
     * @param adnInfo  广告源信息
     */
    public void saveAdnInfo(String appAdnId, AdConfig3.AdSlots.AdCreative adnInfo) {
        try {
            SQLiteDatabase db = writeDatabase();
            final byte[] bytes = MessageNano.toByteArray(adnInfo);

            String sql = "select * from " + tableName
                    + " where appid = ? and app_adn_id = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{InitConfigStore.initConfig.appId, appAdnId});
            // A match switches to an UPDATE that refreshes both blob and timestamp; otherwise a
            // new row is inserted with the current time in milliseconds.
            if (cursor != null && cursor.getCount() > 0) {
                sql = "update " + tableName + " set "
                        + "adn_info=?,timestamp=? where appid = ? and app_adn_id = ? ";

                db.execSQL(sql, new Object[]{bytes, System.currentTimeMillis(), InitConfigStore.initConfig.appId, appAdnId});
            } else {
                sql = "insert into " + tableName
                        + "(appid,app_adn_id,adn_info,timestamp)"
                        + " values(?,?,?,?)";
                db.execSQL(sql, new Object[]{InitConfigStore.initConfig.appId, appAdnId, bytes, System.currentTimeMillis()});
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }
}
