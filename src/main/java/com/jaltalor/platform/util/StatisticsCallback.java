/*
 * Forwards component statistics events, each an event name and value, straight to PageTracker.
 */
package com.jaltalor.platform.util;

import com.jaltalor.platform.trace.PageTracker;

/**
 * 组件的统计回调：组件从 {@link com.jaltalor.registry.ComponentRegistry} 取到它并报告事件
 */
public class StatisticsCallback {

    public void onEvent(String event, String value) {
        PageTracker.onEvent(event, value);
    }
}
