/*
 * Forwards play page stay tracking and click events to the trace PageTracker, using enum names as
 * page and event names and an empty string for a null value.
 */
package com.jaltalor.platform.tracker;

/**
 * 播放页的页面停留与点击统计
 */
public class PageTracker {

    public static void onPageStart(PageType page) {
        com.jaltalor.platform.trace.PageTracker.pageStart(page.name());
    }

    public static void onPageEnd(PageType page) {
        com.jaltalor.platform.trace.PageTracker.pageEnd(page.name());
    }

    /**
     * @param value the event's value, may be null
     */
    public static void onEvent(ClickEvent event, String value) {
        com.jaltalor.platform.trace.PageTracker.onEvent(event.name(), value == null ? "" : value);
    }
}
