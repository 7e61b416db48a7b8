/*
 * Collects statistics events as JSON objects in one shared in-memory queue and posts them in
 * batches to REPORT_PATH. report and reportEvent add events, and reaching FLUSH_SIZE queued events
 * triggers flush. flush moves the whole queue into a batch under the queue lock and posts it as a
 * JSON array on the platform executor. A failed post puts the batch back at the front, so it is
 * retried before newer events on the next flush. The privacy flag decides whether report adds
 * device ids.
 */
package com.jaltalor.platform.service.statistics;

import android.content.Context;

import com.jaltalor.platform.delegate.PlatformDelegate;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.util.DeviceInfo;
import com.jaltalor.platform.util.Log2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计上报：事件先排队，{@link #flush()} 时一次发往内容服务器；发送失败的留到下一次
 */
public class StatisticsReporter {
    public static final String REPORT_PATH = "stats/report";
    /** The queue is sent once it holds this many events. */
    private static final int FLUSH_SIZE = 20;
    /**
     * Every read and write of the queue holds the queue's own monitor.
     */
    private static final List<JSONObject> QUEUE = new ArrayList<>();
    /**
     * Volatile so a change made on one thread is seen by report running on another.
     */
    private static volatile boolean restrictPrivacy;

    /**
     * @param type  the event type (1 = the platform started)
     * @param value the event's value
     */
    public static void report(Context context, int type, int value) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type);
            event.put("value", value);
            event.put("time", System.currentTimeMillis());
            if (!restrictPrivacy) {
                event.put("device_id", DeviceInfo.getInstance(context).getDeviceId());
            }
        } catch (JSONException e) {
            // An event that cannot be built is dropped without a trace.
            return;
        }
        add(event);
    }

    /**
     * Queues a named event, as the trackers report them.
     */
    public static void reportEvent(String name, String value) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            event.put("value", value);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        add(event);
    }

    private static void add(JSONObject event) {
        boolean full;
        synchronized (QUEUE) {
            QUEUE.add(event);
            // flush is called after the lock is released; with FLUSH_SIZE 20, adding the twentieth
            // event sends all twenty.
            full = QUEUE.size() >= FLUSH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    /**
     * While set, no device id goes into the events.
     */
    public static void setRestrictPrivacy(boolean restrict) {
        restrictPrivacy = restrict;
    }

    public static int pendingCount() {
        synchronized (QUEUE) {
            return QUEUE.size();
        }
    }

    /**
     * Sends the queued events in the background.
     */
    public static void flush() {
        final List<JSONObject> batch;
        synchronized (QUEUE) {
            if (QUEUE.isEmpty()) {
                return;
            }
            // Copying and clearing under one lock hands each queued event to exactly one batch,
            // even when flushes overlap.
            batch = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        PlatformDelegate.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpManager.getInstance().postSync(REPORT_PATH, new JSONArray(batch).toString());
                } catch (IOException e) {
                    Log2.w("StatisticsReporter", "flush() failed, kept ", batch.size(), " ", e);
                    synchronized (QUEUE) {
                        // Inserting at index 0 keeps failed events ahead of any queued since; the
                        // queue has no cap, so repeated failures make it grow.
                        QUEUE.addAll(0, batch);
                    }
                }
            }
        });
    }
}
