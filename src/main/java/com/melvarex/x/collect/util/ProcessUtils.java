/*
 * Decides whether the current process is the app's main process by comparing its process name with
 * the package name.
 */
package com.melvarex.x.collect.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Tells whether the code runs in the app's main process (the one named as the package).
 */
public class ProcessUtils {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process's name by matching its pid in the running process list.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // When the pid is not listed or no list is available, it falls back to the application's
        // declared process name.
        return context.getApplicationInfo().processName;
    }
}
