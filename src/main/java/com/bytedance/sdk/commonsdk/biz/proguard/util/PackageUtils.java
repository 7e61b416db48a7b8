/*
 * Reads facts about the running app from Android services and returns a default instead of
 * throwing on errors: 0 for the target SDK, an empty string for the package name, and null for the
 * process name. isMainProcess compares the process name with the package name.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class PackageUtils {
	public static int getTargetSdkVersion(Context context) {
		int targetSdkVersion = 0;
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
		} catch (Exception e) {
			LogUtil.logError("", e);
		}
		return targetSdkVersion;
	}
	
	private static PackageInfo getPackageInfo2(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
		} catch (Exception e) {
			LogUtil.logError("", e);
		}
		return null;
	}
	
	
	public static String getPackageName(Context context) {
		PackageInfo packageInfo = getPackageInfo2(context);
		if (packageInfo != null) {
			return packageInfo.packageName;
		}
		return "";
	}
	
	/**
	 * 获取进程名字
	 * @param context
	 * @return
	 */
	public static String getProcessName(Context context) {
		try {
			int pid = android.os.Process.myPid();
			ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			// The process is found by matching its own pid; a missing match or any exception, such
			// as a null process list, gives null.
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * 当前进程是主进程还是子进程
	 *
	 * @param context
	 * @return
	 */
	public static boolean isMainProcess(Context context) {
		String currentProcessName = getProcessName(context);
		String packageName = getPackageName(context);
		// When either name is unknown the process is treated as the main one; otherwise the names
		// must match exactly, so a process whose name adds a suffix to the package name returns
		// false.
		if (TextUtils.isEmpty(currentProcessName) || TextUtils.isEmpty(packageName)) {
			return true;
		}
		// 主进程和包名相同
		if (currentProcessName.equals(packageName)) {
			return true;
		}
		return false;
	}
}
