package com.torvalia.adsdk.lib.tracking;

/**
 * Reports the host app's coming to the front and going to the back as SDK actions.
 */
public class ActionTrackManager {
    public static final String ACTION_LAUNCH_APP = "launchApp";
    public static final String ACTION_EXIT_APP = "exitApp";

    private static final ActionTrackManager INSTANCE = new ActionTrackManager();

    private ActionTrackManager() {
    }

    public static ActionTrackManager getInstance() {
        return INSTANCE;
    }

    public void reportLaunchApp() {
        TrackingManager.get().doSDKActionTracking(ACTION_LAUNCH_APP);
    }

    public void reportExitApp() {
        TrackingManager.get().doSDKActionTracking(ACTION_EXIT_APP);
    }
}
