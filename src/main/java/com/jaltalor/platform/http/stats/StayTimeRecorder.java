/*
 * Reports how long a page stayed open as a stay_time statistics event. There is one recorder per
 * page id, kept in a static map for the whole process, so every caller that names the same page
 * shares its start time. Times come from elapsedRealtime, which ignores wall-clock changes.
 */
package com.jaltalor.platform.http.stats;

import android.os.SystemClock;

import com.jaltalor.platform.service.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面停留时长：start 与 end 之间的时长作为 {@code stay_time} 事件上报（值为 {@code 页面id:毫秒}）
 */
public class StayTimeRecorder {
    private static final Map<String, StayTimeRecorder> RECORDERS = new HashMap<>();
    private final String pageId;
    private long startTime;

    private StayTimeRecorder(String pageId) {
        this.pageId = pageId;
    }

    public static synchronized StayTimeRecorder of(String pageId) {
        StayTimeRecorder recorder = RECORDERS.get(pageId);
        if (recorder == null) {
            recorder = new StayTimeRecorder(pageId);
            RECORDERS.put(pageId, recorder);
        }
        return recorder;
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reports the stay; an end without a start reports nothing.
     */
    public synchronized void end() {
        // A startTime of 0 means "not started". end resets it, so a second end in a row reports
        // nothing. Example: start at 5000 ms and end at 12500 ms reports "home:7500".
        if (startTime == 0) {
            return;
        }
        StatisticsReporter.reportEvent("stay_time", pageId + ":" + (SystemClock.elapsedRealtime() - startTime));
        startTime = 0;
    }
}
