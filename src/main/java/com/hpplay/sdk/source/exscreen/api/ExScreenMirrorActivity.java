/*
 * Shows a subclass-built screen on the first presentation display while this activity lives. A
 * listener registered on the main looper in onCreate, plus each onResume, try to build and show
 * the screen. Only one screen is held at a time. Removal of that display, or onDestroy, dismisses
 * the screen and clears the state so it can be shown again.
 */
package com.hpplay.sdk.source.exscreen.api;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import com.hpplay.sdk.source.api.LelinkExternalScreen;
import com.hpplay.sdk.source.log.SourceLog;

/**
 * A screen that shows its own content on the receiver while mirroring: when a presentation
 * display (the mirror's second screen) is there, the subclass builds what it shows there and it is
 * shown; it is dismissed when that display goes away or the screen is destroyed.
 */
public abstract class ExScreenMirrorActivity extends Activity {
    private static final String TAG = "ExScreenMirrorActivity";

    private DisplayManager displayManager;
    private LelinkExternalScreen externalScreen;
    /**
     * -1 means no screen is shown; otherwise this is the id of the display the screen is on.
     */
    private int externalDisplayId = -1;

    private final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            // Any added display triggers a try; showOnPresentationDisplay returns early while a
            // screen is already shown.
            showOnPresentationDisplay();
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            // Only the removal of the display in use dismisses the screen; other displays going
            // away are ignored.
            if (displayId == externalDisplayId) {
                dismissExternalScreen();
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {
        }
    };

    /** Builds what the display shows; appId is the display's id. */
    public abstract LelinkExternalScreen onStartBuildExternalScreen(int appId, Display display);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            // Callbacks arrive on the main thread, the same thread as the lifecycle methods, so
            // the fields here are read and written from one thread.
            displayManager.registerDisplayListener(displayListener, new Handler(Looper.getMainLooper()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so a display that was already present before the activity
        // started is picked up here.
        showOnPresentationDisplay();
    }

    private void showOnPresentationDisplay() {
        if (displayManager == null || externalScreen != null || isFinishing()) {
            return;
        }
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays == null || displays.length == 0) {
            return;
        }
        // Only the first presentation display is used.
        Display display = displays[0];
        LelinkExternalScreen screen = onStartBuildExternalScreen(display.getDisplayId(), display);
        if (screen == null) {
            return;
        }
        try {
            screen.show();
            // The fields are set only after show succeeds, so a failed show leaves them clear and
            // a later resume or display-added event tries again.
            externalScreen = screen;
            externalDisplayId = display.getDisplayId();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    private void dismissExternalScreen() {
        if (externalScreen != null) {
            try {
                externalScreen.dismiss();
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
            // Cleared even when dismiss throws, so a new screen can be shown later.
            externalScreen = null;
            externalDisplayId = -1;
        }
    }

    public LelinkExternalScreen getExternalScreen() {
        return externalScreen;
    }

    @Override
    protected void onDestroy() {
        // The screen is dismissed and the listener removed before the activity is torn down, so no
        // callback reaches a destroyed activity.
        dismissExternalScreen();
        if (displayManager != null) {
            displayManager.unregisterDisplayListener(displayListener);
        }
        super.onDestroy();
    }
}
