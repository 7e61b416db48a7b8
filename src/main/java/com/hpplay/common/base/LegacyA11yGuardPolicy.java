/*
 * Decides at startup whether the main-thread crash guard should be installed. All four conditions
 * must hold: an API level below 35, a stored remote flag that defaults to true, at least one
 * enabled accessibility service able to read window content, and a manufacturer or brand from a
 * fixed list. The Context overload gathers these inputs and logs them, and setRemoteEnabled
 * changes the flag for the next check.
 */
package com.hpplay.common.base;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.List;
import java.util.Locale;

public final class LegacyA11yGuardPolicy {
    private static final String TAG = "LegacyA11yGuardPolicy";
    private static final String PREFS_NAME = "compatibility_flags";
    private static final String KEY_REMOTE_ENABLED = "main_thread_a11y_guard_enabled";
    /**
     * A missing flag counts as enabled, so the guard can be installed before any value has been
     * stored.
     */
    private static final boolean DEFAULT_REMOTE_ENABLED = true;
    private static final int ANDROID_15_API = 35;

    private LegacyA11yGuardPolicy() {
    }

    public static boolean shouldInstall(Context context) {
        boolean remoteEnabled = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_REMOTE_ENABLED, DEFAULT_REMOTE_ENABLED);
        boolean hasWindowContentService = hasWindowContentAccessibilityService(context);
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        int sdkInt = Build.VERSION.SDK_INT;
        boolean shouldInstall = shouldInstall(manufacturer, brand, sdkInt, remoteEnabled, hasWindowContentService);
        LePlayLog.i(TAG, "shouldInstall=" + shouldInstall
                + ", manufacturer=" + manufacturer
                + ", brand=" + brand
                + ", sdk=" + sdkInt
                + ", remoteEnabled=" + remoteEnabled
                + ", hasWindowContentService=" + hasWindowContentService);
        return shouldInstall;
    }

    /**
     * Takes the device values as arguments instead of reading Build, so the rule can be evaluated
     * for any combination of inputs.
     */
    static boolean shouldInstall(String manufacturer, String brand, int sdkInt,
            boolean remoteEnabled, boolean hasWindowContentService) {
        return sdkInt < ANDROID_15_API
                && remoteEnabled
                && hasWindowContentService
                && isAffectedXiaomiDevice(manufacturer, brand);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background; it affects
     * only later shouldInstall calls, not a guard that is already installed.
     */
    public static void setRemoteEnabled(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(KEY_REMOTE_ENABLED, enabled).apply();
    }

    /**
     * Returns true as soon as one enabled service has the window-content capability bit. A missing
     * or disabled manager, a null list or a runtime failure all give false.
     */
    private static boolean hasWindowContentAccessibilityService(Context context) {
        try {
            AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager == null || !manager.isEnabled()) {
                return false;
            }
            List<AccessibilityServiceInfo> services = manager.getEnabledAccessibilityServiceList(
                    AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            if (services == null) {
                return false;
            }
            for (AccessibilityServiceInfo service : services) {
                if (service != null && (service.getCapabilities() & AccessibilityServiceInfo.CAPABILITY_CAN_RETRIEVE_WINDOW_CONTENT) != 0) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            LePlayLog.w(TAG, "query accessibility services failed: " + e);
        }
        return false;
    }

    /**
     * After both are normalized, the manufacturer is compared with one name and the brand with
     * three.
     */
    private static boolean isAffectedXiaomiDevice(String manufacturer, String brand) {
        String normalizedManufacturer = normalize(manufacturer);
        String normalizedBrand = normalize(brand);
        return "xiaomi".equals(normalizedManufacturer)
                || "xiaomi".equals(normalizedBrand)
                || "redmi".equals(normalizedBrand)
                || "poco".equals(normalizedBrand);
    }

    private static String normalize(String value) {
        // Null becomes an empty string that matches nothing; lowercasing with Locale.ROOT gives
        // the same result under any device locale, for example " ABC " becomes "abc".
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }
}
