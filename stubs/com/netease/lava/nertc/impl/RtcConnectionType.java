/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.impl;

public class RtcConnectionType {
    public static final int CONNECTION_2G = 0;
    public static final int CONNECTION_3G = 1;
    public static final int CONNECTION_4G = 2;
    public static final int CONNECTION_5G = 3;
    public static final int CONNECTION_BLUETOOTH = 4;
    public static final int CONNECTION_ETHERNET = 5;
    public static final int CONNECTION_NONE = 6;
    public static final int CONNECTION_UNKNOWN = 7;
    public static final int CONNECTION_UNKNOWN_CELLULAR = 8;
    public static final int CONNECTION_VPN = 9;
    public static final int CONNECTION_WIFI = 10;
    private static final String[] NAMES = {"2G", "3G", "4G", "5G", "BLUETOOTH", "ETHERNET", "NONE", "UNKNOWN", "UNKNOWN_CELLULAR", "VPN", "WIFI"};

    public static String toString(int type) {
        return type >= 0 && type < NAMES.length ? NAMES[type] : "UNKNOWN";
    }
}
