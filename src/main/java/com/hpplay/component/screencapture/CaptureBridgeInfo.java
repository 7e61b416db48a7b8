package com.hpplay.component.screencapture;

import com.hpplay.component.common.screencupture.INotificationCreator;
import com.hpplay.component.common.screencupture.IScreenCapturePermissionListener;
import com.hpplay.component.common.utils.CLog;

/**
 * Static state shared between callers, CapturePermissionActivity and the capture code.
 */
public class CaptureBridgeInfo {
    public static INotificationCreator notificationCreator;
    public static int captureMode;
    public static boolean showNotification = true;
    public static boolean autoStart = true;
    public static ScreenCaptureImpl screenCapture;
    public static IScreenCapturePermissionListener permissionListener;

    /**
     * Only the object references are dropped; captureMode, showNotification and autoStart keep
     * their values.
     */
    public static void clearBridge() {
        CLog.i("CaptureBridgeInfo", ">>>>>>clear");
        notificationCreator = null;
        screenCapture = null;
        permissionListener = null;
    }
}
