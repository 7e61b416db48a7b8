package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task's work on a background thread and hands its result to the main thread.
 */
public class h {
    private static final String TAG = "ThreadUtils";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A task: f() runs in the background, m() gets its result (null when f() threw) on the main thread. */
    public abstract static class e<T> implements Runnable {

        public abstract T f() throws Exception;

        public abstract void m(T result);

        @Override
        public void run() {
            T result = null;
            try {
                result = f();
            } catch (Exception ex) {
                LePlayLog.w(TAG, ex);
            }
            final T value = result;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    m(value);
                }
            });
        }
    }

    public static <T> void j(e<T> task) {
        EXECUTOR.execute(task);
    }
}
