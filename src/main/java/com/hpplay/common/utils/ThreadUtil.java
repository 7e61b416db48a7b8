/*
 * The pool and the main-thread Handler are created when the class loads, which needs a main
 * Looper; every task, delayed or not, goes through executeByIoWithDelay.
 */
package com.hpplay.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.log.LeLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work: a task runs on the io pool and its result comes back on the main thread.
 */
public class ThreadUtil {
    private static final String TAG = "ThreadUtil";
    /**
     * The pool has two threads, so a third task waits for one of them to free up even when its
     * delay has passed.
     */
    private static final ScheduledExecutorService IO_POOL = Executors.newScheduledThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        /**
         * The default only logs the throwable; override it to react on the main thread.
         */
        public void onFail(Throwable t) {
            LeLog.w(TAG, t);
        }
    }

    /**
     * A zero or negative delay runs the task as soon as a pool thread is free; exactly one of
     * onSuccess or onFail follows, posted to the main thread.
     */
    public static <T> void executeByIoWithDelay(final SimpleTask<T> task, long delay, TimeUnit unit) {
        IO_POOL.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    // Throwable is caught, so even an Error from doInBackground is handed to
                    // onFail instead of ending the pool thread's run.
                    final T result = task.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final Throwable t) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(t);
                        }
                    });
                }
            }
        }, delay, unit);
    }
}
