package com.hpplay.happycast.util;

import android.content.Context;

import com.caldavel.happlylink.bean.CastDevice;

/**
 * The TV the app works with: the device last connected and saved by the link remote (LeBoRemoteUtil).
 */
public class DeviceManager {
    private static final DeviceManager sInstance = new DeviceManager();

    public static DeviceManager getInstance() {
        return sInstance;
    }

    public CastDevice getCurrentDevice(Context context) {
        return LeBoRemoteUtil.getInstance().deSerialization(context);
    }
}
