package com.jaltalor.platform.util;

import android.content.Context;

/**
 * The device id the host app gives the module, kept in the module's preferences.
 */
public class DeviceIdStore {
    private static final String PREFS = "jaltalor_device";

    public static void setDeviceId(Context context, String deviceId) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("device_id", deviceId).apply();
    }

    public static String getDeviceId(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("device_id", null);
    }
}
