package com.torvalia.adsdk.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main looper; runOnUiThread runs at once when already on the main thread.
 */
public class MainLooper extends Handler {
    private static final MainLooper INSTANCE = new MainLooper();

    private MainLooper() {
        super(Looper.getMainLooper());
    }

    public static MainLooper getInstance() {
        return INSTANCE;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            INSTANCE.post(runnable);
        }
    }
}
