/*
 * Tracks the most recently created or resumed activity and the number of started activities
 * through lifecycle callbacks that are registered once on the application. getTopActivity gives
 * that activity until it is destroyed or collected. isForeground is true while at least one
 * activity is started.
 */
package com.jaltalor.platform.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 跟踪前台页面：最上层的 Activity 与应用是否在前台
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Read and set only inside the synchronized register, so repeated calls register the single
     * instance once.
     */
    private static boolean registered;
    /**
     * Weak so the tracker never keeps a finished activity from being collected.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private int startedCount;

    public static synchronized void register(Application application) {
        if (!registered) {
            application.registerActivityLifecycleCallbacks(INSTANCE);
            registered = true;
        }
    }

    public static Activity getTopActivity() {
        return INSTANCE.topActivity.get();
    }

    public static boolean isForeground() {
        return INSTANCE.startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop with no counted start, such as one for an activity started
        // before register, cannot make the count negative.
        startedCount = Math.max(0, startedCount - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
