/*
 * A single instance collects the records the database reports as not uploaded and posts them as
 * one JSON array on one background thread. Records are marked uploaded only after the post
 * returns. If building the JSON or posting throws, the records stay unmarked and are sent on the
 * next upload call.
 */
package com.jaltalor.platform.common.player;

import android.content.Context;

import com.jaltalor.platform.data.record.PlayRecordDatabase;
import com.jaltalor.platform.data.record.entity.PlayRecord;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.util.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 上传未上传的播放记录到内容服务器，成功后标记为已上传
 */
public class PlayRecordUploader {
    public static final String UPLOAD_PATH = "history/upload";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PlayRecordUploader instance;
    private final PlayRecordDatabase database;
    /**
     * A single worker thread, so uploadNow never runs concurrently with itself.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PlayRecordUploader(Context context) {
        database = PlayRecordDatabase.getInstance(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance.
     */
    public static PlayRecordUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayRecordUploader.class) {
                if (instance == null) {
                    instance = new PlayRecordUploader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uploads in the background; uploads run one after another, so a record is sent once.
     */
    public Future<?> upload() {
        // The returned Future lets a caller wait for the upload or cancel it.
        return executor.submit(this::uploadNow);
    }

    private void uploadNow() {
        List<PlayRecord> records = database.queryNotUploaded();
        // With no pending records, no request is sent.
        if (records.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (PlayRecord record : records) {
                JSONObject o = new JSONObject();
                o.put("track_id", record.getTrackId());
                o.put("album_id", record.getAlbumId());
                o.put("played_at", record.getRecordTime());
                o.put("play_position", record.getProgress());
                o.put("play_duration", record.getPlayTimeTotal());
                // Sends true only when deleteFlag is 1.
                o.put("deleted", record.getDeleteFlag() == 1);
                // The radio fields are added only for records with a radio id.
                if (record.getRadioId() != null) {
                    o.put("radio_id", record.getRadioId());
                    o.put("program_id", record.getProgramId());
                }
                array.put(o);
            }
            HttpManager.getInstance().postSync(UPLOAD_PATH, array.toString());
            // Comes after the synchronous post, so a failed post skips marking and leaves the
            // records for a retry.
            database.markUploaded(records);
            Log2.debug("PlayRecordUploader", "upload() count = ", records.size());
        } catch (JSONException | java.io.IOException e) {
            Log2.warn("PlayRecordUploader", "upload() failed, kept for the next time ", e);
        }
    }
}
