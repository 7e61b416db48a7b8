package com.hpplay.happycast.task;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.happycast.callback.DataCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a worker thread as soon as it is created, and hands its result with the task's type
 * to the callback (when there is one) on the main thread.
 */
public abstract class BackgroundTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public BackgroundTask(final DataCallback callback, final int type) {
        EXECUTOR.execute(() -> {
            Object result = null;
            try {
                result = doInBackground();
            } catch (Exception e) {
                result = null;
            }
            if (callback != null) {
                final Object value = result;
                MAIN.post(() -> callback.onResult(value, type));
            }
        });
    }

    public abstract Object doInBackground();
}
