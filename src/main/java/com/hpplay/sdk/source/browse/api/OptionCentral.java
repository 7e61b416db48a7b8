package com.hpplay.sdk.source.browse.api;

/**
 * Mirror settings that the app sets through options and the mirror code reads.
 */
public class OptionCentral {
    /**
     * Frame format handed to cloud mirror engines: 0 I420, else RGBA.
     */
    public static int CloudMirrorDataType = 0;
    public static int cloudMirrorVWidth;
    public static int cloudMirrorVHeight;
    public static int cloudMirrorHWidth;
    public static int cloudMirrorHHeight;
    public static int cloudMirrorSetWidth;
    public static int cloudMirrorSetHeight;
    /**
     * Mirror frame rate; 0 for the default.
     */
    public static int frameRate;
    public static boolean isMirrorHForceRatio;
    /**
     * 0 normal, 1 smooth, 2 game.
     */
    public static int mirrorMode;
    public static int latency;
    private static boolean externalVideo;

    public static boolean isExternalVideo() {
        return externalVideo;
    }

    public static void setExternalVideo(boolean external) {
        externalVideo = external;
    }
}
