/*
 * Keeps the process's application context set by init and offers device facts: the Android id, the
 * app version name and whether su binaries are present. It also supplies a concurrent map factory.
 * getContext returns null until init runs.
 */
package com.melvarex.x.collect.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.melvarex.x.collect.device.DeviceInfo;
import com.melvarex.x.sdk.bean.SdkInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helpers of the collector: the application context it runs in, device facts and small factories.
 */
public class CollectUtils {
    /**
     * isRooted reports true as soon as a file exists at any of these paths.
     */
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/su"
    };
    private static Context context;

    public static void init(Context ctx) {
        // Falls back to the given context when it has no application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** A thread-safe map, since binder threads and the main thread both read it. */
    public static <K, V> Map<K, V> createMap(Class<K> keyType, Class<V> valueType, int capacity) {
        // keyType and valueType only fix the generic types; the map is a ConcurrentHashMap, which
        // rejects null keys and values.
        return new ConcurrentHashMap<>(capacity);
    }

    /** The device is reported by its Android id. */
    @SuppressLint("HardwareIds")
    public static SdkInfo getSdkInfo(Context ctx) {
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new SdkInfo(androidId, "androidId");
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Null when the package manager does not know the package.
            return null;
        }
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getSdkVersion() {
        return DeviceInfo.getSdkVersionName();
    }
}
