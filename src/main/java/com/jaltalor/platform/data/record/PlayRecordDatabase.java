/*
 * Stores play records as rows of a single SQLite table through one helper shared by the whole
 * process. insert adds a new row on every call, so one track can have many rows. The private query
 * method turns cursor rows back into PlayRecord objects for both public readers: queryNotUploaded
 * returns rows whose upload flag is still 0, and queryRecent returns the newest row of each track.
 * markUploaded then sets the flag to 1, both in the table and on the objects passed in, inside one
 * transaction.
 */
package com.jaltalor.platform.data.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltalor.platform.data.record.entity.PlayRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放记录数据库
 */
public class PlayRecordDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "play_record";
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built helper
     * and never a half-built one.
     */
    private static volatile PlayRecordDatabase instance;

    private PlayRecordDatabase(Context context) {
        // The application context keeps the singleton from holding on to an Activity. A null
        // cursor factory means the default cursors, and 1 is the schema version passed to onCreate
        // and onUpgrade.
        super(context.getApplicationContext(), "jaltalor_play_record.db", null, 1);
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static PlayRecordDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayRecordDatabase.class) {
                // Checked again under the lock, so two threads racing through the first check
                // still create just one helper.
                if (instance == null) {
                    instance = new PlayRecordDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Because of AUTOINCREMENT, _id values
        // are never reused, so a larger _id always means a later insert, which queryRecent relies
        // on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, album_id TEXT,"
                + " record_time INTEGER, delete_flag INTEGER, upload_flag INTEGER, title TEXT, duration INTEGER,"
                + " size INTEGER, artist TEXT, url TEXT, img_url TEXT, album_title TEXT, radio_id TEXT,"
                + " radio_name TEXT, program_id TEXT, progress INTEGER, play_time_total INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return the row id of the new record, -1 on failure
     */
    public long insert(PlayRecord record) {
        // Every column except _id is filled, and SQLite assigns _id.
        ContentValues values = new ContentValues();
        values.put("track_id", record.getTrackId());
        values.put("album_id", record.getAlbumId());
        values.put("record_time", record.getRecordTime());
        values.put("delete_flag", record.getDeleteFlag());
        values.put("upload_flag", record.getUploadFlag());
        values.put("title", record.getTitle());
        values.put("duration", record.getDuration());
        values.put("size", record.getSize());
        values.put("artist", record.getArtist());
        values.put("url", record.getUrl());
        values.put("img_url", record.getImgUrl());
        values.put("album_title", record.getAlbumTitle());
        values.put("radio_id", record.getRadioId());
        values.put("radio_name", record.getRadioName());
        values.put("program_id", record.getProgramId());
        values.put("progress", record.getProgress());
        values.put("play_time_total", record.getPlayTimeTotal());
        // The first call to getWritableDatabase opens or creates the file, which triggers
        // onCreate.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * @return the records not uploaded yet, oldest first
     */
    public List<PlayRecord> queryNotUploaded() {
        // The column has INTEGER affinity, so SQLite compares the bound text "0" as a number and
        // it matches rows stored with 0.
        return query("upload_flag = ?", new String[]{"0"}, "record_time ASC", null);
    }

    /**
     * @return the latest record of each track, newest first
     */
    public List<PlayRecord> queryRecent(int limit) {
        // The subquery keeps the largest _id of each track_id, which is that track's most recently
        // inserted row. Those rows are then sorted by record_time and cut to limit. Example: track
        // A has rows 1 and 4 and track B has row 3, so rows 4 and 3 remain.
        return query("_id IN (SELECT MAX(_id) FROM " + TABLE + " GROUP BY track_id)", null, "record_time DESC",
                String.valueOf(limit));
    }

    /**
     * A null limit returns every matching row, and a null column list returns all columns.
     */
    private List<PlayRecord> query(String selection, String[] args, String order, String limit) {
        List<PlayRecord> records = new ArrayList<>();
        // try-with-resources closes the cursor even if mapping a row throws. getColumnIndexOrThrow
        // throws if the table lacks a named column.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                PlayRecord r = new PlayRecord();
                // rowId is set only here. The id that insert returns is not written back into the
                // record, so markUploaded works only with records read through this method.
                r.setRowId(c.getLong(c.getColumnIndexOrThrow("_id")));
                r.setTrackId(c.getString(c.getColumnIndexOrThrow("track_id")));
                r.setAlbumId(c.getString(c.getColumnIndexOrThrow("album_id")));
                r.setRecordTime(c.getLong(c.getColumnIndexOrThrow("record_time")));
                // The int is cut to a byte, which keeps its low eight bits; a stored 300 would
                // come back as 44.
                r.setDeleteFlag((byte) c.getInt(c.getColumnIndexOrThrow("delete_flag")));
                r.setUploadFlag((byte) c.getInt(c.getColumnIndexOrThrow("upload_flag")));
                r.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                // The Java types match the entity's fields: duration, progress and play_time_total
                // are ints, while record_time and size are longs.
                r.setDuration(c.getInt(c.getColumnIndexOrThrow("duration")));
                r.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                r.setArtist(c.getString(c.getColumnIndexOrThrow("artist")));
                r.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                r.setImgUrl(c.getString(c.getColumnIndexOrThrow("img_url")));
                r.setAlbumTitle(c.getString(c.getColumnIndexOrThrow("album_title")));
                r.setRadioId(c.getString(c.getColumnIndexOrThrow("radio_id")));
                r.setRadioName(c.getString(c.getColumnIndexOrThrow("radio_name")));
                r.setProgramId(c.getString(c.getColumnIndexOrThrow("program_id")));
                r.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
                r.setPlayTimeTotal(c.getInt(c.getColumnIndexOrThrow("play_time_total")));
                records.add(r);
            }
        }
        return records;
    }

    public void markUploaded(List<PlayRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        // One ContentValues is reused for every row, since only upload_flag changes.
        ContentValues values = new ContentValues();
        values.put("upload_flag", 1);
        // All updates commit together. If one throws, endTransaction runs without
        // setTransactionSuccessful and the table changes are rolled back.
        db.beginTransaction();
        try {
            for (PlayRecord record : records) {
                // Rows are matched by _id, so a record whose rowId matches no row updates nothing
                // and raises no error.
                db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(record.getRowId())});
                // Keeps the caller's objects in step with the stored rows, so they need not be
                // read again.
                record.setUploadFlag((byte) 1);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
