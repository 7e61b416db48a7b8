/*
 * Forwards page start, page end and events to the trace PageTracker by enum name, sending a null
 * event value as an empty string.
 */
package com.jaltalor.platform.statistics;

import com.jaltalor.platform.trace.PageTracker;

/**
 * 页面停留与事件统计
 */
public class Tracker {

    public static void onPageStart(TrackPage page) {
        PageTracker.pageStart(page.name());
    }

    public static void onPageEnd(TrackPage page) {
        PageTracker.pageEnd(page.name());
    }

    public static void onEvent(TrackEvent event, String value) {
        PageTracker.onEvent(event.name(), value == null ? "" : value);
    }
}
