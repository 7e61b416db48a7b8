/*
 * Counts started activities to tell when the app moves between foreground and background. It calls
 * onForeground or onBackground on every tracker registered by context. init registers the
 * lifecycle callbacks at most once, and only when the SDK context is the Application.
 */
package com.lantedex.utils.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lantedex.utils.BaseUtils;

/**
 * Follows the app between foreground and background (started activities) and tells every
 * tracker; registered once.
 */
public class TrackingInitializer {
    private static boolean registered;
    private static int startedActivities;

    public static synchronized void init() {
        Context context = BaseUtils.getContext();
        // If the context is missing or is not an Application, registered stays false, so a later
        // init can still register.
        if (registered || !(context instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Only the step up from zero started activities counts as entering the foreground.
                // For example, A starting (0 to 1) fires it, while B starting (1 to 2) does not.
                if (startedActivities++ == 0) {
                    for (ContextTracker tracker : AbstractTracker.instancesByContext.values()) {
                        tracker.onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at zero when an activity that started before
                // registration stops. Only the step from 1 to 0 reports background; for example, A
                // and B started and A stops (2 to 1): nothing fires.
                if (startedActivities > 0 && --startedActivities == 0) {
                    for (ContextTracker tracker : AbstractTracker.instancesByContext.values()) {
                        tracker.onBackground();
                    }
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
