/*
 * Collects device facts for the SDK: a per-install identifier kept in the "tcr.pref" shared
 * preferences, total RAM rounded down to whole gibibytes, and whether the app holds a given
 * permission. The methods are static and independent of each other. Only getDeviceId keeps state:
 * it writes the identifier on its first call so that later calls, even after a restart, return the
 * same value.
 */
package com.tencent.tcr.sdk.hide.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class SystemUtil {
    @NonNull
    public static String getDeviceId(@NonNull Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences("tcr.pref", 0);
        String deviceId = preferences.getString("tcr_sdk_device_id", "");
        // A missing entry comes back as the default, so a random UUID is created and stored.
        // apply() writes it asynchronously, and the in-memory preferences already return the new
        // value on the next call.
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("tcr_sdk_device_id", deviceId);
            editor.apply();
        }
        return deviceId;
    }

    public static int getTotalMemoryGb(@NonNull Context ctx) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Returned unchanged when no ActivityManager is available, so callers always get at least
        // 1 in that case.
        int memorySize = 1;
        if (manager != null) {
            manager.getMemoryInfo(memoryInfo);
            // Long division truncates, so 3.8 GiB of totalMem gives 3 and anything under 1 GiB
            // gives 0.
            memorySize = (int) (memoryInfo.totalMem / (1024 * 1024 * 1024));
        }
        return memorySize;
    }


    /**
     * Checks if a permission is granted.
     * @param context Context.
     * @param permission Permission to check.
     * @return True if permission granted.
     */
    public static boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        if (context == null) {
            return false;
        }
        // From API 23 (M) on, runtime permissions apply. Context.checkSelfPermission is called
        // through reflection, and any failure while looking it up or invoking it logs a warning
        // and reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> contextClass = Class.forName("android.content.Context");
                Method method = contextClass.getMethod("checkSelfPermission", String.class);
                Object res = method.invoke(context, permission);
                // Only an Integer result equal to PERMISSION_GRANTED counts as granted. Any other
                // result falls through to false.
                if ((res instanceof Integer) && ((Integer) res == PackageManager.PERMISSION_GRANTED)) {
                    return true;
                }
            } catch (Throwable e) {
                LogUtils.w("SystemUtil", "checkSelfPermission() e:" + e.getMessage());
                return false;
            }
        } else {
            // Before API 23, the PackageManager is asked whether this app's own package holds the
            // permission.
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
