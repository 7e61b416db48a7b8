/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the SDK's values kept in the app's preferences. */
package com.mob.secverify.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

public class PrefsHelper {
    private static SharedPreferences prefs() {
        Context context = MobSDK.getContext();
        return context == null ? null : context.getSharedPreferences("secverify", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.getString(key, null);
    }

    private static void put(String key, String value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getSimSerial() {
        return get("sim_serial");
    }

    public static void setSimSerial(String serial) {
        put("sim_serial", serial);
    }

    /** The login token of the cache path, stored when the service gave one. */
    public static String getToken() {
        return get("token");
    }
}
