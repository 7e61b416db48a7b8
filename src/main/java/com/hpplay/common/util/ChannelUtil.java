/*
 * Resolves the channel, app key, secret and push key kept in public static fields. initChannel
 * reads them from marker entries in the APK's META-INF, whose names carry each value after the
 * first underscore. It caches them in default SharedPreferences, together with a fixed version
 * marker and the package's last update time. On later starts where both markers still match, the
 * cached values are read instead of rescanning the APK. A field keeps its default when neither
 * source supplies a value. Every path goes through Utils.getContext, which must return a usable
 * Context first.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static final String TAG = "ChannelUtil";
    public static String CHANNEL = "happytest";
    public static String APP_KEY = "YOUR_APP_KEY";
    public static String PUSH_KEY = "test"; // 推送识别渠道
    public static String APP_SECRET = "YOUR_APP_SECRET";

    private static final String CHANNEL_VERSION_KEY = "channel_version_key";
    private static final String CHANNEL_KEY = "channel_key";
    private static final String CHANNEL_APP_KEY = "channel_app_key";
    private static final String CHANNEL_SECRET_KEY = "channel_secret_key";
    private static final String CHANNEL_LAST_TIME_KEY = "channel_last_time_key";
    private static final String CHANNEL_PUSH_KEY = "channel_push_key";

    private static boolean checkVersionOk() {
        String version = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(CHANNEL_VERSION_KEY, "");
        return version.equals("600050");
    }


    /**
     * The stored value is the lastUpdateTime string, so an app update changes it and forces a
     * fresh APK scan.
     */
    private static boolean checkInstallTimeOk() {
        String saveLastTime = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(CHANNEL_LAST_TIME_KEY, "");
        String buildTime = getLastTime();
        if (saveLastTime.equals(buildTime)) {
            return true;
        }
        return false;
    }

    private static String getLastTime() {
        PackageInfo packageInfo;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            long firstTime = packageInfo.firstInstallTime;
            long lastTime = packageInfo.lastUpdateTime;
            LePlayLog.i(TAG, "getLastTime first install time : " + firstTime + " last update time :" + lastTime);
            return lastTime + "";
        } catch (PackageManager.NameNotFoundException e) {
            LePlayLog.w(TAG, e);
        }
        // A missing package yields "0", which is also stored as the marker in that case.
        return "0";
    }

    public static void initChannel() {
        if (!checkVersionOk() || !checkInstallTimeOk()) {
            getChannelFromApk();
        } else {
            getChannelFromSp();
        }
        LePlayLog.i(TAG, "initChannel CHANNEL: " + CHANNEL + " -- APP_KEY: " + APP_KEY + " -- APP_SECRET: " + Utils.getStringMd5(APP_SECRET) + "-- PUSH KEY:" + PUSH_KEY);
    }

    private static void getChannelFromSp() {
        LePlayLog.i(TAG, "getChannelFromSp...");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Each read falls back to the field's current value, so a missing key leaves that field
        // unchanged.
        CHANNEL = sp.getString(CHANNEL_KEY, CHANNEL);
        APP_KEY = sp.getString(CHANNEL_APP_KEY, APP_KEY);
        APP_SECRET = sp.getString(CHANNEL_SECRET_KEY, APP_SECRET);
        PUSH_KEY = sp.getString(CHANNEL_PUSH_KEY, PUSH_KEY);
    }

    /**
     * Returns everything after the first underscore, so "META-INF/channel_ab_cd" gives "ab_cd". A
     * name with no underscore, or one ending in a lone underscore (split drops the trailing empty
     * part), gives "".
     */
    public static String parseChannel(String channel) {
        String[] temp = channel.split("_");
        String result = "";
        if (temp != null && temp.length >= 2) {
            result = channel.substring(temp[0].length() + 1);
        }
        return result;
    }

    public static String parseChannel(String channel, boolean encode) {
        String[] temp = channel.split("_");
        String result = "";
        if (temp != null && temp.length >= 2) {
            result = channel.substring(temp[0].length() + 1);
        }
        // With encode set, the suffix is split on "-". A single part is kept as is. Otherwise each
        // part is parsed as an int and XORed with 39, then appended as a char when the result is
        // in 65–122 and as decimal digits otherwise. For example, "70-3" gives 97 → 'a' and 36 →
        // "36", so "a36". A non-numeric part throws NumberFormatException to the caller.
        if (encode) {
            String[] value = result.split("-");
            if (value.length == 1) {//如果没有编码
                result = value[0];
            } else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < value.length; i++) {
                    int num = Integer.valueOf(value[i]);
                    num = num ^ 39;
                    if (num >= 65 && num <= 122) {//是英文字符
                        builder.append((char) num);
                    } else {
                        builder.append(num);
                    }
                }
                result = builder.toString();
            }
        }
        return result;
    }

    private static void saveChannel(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is on disk before the next entry is processed.
        editor.commit();
    }

    private static Context getContext() {
        return Utils.getContext();
    }

    private static void getChannelFromApk() {
        LePlayLog.i(TAG, "getChannelFromApk...");
        String apkPath = getContext().getApplicationInfo().sourceDir;
        ZipFile file = null;
        Enumeration<? extends ZipEntry> entries = null;
        try {
            file = new ZipFile(apkPath);
            entries = file.entries();
            // Every entry is scanned, so when several names share a prefix the last one in archive
            // order wins.
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String name = zipEntry.getName();
                if (name.startsWith("META-INF/" + "channel")) {
                    CHANNEL = parseChannel(name);
                    saveChannel(CHANNEL_KEY, CHANNEL);
                } else if (name.startsWith("META-INF/" + "appid")) {
                    APP_KEY = parseChannel(name);
                    saveChannel(CHANNEL_APP_KEY, APP_KEY);
                } else if (name.startsWith("META-INF/" + "secret")) {
                    APP_SECRET = parseChannel(name, true);
                    saveChannel(CHANNEL_SECRET_KEY, APP_SECRET);
                } else if (name.startsWith("META-INF/" + "push")) {
                    PUSH_KEY = parseChannel(name);
                    saveChannel(CHANNEL_PUSH_KEY, PUSH_KEY);
                }
            }
            // The markers are written only after a scan with no IOException, so a failed scan is
            // retried on the next start.
            saveChannel(CHANNEL_VERSION_KEY, "600050");
            saveChannel(CHANNEL_LAST_TIME_KEY, getLastTime());
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }
    }
}
