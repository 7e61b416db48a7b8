/*
 * Keeps one pending-install record in a private SharedPreferences file under three string keys.
 * setUninstallApkInfo overwrites all three together, so a newer download replaces the older
 * record. The getters return an empty string for anything not stored, and clearUninstallApkInfo
 * empties the whole file.
 */
package com.torvalia.adsdk.lib.core.receiver;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the one downloaded app that is not installed yet (its file, URL and name) so that the
 * install can be offered again later.
 */
public class PackageInstallHelper {
    private static final String FILE = "ptg_uninstall_apk";
    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "url";
    private static final String KEY_NAME = "name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setUninstallApkInfo(Context context, String url, String appName, String path) {
        // apply() writes to disk in the background, but the getters see the new values at once.
        prefs(context).edit().putString(KEY_URL, url).putString(KEY_NAME, appName).putString(KEY_PATH, path).apply();
    }

    public static String getUninstallApkPath(Context context) {
        return prefs(context).getString(KEY_PATH, "");
    }

    public static String getUninstallApkDownloadUrl(Context context) {
        return prefs(context).getString(KEY_URL, "");
    }

    public static String getUninstallAppName(Context context) {
        return prefs(context).getString(KEY_NAME, "");
    }

    public static void clearUninstallApkInfo(Context context) {
        prefs(context).edit().clear().apply();
    }
}
