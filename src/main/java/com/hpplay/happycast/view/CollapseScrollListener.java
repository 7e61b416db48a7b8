/*
 * Throttles the collapse-bar check to at most one run per throttleMs while the history list is
 * expanded, and hides the bar outright when it is collapsed. It owns the state CollapseCheckTask
 * reads: the main-thread handler, the last run time and a Rect reused across checks, so no Rect is
 * allocated per scroll event.
 */
package com.hpplay.happycast.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

class CollapseScrollListener implements NestedScrollView.OnScrollChangeListener {
    final DevicesCastView castView;

    /**
     * Minimum gap between two checks, in milliseconds; it also sets the delay of the trailing
     * post.
     */
    int throttleMs;
    final View collapseView;
    Runnable checkRunnable;
    Handler handler;
    /**
     * Written by CollapseCheckTask. Starting at 0 makes the gap on the first scroll event far
     * above throttleMs, so that first check runs at once.
     */
    long lastRunTime;
    Rect visibleRect;
    final NestedScrollView scrollView;

    CollapseScrollListener(DevicesCastView castView, NestedScrollView scrollView, View view) {
        this.castView = castView;
        this.scrollView = scrollView;
        this.collapseView = view;

        // 设定节流时间阈值，单位是毫秒
        this.throttleMs = 100;
        this.lastRunTime = 0;
        // Bound to the main looper so delayed checks touch views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.visibleRect = new Rect();
        this.checkRunnable = new CollapseCheckTask(this);
    }

    @Override
    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Removing the pending post first keeps at most one delayed check queued.
        if (DevicesCastView.isExpanded(this.castView)) {
            // 移除之前的任务
            this.handler.removeCallbacks(this.checkRunnable);

            // 距上次执行已达到阈值则直接执行；否则延迟到阈值后执行
            long currentTime = System.currentTimeMillis();
            long deltaTime = currentTime - this.lastRunTime;

            if (deltaTime >= this.throttleMs) {
                this.checkRunnable.run();
            } else {
                // Trailing run: if the last check was 30 ms ago, the post waits 70 ms, so the
                // resting position after a burst of scrolling is still checked.
                this.handler.postDelayed(this.checkRunnable, this.throttleMs - deltaTime);
            }
        } else if (this.collapseView.getVisibility() == View.VISIBLE) {
            // No check is scheduled while collapsed.
            this.collapseView.setVisibility(View.GONE);
        }
    }
}
