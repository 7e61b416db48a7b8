package com.jaltalor.platform.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts and log lines about login and playback state shown to the user.
 */
public class LoginStats {
    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Shows a short toast on the main thread; with no context (neither init nor the platform's) only the log line is written. */
    public static void showToast(final String msg) {
        Log2.info("showToast ", msg);
        final Context context = appContext != null ? appContext : AppContext.get();
        if (context == null || msg == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void log(String msg) {
        Log2.debug("login ", msg);
    }

    public static void trackPlayMode(Object playMode) {
        Log2.debug("playMode ", playMode);
    }

    /**
     * Reports the play mode the user switched to.
     */
    public static void trackPlayMode(Context context, String playModeText) {
        trackPlayMode(playModeText);
        com.jaltalor.platform.trace.PageTracker.onEvent("play_mode", playModeText);
    }
}
