package com.hpplay.component.common.screencupture;

/**
 * Result of the screen capture permission request: 0 granted, negative refused.
 */
public interface IScreenCapturePermissionListener {
    void onPermissionResult(int result);
}
