package com.jaltalor.platform.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifiers of this device: the id set by the host (DeviceIdStore), else Android's id; and the
 * OAID when one was fetched.
 */
public class DeviceInfo {
    public static volatile boolean oaidRequested;
    private static volatile String oaid;
    private static DeviceInfo instance;
    private Context context;

    protected DeviceInfo() {
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    public static String getOaid() {
        return oaid;
    }

    public String getDeviceId() {
        String id = DeviceIdStore.getDeviceId(context);
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
