/*
 * Buffers tracking events in an append-only file and uploads them in batches. write appends one
 * JSON line and counts it in pending; reaching the tracker's batch size triggers flush. flush
 * moves the file aside to a .tmp copy, decodes each line's record and posts them all as one
 * protobuf body. It deletes the copy on success or appends its lines back on failure. write, flush
 * and getPendingCount share the writer's lock, so a write never lands in a file that flush is
 * moving.
 */
package com.lantedex.utils.tracking;

import android.content.Context;

import com.lantedex.base.bean.nano.TrackingRecord;
import com.lantedex.utils.Base64Codec;
import com.lantedex.utils.log.LogUtils2;
import com.google.protobuf.nano.MessageNano;
import com.lantedex.utils.report.TrackingReporter;
import com.lantedex.utils.tracking.data.adapter.TrackingStorage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 采集事件的写入与上报：事件逐行写入本地文件（超过缓存上限时丢弃新事件），
 * 攒满一批或 flush 时把其中的打点记录合并成一个上报请求（TrackingReporter）POST 到 AbstractTracker.configName；
 * 上报失败的事件留待下次。
 */
public class TrackingEventWriter {
    /**
     * Used for both the connect and the read timeout, so each of them may wait 10 seconds while
     * the writer's lock is held.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    private final ContextTracker tracker;
    /**
     * Lines written or restored since the last flush began. It is reset when a flush starts, not
     * after success, and restore adds failed lines back.
     */
    private int pending;

    private TrackingEventWriter(ContextTracker tracker) {
        this.tracker = tracker;
    }

    public static TrackingEventWriter create(Context context, ContextTracker tracker) {
        return new TrackingEventWriter(tracker);
    }

    public synchronized void write(JSONObject event) {
        File file = TrackingStorage.eventFile();
        // Nothing is stored before storage is initialized or while tracking is disabled; the event
        // is dropped, not queued.
        if (file == null || !tracker.isEnabled()) {
            return;
        }
        // The size is checked before appending, so the file can pass the limit by one event. For
        // example, with a limit of 1000 bytes and the file at 990, a 200-byte line is still
        // written.
        if (file.length() >= tracker.getCacheSizeLimit()) {
            LogUtils2.logVerboseTagged(AbstractTracker.TRACKING_TAG, "cache full, event dropped");
            return;
        }
        try (Writer out = new FileWriter(file, true)) {
            out.write(event.toString());
            out.write('\n');
            pending++;
        } catch (IOException e) {
            LogUtils2.logException(e);
            return;
        }
        // With a batch size of 50, the 50th counted line starts a flush on the caller's thread
        // while the lock is held.
        if (pending >= tracker.getBatchSize()) {
            flush();
        }
    }

    public synchronized int getPendingCount() {
        return pending;
    }

    /**
     * Sends every stored event in one request; on failure they are written back.
     */
    public synchronized void flush() {
        File file = TrackingStorage.eventFile();
        if (file == null || !file.exists() || file.length() == 0 || AbstractTracker.configName == null) {
            return;
        }
        // The batch being sent lives beside the event file. A copy left by an interrupted flush is
        // merged back first so its events are not lost.
        File sending = new File(file.getPath() + ".tmp");
        if (sending.exists()) {
            restore(sending, file);
        }
        // If the old copy could not be merged or the rename fails, the flush is skipped and the
        // events stay in the event file for a later try.
        if (sending.exists() || !file.renameTo(sending)) {
            return;
        }
        pending = 0;
        boolean sent = false;
        try {
            List<TrackingRecord> records = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new FileReader(sending))) {
                String line;
                while ((line = in.readLine()) != null) {
                    try {
                        // Each line must hold an object under "event" whose "data" string is a
                        // Base64-encoded record. Blank lines and lines without that object are
                        // ignored, and unparsable ones are logged and skipped, so one bad line
                        // cannot block the batch.
                        JSONObject event = line.isEmpty() ? null : new JSONObject(line).optJSONObject("event");
                        if (event != null) {
                            records.add(TrackingRecord.parseFrom(Base64Codec.getInstance().decode(event.getString("data"))));
                        }
                    } catch (IOException | JSONException | IllegalArgumentException e) {
                        LogUtils2.logVerboseTagged(AbstractTracker.TRACKING_TAG, "bad event skipped: " + e.getMessage());
                    }
                }
            }
            // A batch with no valid records counts as sent, so its copy is deleted; otherwise only
            // a successful post marks success.
            sent = records.isEmpty() || post(MessageNano.toByteArray(TrackingReporter.buildTrackingRequest(records)));
        } catch (IOException | IllegalArgumentException e) {
            LogUtils2.logVerboseTagged(AbstractTracker.TRACKING_TAG, "flush failed: " + e.getMessage());
        }
        // A failed batch is appended back to the event file, and pending grows again, so a later
        // write past the batch size retries it.
        if (!sent) {
            restore(sending, file);
        } else {
            sending.delete();
        }
    }

    private boolean post(byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AbstractTracker.configName).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Any response code outside 200 to 299 counts as a failure.
            return code >= 200 && code < 300;
        } finally {
            connection.disconnect();
        }
    }

    private void restore(File sending, File file) {
        try (BufferedReader in = new BufferedReader(new FileReader(sending));
             Writer out = new FileWriter(file, true)) {
            String line;
            while ((line = in.readLine()) != null) {
                out.write(line);
                out.write('\n');
                // Restored lines count as pending again, so the batch-size trigger includes them.
                pending++;
            }
        } catch (IOException e) {
            LogUtils2.logException(e);
            // On a read or write error the .tmp copy is kept, so the next flush tries the merge
            // again.
            return;
        }
        sending.delete();
    }
}
