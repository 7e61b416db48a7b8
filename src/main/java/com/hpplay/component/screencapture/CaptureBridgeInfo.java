/*
 * Process-wide static state shared among the screen capture classes. CapturePermissionActivity
 * reads permissionListener to report a refused (-1) or failed (-2) capture request. The other
 * fields carry the notification creator, capture options and current ScreenCaptureImpl between
 * components. Values persist until they are overwritten or cleared by reset.
 */
package com.hpplay.component.screencapture;

import com.hpplay.component.common.screencupture.INotificationCreator;
import com.hpplay.component.common.screencupture.IScreenCapturePermissionListener;
import com.hpplay.component.common.utils.CLog;

public class CaptureBridgeInfo {
    public static INotificationCreator notificationCreator;
    public static int captureMode;
    public static boolean rotationMonitor = true;
    public static boolean autoStart = true;
    public static ScreenCaptureImpl screenCapture;
    public static IScreenCapturePermissionListener permissionListener;

    /**
     * Only the object references are dropped; captureMode, rotationMonitor and autoStart keep
     * their values.
     */
    public static void reset() {
        CLog.i("CaptureBridgeInfo", ">>>>>>clear");
        notificationCreator = null;
        screenCapture = null;
        permissionListener = null;
    }
}
