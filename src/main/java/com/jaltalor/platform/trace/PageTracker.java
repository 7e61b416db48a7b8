package com.jaltalor.platform.trace;

import android.app.Application;

import com.jaltalor.platform.service.statistics.StatisticsReporter;
import com.jaltalor.platform.util.Log2;

/**
 * 页面与事件跟踪：初始化时记下版本、通知id和用户key，事件交给统计上报
 */
public class PageTracker {
    private static volatile String version;
    private static volatile String notifyId;
    private static volatile String userKey;
    private static volatile boolean restrictPrivacy;

    public static void init(Application application, String versionName, String notify, String user) {
        version = versionName;
        notifyId = notify;
        userKey = user;
        Log2.d("PageTracker", "init() version = ", versionName, " notifyId = ", notify);
    }

    public static boolean isInitialized() {
        return version != null;
    }

    /**
     * Restricted privacy keeps the user key and device id out of the events.
     */
    public static void setRestrictPrivacy(boolean restrict) {
        restrictPrivacy = restrict;
        StatisticsReporter.setRestrictPrivacy(restrict);
    }

    public static boolean isRestrictPrivacy() {
        return restrictPrivacy;
    }

    private static final java.util.Map<String, Long> PAGE_STARTS = new java.util.HashMap<>();

    /**
     * Marks the time a page was entered.
     */
    public static void pageStart(String page) {
        synchronized (PAGE_STARTS) {
            PAGE_STARTS.put(page, android.os.SystemClock.elapsedRealtime());
        }
    }

    /**
     * Reports the time the page was shown, as event {@code page_stay} with value {@code page:ms}; a page
     * that was not entered reports nothing.
     */
    public static void pageEnd(String page) {
        Long start;
        synchronized (PAGE_STARTS) {
            start = PAGE_STARTS.remove(page);
        }
        if (start != null) {
            onEvent("page_stay", page + ":" + (android.os.SystemClock.elapsedRealtime() - start));
        }
    }

    /**
     * Events before {@link #init} are dropped.
     */
    public static void onEvent(String event, String value) {
        if (!isInitialized()) {
            Log2.v("PageTracker", "onEvent() before init ", event);
            return;
        }
        String user = restrictPrivacy || userKey == null ? "" : "|" + userKey;
        StatisticsReporter.reportEvent(event, value + "|" + version + "|" + notifyId + user);
    }
}
