/*
 * Holds static helpers that launch an activity by class, with optional extras and an optional
 * finish of the caller. A singleton instance also exists, and its only method hands closing all
 * tracked activities to ActivityLifecycle.
 */
package com.hpplay.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hpplay.common.base.ActivityLifecycle;

public class ActivityUtils {

    private static volatile ActivityUtils instance;

    private ActivityUtils() {
    }

    public static ActivityUtils getInstance() {
        if (instance == null) {
            synchronized (ActivityUtils.class) {
                if (instance == null) {
                    instance = new ActivityUtils();
                }
            }
        }
        return instance;
    }

    public static void startActivity(Activity from, Class<?> to, boolean finish) {
        startActivity(from, to, null, finish);
    }

    public static void startActivityForResult(Activity from, Class<?> to, int requestCode) {
        Intent intent = new Intent(from, to);
        from.startActivityForResult(intent, requestCode);
    }

    public void exitAllActivitys() {
        ActivityLifecycle.getInstance().exitAllActivitys();
    }

    /**
     * setFlags replaces any flags the intent already has. With SINGLE_TOP, a target already on top
     * of the task gets onNewIntent instead of a new instance.
     */
    public static void startActivity(Activity from, Class<?> to, Bundle pmBundle, boolean finish) {
        Intent intent = new Intent(from, to);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (pmBundle != null) {
            intent.putExtras(pmBundle);
        }
        from.startActivity(intent);
        // Finishing after startActivity removes the caller from the back stack, so Back does not
        // return to it.
        if (finish) {
            from.finish();
        }
    }

    /**
     * Unlike the plain start variant, this one sets no SINGLE_TOP flag, so the target is launched
     * as a new instance even when it is already on top.
     */
    public static void startActivityForResult(Activity from, Class<?> to, Bundle pmBundle, int requestCode) {
        Intent intent = new Intent(from, to);
        if (pmBundle != null) {
            intent.putExtras(pmBundle);
        }
        from.startActivityForResult(intent, requestCode);
    }
}
