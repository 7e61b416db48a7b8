/*
 * Finds the name of the running process by trying three sources in order and keeping the first
 * non-empty answer, then uses it to tell whether code runs in the app's main process. Each lookup
 * swallows any Throwable and yields an empty string on failure.
 */
package com.hpplay.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtil {
    /**
     * Last resort: scans the running-process list for the entry whose pid equals this process's
     * pid. Returns empty if the manager or list is null or no entry matches.
     */
    private static String getByActivityManager(Context context) {
        try {
            int myPid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
            if (processInfoList == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == myPid) {
                    return processInfo.processName;
                }
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    /**
     * Calls the hidden static ActivityThread.currentProcessName by reflection; a null or
     * non-String result gives empty.
     */
    private static String getByActivityThread() {
        try {
            Class c = Class.forName("android.app.ActivityThread");
            Method m = c.getDeclaredMethod("currentProcessName");
            m.setAccessible(true);
            Object result = m.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    private static String getByApplication() {
        String processName = "";
        // Application.getProcessName exists only from API 28, so older versions skip it and pass
        // on an empty name.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                processName = Application.getProcessName();
            } catch (Throwable ignore) {
            }
        }
        return processName;
    }

    public static String getCurrentProcessName(Context context) {
        String processName = getByApplication();
        if (TextUtils.isEmpty(processName)) {
            processName = getByActivityThread();
        }
        // Only the last source needs a context, so a null context ends the search after the
        // reflective attempt.
        if (TextUtils.isEmpty(processName) && context != null) {
            processName = getByActivityManager(context);
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String procName = getCurrentProcessName(context);
        // If no name is found, the process counts as main. Otherwise it is main only when the name
        // equals the package name, the default name of an app's main process.
        if (TextUtils.isEmpty(procName)) {
            return true;
        }
        if (context == null) {
            return false;
        }
        return procName.equals(context.getPackageName());
    }
}
