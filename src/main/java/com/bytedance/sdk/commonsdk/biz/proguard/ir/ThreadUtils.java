package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task's work on a background thread and hands its result to the main thread.
 */
public class ThreadUtils {
    private static final String TAG = "ThreadUtils";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A task: doInBackground() runs in the background, onResult() gets its result (null when doInBackground() threw) on the main thread. */
    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Exception;

        public abstract void onResult(T result);

        @Override
        public void run() {
            T result = null;
            try {
                result = doInBackground();
            } catch (Exception ex) {
                LePlayLog.w(TAG, ex);
            }
            final T value = result;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onResult(value);
                }
            });
        }
    }

    public static <T> void execute(Task<T> task) {
        EXECUTOR.execute(task);
    }
}
