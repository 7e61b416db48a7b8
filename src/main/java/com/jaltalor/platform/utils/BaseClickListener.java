/*
 * Wraps click handling so that a click arriving less than 500 ms after the last accepted one is
 * dropped; subclasses implement onViewClick.
 */
package com.jaltalor.platform.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：同一监听 500 毫秒内的第二次点击被忽略
 */
public abstract class BaseClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        // Only accepted clicks reset the timer, so rapid taps cannot extend the block.
        lastClickTime = now;
        onViewClick(v);
    }

    protected abstract void onViewClick(View v);
}
