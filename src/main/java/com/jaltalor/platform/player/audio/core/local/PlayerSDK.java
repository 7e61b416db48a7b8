/*
 * Keeps the playback mode in a private shared-preferences file named jaltalor_player so it
 * survives restarts, through one lazily made instance per process.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltalor.platform.player.audio.entity.PlaybackMode;

/**
 * The player's settings that outlive a run: the playback mode.
 */
public class PlayerSDK {
    private static PlayerSDK instance;
    private final SharedPreferences prefs;

    private PlayerSDK(Context context) {
        // The application context is used so the singleton keeps no activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("jaltalor_player", Context.MODE_PRIVATE);
    }

    public static synchronized PlayerSDK getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerSDK(context);
        }
        return instance;
    }

    public PlaybackMode getPlaybackMode() {
        // A stored name that matches no PlaybackMode constant falls back to NORMAL instead of
        // throwing.
        try {
            return PlaybackMode.valueOf(prefs.getString("playback_mode", PlaybackMode.NORMAL.name()));
        } catch (IllegalArgumentException e) {
            return PlaybackMode.NORMAL;
        }
    }

    public void setPlaybackMode(PlaybackMode mode) {
        // apply() writes to disk in the background, but getPlaybackMode sees the new value at
        // once.
        prefs.edit().putString("playback_mode", mode.name()).apply();
    }
}
