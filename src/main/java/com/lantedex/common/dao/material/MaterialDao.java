/*
 * Caches material rules in the MaterialInfo SQLite table, matched by material id, using databases
 * from BaseDao. saveMaterial inserts or updates one material, and deleteMaterial removes all rows
 * for an id. loadMaterials prunes expired and surplus rows, then returns the newest ones as a map.
 * createTable must have run first. Each method runs its statements in one transaction, logs any
 * exception and does not rethrow it.
 */
package com.lantedex.common.dao.material;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantedex.common.dao.BaseDao;
import com.lantedex.utils.log.LogUtils2;

import java.util.HashMap;
import java.util.Map;

public class MaterialDao extends BaseDao<Object> {
    public static final String TAG = "MaterialDao";
    private static final String TABLE_NAME = "MaterialInfo";

    public MaterialDao(Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db) {
        String CREATE_MATERIAL_TABLE = "create table if not exists "
                + TABLE_NAME + "(_id integer primary key autoincrement, "
                + "timestamp integer," + "materialid text,"
                + "materialrule text)";
        db.execSQL(CREATE_MATERIAL_TABLE);
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + TABLE_NAME);
    }

    /**
     * 删除早于给定时间戳的材料，并读取最近的材料
     *
     * @param timestamp 早于此时间戳的材料会被删除
     * @param maxCount    要读取材料的最大数目
     * @return 以材料ID为键的材料
     */
    public Map<String, MaterialInfo> loadMaterials(long timestamp,
                                                   int maxCount) {
        // Returned even after an exception, so callers may get an empty or partly filled map
        // instead of an error.
        Map<String, MaterialInfo> recommendMaterials = new HashMap<String, MaterialInfo>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = writeDatabase();
            db.beginTransaction();
            // 删除早于给定时间戳的材料
            db.delete(TABLE_NAME, "timestamp < ?",
                    new String[] { String.valueOf(timestamp) });
            // 查询最近的材料
            int readItemCount = 0;
            // Holds the _id of the last row read; in descending order that is the smallest _id
            // among the rows kept.
            int maxId = 0;
            // maxCount is concatenated into the LIMIT clause, and _id DESC yields the most
            // recently inserted rows first, since autoincrement ids only grow.
            cursor = db. rawQuery("SELECT _id,timestamp,materialid,materialrule FROM "
                    + TABLE_NAME
                    + " ORDER BY _id DESC LIMIT "
                    + maxCount, null );

            while (cursor != null && cursor. moveToNext() ) {
                MaterialInfo materialInfo = new MaterialInfo();

                materialInfo.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                materialInfo.materialId = cursor.getString(cursor.getColumnIndex("materialid"));
                materialInfo.materialRule = cursor.getString(cursor.getColumnIndex("materialrule"));
                // Keyed by materialId: if two rows share one id, the older row, read later,
                // replaces the newer one in the map.
                recommendMaterials.put(materialInfo.materialId, materialInfo);
                readItemCount++;
                maxId = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            // 读满时删除比已读取部分更旧的材料
            if (readItemCount >= maxCount) {
                // Example: with ids 1 to 10 and maxCount 3, the loop reads 10, 9 and 8 and leaves
                // maxId at 8, so ids 1 to 7 are deleted and at most maxCount rows remain. With
                // maxCount 0, nothing is read, maxId stays 0 and the delete removes nothing.
                db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE _id < " + maxId);
            }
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
        return recommendMaterials;
    }

    /**
     * 通过接口返回的数据重新更新本地数据库缓存的内容 (既是物料更新)
     *
     * @param item 物料
     */
    public void saveMaterial(MaterialInfo item) {
        SQLiteDatabase db = null;
        String log = null;
        Cursor c = null;
        try {
            db = writeDatabase();
            db.beginTransaction();

            // The lookup and the following write share the transaction, so the update or insert is
            // committed only if both succeed.
            c = db.rawQuery(
                    "select * from " + TABLE_NAME + " where materialid = ?",
                    new String[] { item.materialId });

            // update记录
            if (c != null && c.getCount() > 0) {
                // An existing material id gets the new timestamp and rule; the update matches
                // every row with that id, so duplicate rows all receive the same values.
                String updateSql = "update "
                        + TABLE_NAME
                        + " set timestamp=?,materialid=?,materialrule=? "
                        + "where materialid = ?";
                db.execSQL(
                        updateSql,
                        new Object[] { item.timestamp, item.materialId,
                                item.materialRule, item.materialId });
                log = "update";
            } else { // insert记录
                String insertSql = "insert into "
                        + TABLE_NAME
                        + "(timestamp,materialid,materialrule) values(?,?,?)";
                db.execSQL(insertSql, new Object[] { item.timestamp,
                        item.materialId, item.materialRule });
                log = "insert";
            }
            LogUtils2.logVerboseTagged(TAG, log);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils2.logException(e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * 根据点击材料id删除本地数据库缓存的内容
     *
     * @param materialId 物料ID
     */
    public void deleteMaterial(String materialId) {
        SQLiteDatabase db = null;
        try {
            db = writeDatabase();
            db.beginTransaction();
            // 删除物料
            db.delete(TABLE_NAME, "materialid = ?", new String[] { materialId });
            // Removes every row whose materialid matches; an unknown id deletes nothing and still
            // commits.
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
