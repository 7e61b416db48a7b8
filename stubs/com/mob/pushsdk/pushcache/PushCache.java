/* Stand-in for the MobTech MobPush SDK (not the vendor's code): the SDK's values, kept in the app's preferences (in memory before the SDK has a context). */
package com.mob.pushsdk.pushcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

public class PushCache {
    private static final Map<String, Object> memory = new HashMap<>();

    private static SharedPreferences prefs() {
        Context context = MobSDK.getContext();
        return context == null ? null : context.getSharedPreferences("mobpush_cache", Context.MODE_PRIVATE);
    }

    private static synchronized Object get(String key) {
        SharedPreferences sp = prefs();
        return sp != null ? sp.getAll().get(key) : memory.get(key);
    }

    private static synchronized void put(String key, Object value) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            memory.put(key, value);
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    private static String string(String key) {
        Object v = get(key);
        return v instanceof String ? (String) v : null;
    }

    private static long number(String key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    private static boolean flag(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public static String getRegistrationId() { return string("registrationId"); }
    public static void setRegistrationId(String v) { put("registrationId", v); }
    public static String getChannel() { return string("channel"); }
    public static String getChannelUser() { return string("channelUser"); }
    public static String getDeviceToken() { return string("deviceToken"); }
    public static String getBoundDeviceToken() { return string("boundDeviceToken"); }
    public static void setBoundDeviceToken(String v) { put("boundDeviceToken", v); }
    public static String getFcmTokenJson() { return string("fcmTokenJson"); }
    public static String getAdrId() { return string("adrId"); }
    public static void setAdrId(String v) { put("adrId", v); }
    public static String getFirstRd() { return string("firstRd"); }
    public static void setFirstRd(String v) { put("firstRd", v); }
    public static String getLanguageEncode() { return string("languageEncode"); }
    public static String getScreenSize() { return string("screenSize"); }
    public static void setScreenSize(String v) { put("screenSize", v); }
    public static long getFirstInstallTime() { return number("firstInstallTime"); }
    public static void setFirstInstallTime(long v) { put("firstInstallTime", v); }
    public static long getFirstStartTime() { return number("firstStartTime"); }
    public static void setFirstStartTime(long v) { put("firstStartTime", v); }
    public static int getSmallIconRes() { return (int) number("smallIconRes"); }
    public static int getTopNotifyMode() { return (int) number("topNotifyMode"); }
    public static boolean isGroupEnabled() { return flag("groupEnabled"); }
    public static boolean isLocationPushEnabled() { return flag("locationPush"); }
    public static boolean isPushStopped() { return flag("pushStopped"); }
    public static void setPushStopped(boolean v) { put("pushStopped", v); }
    public static void setActiveFlag(boolean v) { put("activeFlag", v); }
    public static void setCategoryFlag(boolean v) { put("categoryFlag", v); }

    /** The device events that refresh a pinned notification, kept as "2,3,5"; null when unset. */
    public static int[] getRefreshActions() {
        String text = string("refreshActions");
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        int[] actions = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            actions[i] = Integer.parseInt(parts[i].trim());
        }
        return actions;
    }
}
