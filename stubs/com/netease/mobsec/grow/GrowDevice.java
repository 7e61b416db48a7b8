/* Stand-in for the NetEase anti-fraud device SDK (not the vendor's code): gathers nothing and has no token. */
package com.netease.mobsec.grow;

import android.content.Context;

public class GrowDevice {
    private static final GrowDevice INSTANCE = new GrowDevice();

    public static GrowDevice get() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    /** No device token is issued here. */
    public String getToken() {
        return "";
    }
}
