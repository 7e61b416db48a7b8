package com.draletro.adapter.contract;

/**
 * The transport stack's name and version for the debug overlay, and its log switch.
 */
public class RtcLogContract {
    private static final String STACK_NAME = "LightPlayStream";
    private static final String STACK_VERSION = "1.0";
    private static volatile boolean sRtcLogEnabled;

    public static String getStackName() {
        return STACK_NAME;
    }

    public static String getStackVersion() {
        return STACK_VERSION;
    }

    public static boolean isRtcLogEnabled() {
        return sRtcLogEnabled;
    }

    public static void setRtcLogEnabled(boolean enabled) {
        sRtcLogEnabled = enabled;
    }
}
