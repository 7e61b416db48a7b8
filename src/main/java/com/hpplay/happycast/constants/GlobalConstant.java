package com.hpplay.happycast.constants;

/**
 * Broadcast actions and settings shared by the login screens and the dongle control service.
 */
public class GlobalConstant {
    /**
     * True only in a build made for the dongle; this app is the phone app.
     */
    public static final boolean IS_DONGLE = false;
    /**
     * The TCP port of the dongle's control socket.
     */
    public static final int DONGLE_PORT = 52266;

    public static final String LOGIN_USER_NAME = "com.hpplay.happycast.LOGIN_USER_NAME";
    public static final String BROADCAST_LOGIN_CHNAGED = "com.hpplay.happycast.BROADCAST_LOGIN_CHANGED";

    public static final String BROADCAST_DONGLE_NAME_CHNAGED = "com.hpplay.happycast.BROADCAST_DONGLE_NAME_CHANGED";
    public static final String BROADCAST_DONGLE_NAME_GETTING = "com.hpplay.happycast.BROADCAST_DONGLE_NAME_GETTING";
    public static final String BROADCAST_DONGLE_RESOLUTION_GETTING = "com.hpplay.happycast.BROADCAST_DONGLE_RESOLUTION_GETTING";
    public static final String BROADCAST_DONGLE_INFO_GETTING = "com.hpplay.happycast.BROADCAST_DONGLE_INFO_GETTING";
    public static final String BROADCAST_DONGLE_VER_GETTING = "com.hpplay.happycast.BROADCAST_DONGLE_VER_GETTING";
    public static final String BROADCAST_DONGLE_TRIM_GETTING = "com.hpplay.happycast.BROADCAST_DONGLE_TRIM_GETTING";
    public static final String BROADCAST_DONGLE_WIFI_GETTING = "com.hpplay.happycast.BROADCAST_DONGLE_WIFI_GETTING";
}
