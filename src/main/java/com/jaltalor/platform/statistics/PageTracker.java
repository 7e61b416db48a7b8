/*
 * Forwards page enter, page exit, button exposure and button click tracking to the trace
 * PageTracker. Pages are keyed by enum name, event names get an exposure_ or click_ prefix, and a
 * null value is sent as an empty string.
 */
package com.jaltalor.platform.statistics;

/**
 * 个人页的页面停留、曝光与点击统计
 */
public class PageTracker {

    public static void enterPage(PageType page) {
        com.jaltalor.platform.trace.PageTracker.pageStart(page.name());
    }

    public static void exitPage(PageType page) {
        com.jaltalor.platform.trace.PageTracker.pageEnd(page.name());
    }

    /**
     * A button was shown to the user.
     */
    public static void trackExposure(TrackEvent event, String value) {
        com.jaltalor.platform.trace.PageTracker.onEvent("exposure_" + event.name(), value == null ? "" : value);
    }

    public static void trackClick(TrackEvent event, String value) {
        com.jaltalor.platform.trace.PageTracker.onEvent("click_" + event.name(), value == null ? "" : value);
    }
}
