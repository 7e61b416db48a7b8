package com.lantedex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 聚合 SDK 的应用上下文与主线程调度。
 */
public class BaseUtils {
    private static volatile Context context;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return context;
    }

    /**
     * Keeps the application context, so a passed activity is not held.
     */
    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
