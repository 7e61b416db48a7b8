/*
 * Posts a task to the main looper and calls onTimeout when the delay passes before cancle removes
 * that task.
 */
package com.lantedex.common.interfaces;

import android.os.Handler;
import android.os.Looper;

import android.util.Log;

/**
 * 展示超时计时：startCountDown 后到时未被 cancle 则在主线程回调一次 onTimeout。
 */
public abstract class ShowTimeoutListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean fired;

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // fired stays true after the first run, so a later countdown on the same instance
            // posts a task that does nothing.
            if (!fired) {
                fired = true;
                try {
                    onTimeout();
                } catch (Exception e) {
                    // An exception from onTimeout is logged so that it does not escape onto the
                    // main thread.
                    Log.w("ShowTimeoutListener", e);
                }
            }
        }
    };

    public void startCountDown(int timeout) {
        handler.postDelayed(timerTask, timeout);
    }

    public void cancle() {
        handler.removeCallbacks(timerTask);
    }

    public abstract void onTimeout();
}
