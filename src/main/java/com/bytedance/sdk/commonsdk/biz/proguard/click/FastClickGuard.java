/*
 * Throttles clicks app-wide through one static timestamp guarded by the class lock, so a click
 * anywhere counts against every caller.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.click;

import android.os.SystemClock;

/**
 * 防重复点击：距上次放行不足 {@link #MIN_INTERVAL_MS} 的点击视为重复。
 */
public final class FastClickGuard {
    public static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime = 0;

    private FastClickGuard() {
    }

    /**
     * @return true 表示重复点击，应忽略；只有放行的点击会更新时间
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The first click always passes. For example, after a pass at 1000 ms, a click at 1500 is
        // rejected and one at 1800 passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
