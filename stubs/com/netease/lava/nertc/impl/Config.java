/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.impl;

public class Config {
    public static final int AD_SHOW_TIME = 0;
    public static final int ARGB_8888 = 1;
    public static final int RGB_565 = 2;

    /** The vendor's servers are not here: no address. */
    public static String getRoomServer() {
        return null;
    }

    public static String getStatisticServer() {
        return null;
    }

    /** The stand-in engine has no device-check account: its app id is empty. */
    public static String getGrowDeviceAppId() {
        return "";
    }
}
