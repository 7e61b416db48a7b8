/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): keeps the privacy switches the host sets. */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    static boolean oaid;
    static boolean readDeviceId;
    static boolean appList;
    static boolean location;
    static boolean storage;
    static boolean limitPersonalAds;

    public static void setPermissionOAID(boolean allow) {
        oaid = allow;
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }
}
