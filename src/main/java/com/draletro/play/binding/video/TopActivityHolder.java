package com.draletro.play.binding.video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.SurfaceView;

import com.draletro.play.api.LightPlayView;

import java.lang.ref.WeakReference;

/**
 * Holds the play activity and its play view while a session renders, and follows which activity
 * of the app is on top (for permission requests).
 */
public class TopActivityHolder implements Application.ActivityLifecycleCallbacks {
    private static final TopActivityHolder INSTANCE = new TopActivityHolder();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private WeakReference<LightPlayView> lightPlayView = new WeakReference<>(null);
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private boolean registered;

    public static TopActivityHolder getInstance() {
        return INSTANCE;
    }

    /** The session renders in this view of this activity. */
    public synchronized void attach(Activity parent, LightPlayView view) {
        activity = new WeakReference<>(parent);
        lightPlayView = new WeakReference<>(view);
        topActivity = new WeakReference<>(parent);
        if (parent != null && !registered) {
            parent.getApplication().registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public synchronized void detach() {
        activity.clear();
        lightPlayView.clear();
    }

    public Activity getActivity() {
        return activity.get();
    }

    public LightPlayView getLightPlayView() {
        return lightPlayView.get();
    }

    public Activity getTopActivity() {
        Activity top = topActivity.get();
        return top != null ? top : activity.get();
    }

    /**
     * The play view's window got (true) or lost its focus: on getting it, the stream view takes
     * the input focus again so that keys reach the desktop.
     */
    public void setFocusState(boolean focused) {
        LightPlayView view = lightPlayView.get();
        if (focused && view != null) {
            SurfaceView streamView = view.getStreamView();
            if (streamView != null) {
                streamView.setFocusable(true);
                streamView.setFocusableInTouchMode(true);
                streamView.requestFocus();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        topActivity = new WeakReference<>(a);
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (topActivity.get() == a) {
            topActivity.clear();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
