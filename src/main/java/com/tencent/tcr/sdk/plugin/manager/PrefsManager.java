/*
 * Writes single int and boolean values through one process-wide PrefsManager into its
 * SharedPreferences. While preferences is null, each write is skipped with a warning, so it must
 * be assigned before values are stored. apply() saves asynchronously, so callers never wait for
 * the disk write.
 */
package com.tencent.tcr.sdk.plugin.manager;

import android.content.SharedPreferences;

import com.tencent.component.utils.LogUtils;

public class PrefsManager {
    public SharedPreferences preferences;

    public static class PrefsHolder {
        public static final PrefsManager instance = new PrefsManager();
    }

    public void putInt(String key, int value) {
        if (this.preferences == null) {
            String message = "put() mPref=null k:" + key + " v:" + value;
            LogUtils.w("SharedPreferencesManager", message);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putBoolean(String k, boolean v) {
        if (preferences == null) {
            String msg = "put() mPref=null k:" + k + " v:" + v;
            LogUtils.w("SharedPreferencesManager", msg);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(k, v);
        editor.apply();
    }
}
