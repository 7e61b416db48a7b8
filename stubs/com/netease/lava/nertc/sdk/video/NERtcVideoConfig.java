/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the local video settings of a stream. */
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig extends NERtcEncodeConfig {
    public enum NERtcVideoMirrorMode { VIDEO_MIRROR_MODE_AUTO, VIDEO_MIRROR_MODE_ENABLED, VIDEO_MIRROR_MODE_DISABLED }

    public enum NERtcVideoOutputOrientationMode { VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE, VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE, VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_PORTRAIT }

    public NERtcVideoMirrorMode mirrorMode = NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
    public NERtcVideoOutputOrientationMode orientationMode = NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE;
    public boolean frontCamera;
    public int colorFormat, videoCropMode;
}
