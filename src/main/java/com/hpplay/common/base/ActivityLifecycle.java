/*
 * Tracks whether the app is in the foreground by listening to every activity's lifecycle once init
 * has registered the single instance with the Application. A pause marks the app paused and
 * schedules a check one second later on the main thread. A resume within that window clears the
 * flag and cancels the check, so switching between activities never reports a background. Created
 * activities are kept in a stack for exitAllActivitys, and the last resumed one is held weakly as
 * the current activity.
 */
package com.hpplay.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hpplay.common.listeners.LifecycleListener;
import com.hpplay.common.logcollector.LePlayLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * this class is used for judging foreground or background
 */
public class ActivityLifecycle extends DefaultActivityLifecycleCallbacks {

    /**
     * Set true on every resume and false only by the delayed background check; volatile so other
     * threads read the latest value.
     */
    public volatile boolean foreground;
    private static final String TAG = "ActivityLifecycle";
    private static ActivityLifecycle instance;
    /**
     * Pushed on create and removed on destroy, so it holds live activities in creation order.
     */
    private final Stack<Activity> activities = new Stack<>();
    public volatile boolean paused = false;
    private LifecycleListener lifecycleListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final long CHECK_DELAY = 1000;
    private Runnable check;
    private WeakReference<Activity> currActivity;

    /**
     * With a null context nothing is registered and no callback ever fires, which leaves
     * foreground false.
     */
    private ActivityLifecycle(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        } else {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Null until init has been called.
     */
    public static ActivityLifecycle getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (ActivityLifecycle.class) {
                if (instance == null) {
                    instance = new ActivityLifecycle(context);
                }
            }
        }
    }

    /**
     * Finishes and removes every tracked activity except the one whose class name matches the
     * constant. That one is skipped before the remove, so it stays in the stack, and null entries
     * are only removed.
     */
    public void exitAllActivitys() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null) {
                if (activity.getComponentName().getClassName().equals("com.hpplay.chatui.home.ChatUiActivity")) {
                    continue;
                }
                activity.finish();
            }
            iterator.remove();
        }
    }

    public Activity getCurrentActivity() {
        return currActivity != null ? currActivity.get() : null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        activities.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LePlayLog.i(TAG, "onActivityDestroyed=" + activity.getComponentName());
        activities.remove(activity);
        // Clearing every pending message cancels a scheduled background check, so a destroy during
        // the one-second window keeps the app counted as foreground.
        handler.removeCallbacksAndMessages(null);
        check = null;
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        LePlayLog.i(TAG, "onActivityPaused=" + activity.getComponentName());
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Example: A pauses at t=0 and B resumes at t=200, so the check is removed and nothing is
        // reported. If nothing resumes, at t=1000 foreground and paused are both true, so
        // foreground becomes false and onHide receives A.
        handler.postDelayed(this.check = new Runnable() {
            public void run() {
                if (foreground && paused) {
                    foreground = false;
                    LePlayLog.online(TAG, "后台运行");
                    if (lifecycleListener != null)
                        lifecycleListener.onHide(activity);
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currActivity = new WeakReference<Activity>(activity);
        paused = false;
        LePlayLog.i(TAG, "onActivityResumed=" + activity.getComponentName());
        foreground = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        LePlayLog.online(TAG, "前台运行");
        // onShow is called on every resume, not only when coming back from the background.
        if (this.lifecycleListener != null)
            lifecycleListener.onShow(activity);
    }

    public void setLifecycleListener(LifecycleListener listener) {
        lifecycleListener = listener;
    }
}
