/*
 * Gathers static helpers: pixel sizes from density-independent units, screen sizes, a drawable
 * prepared with bounds, tolerant long parsing, a check for the app's main process, the channel
 * meta-data and a statistics key. Size helpers without a context use the application kept by
 * AppContext, and fall back to the system's metrics before that is set.
 */
package com.jaltalor.platform.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Small helpers of the module: sizes, drawables, numbers, the app's channel.
 */
public class CommonUtils {
    private static DisplayMetrics metrics() {
        return AppContext.get() != null ? AppContext.get().getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The drawable with its intrinsic bounds set, ready for compound drawables. */
    public static Drawable getDrawable(int resId) {
        // Needs AppContext to hold the application; unlike the size helpers, it has no fallback.
        Drawable drawable = AppContext.get().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. Text such as "4.2", or
            // a value outside the long range, gives the default.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The main process runs the module; other processes of the app do not. */
    public static boolean isAvailable(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list cannot be read, the module is treated as available.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // The main process is named after the package; a process named like "pkg:remote"
                // gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        // If no entry matches this pid, the module also counts as available.
        return true;
    }

    /** The app's distribution channel from its manifest meta-data ("UMENG_CHANNEL"), or "" when none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // String.valueOf also covers meta-data written as a number, which Android keeps as an
            // Integer rather than a String.
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The key statistics are kept under: the user id, or "anonymous" without a login. */
    public static String getUserKey(String userId) {
        // An empty id is treated the same as no login.
        return userId == null || userId.isEmpty() ? "anonymous" : userId;
    }
}
