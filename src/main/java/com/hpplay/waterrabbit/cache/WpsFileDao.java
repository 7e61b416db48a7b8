/*
 * Keeps each user's cast-file history in the WpsFileDB table. insert and query run on TaskExecutor
 * threads and report through DataCallback. delete runs on the caller's thread. All three hold this
 * instance's monitor and close the database when they finish, so one call can't close the
 * connection while another is using it. Rows are filtered by the user id stored under "user_id".
 * Reads drop any row whose file no longer exists on disk.
 */
package com.hpplay.waterrabbit.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.commonsdk.biz.proguard.executor.TaskExecutor;
import com.bytedance.sdk.commonsdk.biz.proguard.cast.CastRecord;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.waterrabbit.bean.UserFileBean;
import com.hpplay.waterrabbit.cache.WpsFileDB.TABLE_CAST_FILE;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WpsFileDao {
    /**
     * Volatile, so the double-checked lock in newSingleton never hands out a half-built instance.
     */
    private static volatile WpsFileDao sDao = null;
    private SQLiteOpenHelper mDatabase;
    private static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String TAG = "WpsFileDao";

    private WpsFileDao() {
        mDatabase = new WpsFileDB();
    }

    public static WpsFileDao newSingleton() {
        if (sDao == null) {
            synchronized (WpsFileDao.class) {
                if (sDao == null) {
                    sDao = new WpsFileDao();
                }
            }
        }
        return sDao;
    }

    /**
     * Replaces the helper that every later call opens. Calls already running keep the database
     * they opened.
     */
    public void wrap(SQLiteOpenHelper database) {
        this.mDatabase = database;
    }

    public interface DataCallback<T> {
        void onCallback(T data);
    }

    /**
     * For each record, any earlier row with the same user and path is deleted before the new row
     * is inserted, so a path appears at most once per user. The callback runs after every record
     * with the whole refreshed list: three records mean three callbacks, and an empty list means
     * none. If an exception occurs, the remaining records are skipped and no further callback is
     * made.
     */
    public void insert(final List<CastRecord> data, final DataCallback<List<UserFileBean>> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Same monitor as query and the synchronized delete method, which keeps the
                // close() in each finally block from running while another call is using the
                // database.
                synchronized (WpsFileDao.this) {
                SQLiteDatabase db = mDatabase.getWritableDatabase();
                try {
                    long result = 0;
                    String userId = getUserId();
                    LePlayLog.i(TAG, "insert:userId=" + userId);
                    for (CastRecord itemData : data) {
                        // 检查同一账号下是否已有相同path的记录，有则删除，然后重新插入新的一条数据
                        Cursor cursor2 = db.query(TABLE_CAST_FILE.TABLE_NAME, null,
                                TABLE_CAST_FILE.USER_ID + "=? and " + TABLE_CAST_FILE.PATH + "=?", new String[]{userId,
                                        itemData.getPath()}, null, null, null);
                        if (cursor2 != null) {
                            try {
                                if (cursor2.moveToFirst()) {
                                    // Only the first match is deleted. Since inserts always remove
                                    // the old row first, there should be at most one.
                                    int existId = cursor2.getInt(cursor2.getColumnIndex(TABLE_CAST_FILE.ID));
                                    LePlayLog.i(TAG, "insert#again: " + existId + "," + itemData.getName());
                                    deleteCmd(db,TABLE_CAST_FILE.ID + "=?", new String[]{"" + existId});
                                }
                            } finally {
                                cursor2.close();
                            }
                        }
                        ContentValues values = new ContentValues();
                        values.put(TABLE_CAST_FILE.NAME, itemData.getName());
                        values.put(TABLE_CAST_FILE.USER_ID, getUserId());
                        values.put(TABLE_CAST_FILE.PATH, itemData.getPath());
                        values.put(TABLE_CAST_FILE.CREATE_DATE, itemData.getCreateDate());
                        result = db.insert(TABLE_CAST_FILE.TABLE_NAME, null, values);
                        LePlayLog.i(TAG, "insert in db " + result + "," + itemData.getName());
                        if (callback != null) {
                            callback.onCallback(queryInternal(db, true));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.close();
                }
                }
            }
        });
    }

    /**
     * Exits before taking the lock when the callback is null. If anything fails, the callback gets
     * null instead of a list.
     */
    public void query(final DataCallback<List<UserFileBean>> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                synchronized (WpsFileDao.this) {
                SQLiteDatabase db = mDatabase.getReadableDatabase();
                try {
                    callback.onCallback(queryInternal(db, false));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCallback(null);
                } finally {
                    db.close();
                }
                }
            }
        });
    }

    /**
     * Returns the current user's rows, newest date first. A row whose path no longer exists on
     * disk is deleted while the cursor is read, so the list only holds files that still exist.
     * Returns null if the cursor is null or reading fails. The flag c does not change the result.
     */
    private List<UserFileBean> queryInternal(SQLiteDatabase db, boolean c) {
        String userId = getUserId();
        LePlayLog.i(TAG, "queryInternal:uid=" + userId);
        Cursor cursor = db.query(TABLE_CAST_FILE.TABLE_NAME, null, TABLE_CAST_FILE.USER_ID + "=?", new String[]{userId},
                null, null, TABLE_CAST_FILE.CREATE_DATE + " DESC");
        if (cursor != null) {
            try {
                List<UserFileBean> arrayList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(TABLE_CAST_FILE.PATH));
                    String name = cursor.getString(cursor.getColumnIndex(TABLE_CAST_FILE.NAME));
                    int id = cursor.getInt(cursor.getColumnIndex(TABLE_CAST_FILE.ID));
                    if (new File(path).exists()) {
                        String time = cursor.getString(cursor.getColumnIndex(TABLE_CAST_FILE.CREATE_DATE));
                        WpsFileEntity castFile = new WpsFileEntity();
                        castFile.setIdInDB(id);
                        castFile.setFileAttr(path, name);
                        castFile.setCreateTime(time);
                        arrayList.add(new UserFileBean(castFile, false));
                        LePlayLog.i(TAG, userId + "," + path);
                    } else {
                        LePlayLog.i(TAG, path + " not exits");
                        deleteCmd(db, TABLE_CAST_FILE.ID + "=?", new String[]{"" + id});
                    }
                }
                return arrayList;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Formats the current time with DATE_FORMAT, in the default locale and time zone. A new
     * formatter is made on every call.
     */
    public String getLocalTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        return dateFormat.format(new Date());
    }


    /**
     * Synchronized on the instance, so it waits for any insert or query in progress, but it runs
     * on the caller's thread.
     */
    public synchronized void delete(WpsFileEntity entity) {
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        try {
            // An id of 0 or less means the entity was not loaded from this table, so the row is
            // found by its other fields.
            if (entity.getIdInDB() > 0) {
                deleteCmd(db, TABLE_CAST_FILE.ID + "=?", new String[]{"" + entity.getIdInDB()});
            } else {
                // This fallback matches path and name for the current user only.
                deleteCmd(db, TABLE_CAST_FILE.USER_ID + "=? and " + TABLE_CAST_FILE.PATH + "=?" + " and " + TABLE_CAST_FILE.NAME + "=?", new String[]{getUserId(), entity.getFileUrl(), entity.getFileName()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            db.close();
        }
    }

    /**
     * The logged number is the count of rows removed, not the condition.
     */
    private void deleteCmd(SQLiteDatabase db, String cnd, String[] extra) {
        int result = db.delete(TABLE_CAST_FILE.TABLE_NAME, cnd, extra);
        LePlayLog.i(TAG, "delete cnd=" + result);
    }

    /**
     * Read on every call, so a change of account takes effect on the next operation. When nothing
     * is stored, it returns "".
     */
    private String getUserId() {
        return SpUtils.getString("user_id", "");
    }
}
