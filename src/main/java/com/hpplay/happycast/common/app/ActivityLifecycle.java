/*
 * Tracks the current activity and whether the app is in the foreground by registering itself for
 * activity lifecycle callbacks on the Application. A resume marks the app as foreground at once
 * and attaches the floating view. A pause posts a delayed check that switches to background and
 * detaches the view only if no resume arrived in between, so moving between the app's own
 * activities never counts as going to background. The foreground and paused flags and the pending
 * check are shared between the callbacks and the posted runnable, which all run on the handler's
 * looper.
 */
package com.hpplay.happycast.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.hpplay.AppSession;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.activitys.DongleBlueToothActivity;
import com.hpplay.happycast.activitys.TeleControllerActivity;
import com.hpplay.happycast.activitys.ThirdGuideActivity;
import com.hpplay.happycast.activitys.WelcomeActivity;
import com.hpplay.dongle.activities.WifiP2PConnectActivity;
import com.hpplay.happycast.dongle.controller.FloatCallBack;
import com.hpplay.view.floatingview.FloatingView;
import com.hpplay.helper.VerificationHelperFactory;

import java.io.Closeable;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks, Closeable {

    /**
     * Delay in milliseconds before a pause counts as going to background; a resume inside this
     * window cancels the transition.
     */
    private static final long CHECK_DELAY = 200;
    private static final String TAG = "ActivityLifecycle";
    private boolean foreground;
    private boolean paused = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object.
     */
    private Handler handler = new Handler();
    /**
     * Holds the last posted background check so that a later resume, pause or destroy can cancel
     * it or run it.
     */
    private Runnable check;
    private Activity currentActivity;
    private FloatCallBack mFloatCallBack;

    /**
     * With a null context nothing is registered, so no callbacks ever arrive; otherwise
     * registration goes through the Application itself or the context's application context.
     */
    public ActivityLifecycle(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        } else {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setFloatCallBack(FloatCallBack callBack) {
        mFloatCallBack = callBack;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            currentActivity = activity;
            // currentActivity is still updated for the welcome screen; only the login check is
            // skipped.
            if (activity instanceof WelcomeActivity) {
                return;
            }
            VerificationHelperFactory.getInstance().checkUserIsLogin(activity);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        LePlayLog.i(TAG, "onActivityResumed=" + activity.getComponentName());
        foreground = true;
        // Cancelling the pending check keeps foreground true when one activity pauses and the next
        // resumes.
        if (check != null) {
            handler.removeCallbacks(check);
        }
        LePlayLog.i(TAG, "前台运行");
        // The floating view and the auto-token check apply to every activity except these four.
        if (!(activity instanceof TeleControllerActivity)
                && !(activity instanceof ThirdGuideActivity)
                && !(activity instanceof DongleBlueToothActivity)
                && !(activity instanceof WifiP2PConnectActivity)) {
            FloatingView.get().attach(activity);
            AppSession.getInstance().checkAutoToken();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        // Example: activity A pauses at 0 ms and B resumes at 50 ms, so the check is removed; if
        // nothing resumes, at 200 ms both flags are true and the app goes to background.
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // Clearing foreground ensures that detach runs once per background transition.
                if (foreground && paused) {
                    foreground = false;
                    LePlayLog.i(TAG, "后台运行");
                    FloatingView.get().detach(activity);
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LePlayLog.i(TAG, "onActivityDestroyed=" + activity.getComponentName());
        // Clears every pending callback on this handler and runs any background check at once, so
        // the background transition still happens when a destroy follows a pause.
        handler.removeCallbacksAndMessages(null);
        if (check != null) {
            check.run();
        }
        // Dropping the reference stops a later resume or pause from cancelling or rerunning a
        // check that has already run.
        check = null;
    }

    @Override
    public void close() {
    }
}
