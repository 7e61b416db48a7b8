/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.sdk.video;

public class NERtcCameraCaptureConfig {
    public enum NERtcCaptureExtraRotation { CaptureExtraRotationDefault, CaptureExtraRotationClockWise90, CaptureExtraRotation180, CaptureExtraRotationAntiClockWise90 }

    public int captureWidth, captureHeight;
    public NERtcCaptureExtraRotation extraRotation = NERtcCaptureExtraRotation.CaptureExtraRotationDefault;
}
