/*
 * Counts started activities to log the app's foreground and background changes: the count going
 * from zero to one means foreground, and falling back to zero means background.
 */
package com.melvarex.x.collect;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melvarex.x.log.SWLog;

/**
 * Follows the app's activities to log when it goes to the foreground and the background.
 */
class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the first started activity logs.
        if (started++ == 0) {
            SWLog.v("App enters foreground.");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from going below zero when a stop arrives without a
        // counted start.
        if (started > 0 && --started == 0) {
            SWLog.v("App enters background.");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
