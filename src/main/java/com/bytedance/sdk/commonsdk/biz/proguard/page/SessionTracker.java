/*
 * Turns Android activity lifecycle callbacks into PageEvent records sent to AppLog. On resume it
 * sends a start event with the page's class name, the previous page as referrer and duration -1,
 * and keeps that event as currentSession. On pause it sends a clone carrying the elapsed time and
 * clears currentSession. All state is static and shared. createdActivities marks activities
 * created but not yet resumed, which sets backFlag. startedCount counts started activities, so the
 * referrer can be reset once none remain.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.apm.applog.AppLog;
import com.bytedance.sdk.commonsdk.biz.proguard.event.PageEvent;

import java.util.HashMap;
import java.util.HashSet;

public class SessionTracker implements Application.ActivityLifecycleCallbacks {
    public static PageEvent currentSession;
    public static PageEvent pendingSession;
    public static long lastPauseTime;
    public static String lastPagePath;
    public static int startedCount;

    static {
        new HashMap<>();
    }

    /**
     * 记录已调用过onCreate但尚未调用onResume的activity
     */
    public static final HashSet<Integer> createdActivities = new HashSet<>(8);

    /**
     * Prefers pendingSession over currentSession and returns null when neither is set.
     */
    public static PageEvent getCurrentSession() {
        PageEvent session;
        if (pendingSession != null) {
            session = pendingSession;
        } else if (currentSession != null) {
            session = currentSession;
        } else {
            session = null;
        }
        return session;
    }

    /**
     * 创建page事件
     *
     * @param className 页面名
     * @param from 上一级页面名
     */
    public static PageEvent createSession(String className, String emptyStr, long resumeTime, String from) {
        PageEvent session = new PageEvent();
        // A non-empty suffix is joined with a colon, so "Main" and "home" give "Main:home". Both
        // callers shown pass an empty suffix, so the page is just the class name.
        if (!TextUtils.isEmpty(emptyStr)) {
            session.page = className + ":" + emptyStr;
        } else {
            session.page = className;
        }
        session.setTimestamp(resumeTime);
        // -1 marks a start event whose duration is not yet known; the pause path later sends the
        // measured value.
        session.duration = -1L;
        // A null referrer, as on the first page after a reset, becomes an empty string.
        session.referrer = from != null ? from : "";
        AppLog.receive(session);
        return session;
    }

    /**
     * Mirrors onActivityResumed, but takes the class name and hash from the caller instead of from
     * an Activity.
     */
    public void startSession(String className, int activityHash) {
        long resumeTime = System.currentTimeMillis();
        String emptyStr = "";
        String from = lastPagePath;
        currentSession = createSession(className, emptyStr, resumeTime, from);
        // remove returns true only for an activity still marked as newly created. So backFlag 0
        // means the first show after creation, and 1 means the user came back to an existing
        // activity.
        if (createdActivities.remove(activityHash)) {
            currentSession.backFlag = 0;
        } else {
            currentSession.backFlag = 1;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Marks the activity, keyed by its hashCode, as created but not yet resumed.
        createdActivities.add(activity.hashCode());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the mark for an activity destroyed before its first resume, so the set does not
        // keep it.
        createdActivities.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentSession != null) {
            // Saved before currentSession is cleared so that the next resumed page uses it as its
            // referrer.
            lastPagePath = currentSession.page;
            lastPauseTime = System.currentTimeMillis();

            // The clone keeps the page, referrer and backFlag of the start event, but receives the
            // pause time and duration; the start event object is not modified here.
            PageEvent session = (PageEvent) currentSession.clone();

            session.setTimestamp(lastPauseTime);
            long duration = lastPauseTime - currentSession.timestamp;
            // For example, a resume at 5,000 ms and a pause at 7,500 ms give 2,500 ms. A zero or
            // negative gap is reported as 1,000 ms instead.
            if (duration <= 0) {
                duration = 1000L;
            }
            session.duration = duration;
            AppLog.receive(session);
            // Cleared so that a second pause without a resume in between sends nothing.
            currentSession = null;

            if (activity != null) {
                activity.isChild();
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        long currentTime = System.currentTimeMillis();
        String fragmentName = activity.getClass().getName();
        String activityHash = "";
        String lastPagePath = SessionTracker.lastPagePath;
        currentSession = createSession(fragmentName, activityHash, currentTime, lastPagePath);
        // Same rule as in startSession: 0 for the first resume after onActivityCreated, and 1
        // otherwise.
        if (createdActivities.remove(activity.hashCode())) {
            currentSession.backFlag = 0;
        } else {
            currentSession.backFlag = 1;
        }

        if (!activity.isChild()) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.hashCode();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Counts down only while a previous page path exists. When the count reaches zero, the
        // referrer and pause time are reset, so the next page starts with an empty referrer.
        if (lastPagePath != null) {
            startedCount--;
            if (startedCount <= 0) {
                lastPagePath = null;
                lastPauseTime = 0L;
            }
        }
    }

}
