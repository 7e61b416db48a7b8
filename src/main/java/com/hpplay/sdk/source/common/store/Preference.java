/*
 * Wraps one private SharedPreferences file in a process-wide singleton. Typed get overloads return
 * the caller's default for a missing key, and each put or remove commits on its own through apply.
 * Whichever of initPreference or getInstance runs first fixes the context, and every later call
 * reuses that instance.
 */
package com.hpplay.sdk.source.common.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.hpplay.sdk.source.common.utils.HapplayUtils;

/**
 * The SDK's key/value store: cloud switches and configs, auth state and cast settings, kept in
 * one SharedPreferences file. initPreference binds it to a context; before that, getInstance binds
 * it to the running application.
 */
public class Preference {
    private static final String NAME = "hpplay_source_sdk";
    private static Preference sInstance;
    private final SharedPreferences mPreferences;

    private Preference(Context context) {
        // The application context is taken so the singleton does not hold on to an activity or
        // service it was given.
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void initPreference(Context context) {
        // Once an instance exists, a later context is ignored, including one passed after
        // getInstance already built the store.
        if (sInstance == null) {
            sInstance = new Preference(context);
        }
    }

    public static synchronized Preference getInstance() {
        if (sInstance == null) {
            sInstance = new Preference(HapplayUtils.getApplication());
        }
        return sInstance;
    }

    public String get(String key) {
        // A missing key gives "" rather than null.
        return get(key, "");
    }

    public String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException; this holds
     * for every typed getter here.
     */
    public int get(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once, so a get in this process sees the new value,
        // and the disk write is queued to run later.
        mPreferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
