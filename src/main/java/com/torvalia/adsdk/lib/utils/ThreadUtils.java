/*
 * Static helpers that run work on the Android main thread or on a shared pool of five worker
 * threads. Most tasks are wrapped so that an Exception is logged instead of escaping;
 * runMainOnlyTask posts its task unwrapped.
 */
package com.torvalia.adsdk.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Five threads at most; further tasks wait in the pool's queue.
     */
    private static final ExecutorService IO = Executors.newFixedThreadPool(5);

    private ThreadUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Matches only callbacks posted as this exact object; runMain wraps tasks in a new
     * SafeRunnable, so only tasks from runMainOnlyTask can be cancelled here.
     */
    public static void cancelMain(Runnable runnable) {
        if (runnable != null) {
            MAIN.removeCallbacks(runnable);
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runIO(Runnable runnable) {
        if (runnable != null) {
            IO.execute(new SafeRunnable(runnable));
        }
    }

    public static void runMain(Runnable runnable) {
        if (runnable != null) {
            SafeRunnable safeRunnable = new SafeRunnable(runnable);
            // On the main thread the task runs at once, before runMain returns; from any other
            // thread it is queued on the main looper.
            if (isMainThread()) {
                safeRunnable.run();
            } else {
                MAIN.post(new SafeRunnable(runnable));
            }
        }
    }

    public static void runMainOnlyTask(Runnable runnable, long j) {
        if (runnable != null) {
            // Removing first leaves at most one pending copy, and each call restarts the delay:
            // calls at 0 ms and 200 ms with a 300 ms delay run the task once, at 500 ms.
            MAIN.removeCallbacks(runnable);
            MAIN.postDelayed(runnable, j);
        }
    }

    public static void runMain(Runnable runnable, long j) {
        if (runnable != null) {
            MAIN.postDelayed(new SafeRunnable(runnable), j);
        }
    }

    private static class SafeRunnable implements Runnable {

        private final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            if (this.runnable != null) {
                try {
                    // Only Exception is caught; an Error still propagates to the running thread.
                    this.runnable.run();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        }
    }
}
