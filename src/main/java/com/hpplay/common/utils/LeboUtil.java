package com.hpplay.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.hpplay.common.util.Utils;

import java.util.UUID;

/**
 * The client's ids: cuid, a hex id kept for the install (from the android id, else a random one);
 * its 64 bit number; and the hardware id.
 */
public class LeboUtil {
    private static final String PREF = "lebo_client";
    private static final String KEY_CUID = "cuid";

    public static synchronized String getCUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String cuid = sp.getString(KEY_CUID, null);
        if (TextUtils.isEmpty(cuid)) {
            String androidId = androidId(context);
            cuid = Utils.getStringMd5(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId);
            sp.edit().putString(KEY_CUID, cuid).apply();
        }
        return cuid;
    }

    /**
     * The first 15 hex digits of the cuid as a positive number.
     */
    public static long getCUid64(Context context) {
        String cuid = getCUid(context);
        return Long.parseLong(cuid.substring(0, 15), 16);
    }

    public static String getSourceHID(Context context) {
        return Utils.getStringMd5(androidId(context) + Build.MANUFACTURER + Build.MODEL);
    }

    @SuppressLint("HardwareIds")
    private static String androidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }
}
