/*
 * Tracks whether one chosen activity is in the foreground and announces changes through
 * java.util.Observable. Most lifecycle callbacks only log. onActivityStarted and onActivityStopped
 * compare the activity with the weakly held monitoredActivity; on a match they update the
 * foreground flag, notify observers with 0 or 1, and record the same value under "foreground_chg".
 * Nothing is announced until monitoredActivity is set and lifecycleCallbacks is registered with an
 * Application.
 */
package com.tencent.tcr.sdk.plugin.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Observable;

public class ActivityMonitor extends Observable {

    /**
     * Passed to observers when the monitored activity starts; the stop event passes the literal 1
     * instead.
     */
    public static final int FOREGROUND_EVENT = 0;

    public volatile Application application = null;
    /**
     * A weak reference, so this singleton does not keep a finished activity alive; once the
     * reference is cleared, get returns null and no activity matches.
     */
    public volatile WeakReference<Activity> monitoredActivity;
    /**
     * Starts as true, so the app counts as foreground until the first stop event for the monitored
     * activity.
     */
    public volatile boolean foreground = true;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle
                savedInstanceState) {
            LogUtils.d("ActivityMonitor", "onActivityCreated:" + activity);
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            LogUtils.d("ActivityMonitor", "onActivityDestroyed:" + activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            LogUtils.d("ActivityMonitor", "onActivityPaused:" + activity);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            LogUtils.d("ActivityMonitor", "onActivityResumed:" + activity);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                @NonNull Bundle outState) {
            LogUtils.d("ActivityMonitor", "onActivitySaveInstanceState:" + activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            Activity monitored = monitoredActivity == null ? null : monitoredActivity.get();
            LogUtils.d("ActivityMonitor", "onActivityStarted() monitoredActivity=" + monitored
                    + " activity=" + activity);
            // This is an identity comparison, so only the monitored instance counts; other
            // activities, even of the same class, never change the flag.
            if (monitored == activity) {
                LogUtils.i("ActivityMonitor", "mIsForeground=true");
                foreground = true;
                // Observable.notifyObservers does nothing unless setChanged was called first, so
                // this call must come before it.
                setChanged();
                notifyObservers(FOREGROUND_EVENT);
                TcrReporter.InstanceHolder.instance.addRecordWithValue("foreground_chg", 0L);
            }
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            Activity monitored = monitoredActivity == null ? null : monitoredActivity.get();
            LogUtils.d("ActivityMonitor", "onActivityStopped() monitoredActivity=" + monitored
                    + " activity=" + activity);
            if (monitored == activity) {
                LogUtils.i("ActivityMonitor", "mIsForeground=false");
                foreground = false;
                setChanged();
                notifyObservers(1);
                TcrReporter.InstanceHolder.instance.addRecordWithValue("foreground_chg", 1L);
            }
        }
    };

    public static final class MonitorHolder {
        public static final ActivityMonitor instance = new ActivityMonitor();
    }
}
