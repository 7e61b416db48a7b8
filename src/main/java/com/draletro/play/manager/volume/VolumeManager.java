/*
 * Wraps the system AudioManager for the music stream as a process-wide singleton. volumeUp and
 * volumeDown step the level one notch with the system volume panel shown, while getVolume and
 * setVolume read and set the absolute level without any UI.
 */
package com.draletro.play.manager.volume;

import android.content.Context;
import android.media.AudioManager;

/**
 * Steps the device's media volume for the stream's audio, showing the system volume bar.
 */
public class VolumeManager {
    private static volatile VolumeManager sInstance;
    private final AudioManager audioManager;

    private VolumeManager(Context context) {
        // The application context is used so that the singleton keeps no activity alive.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static VolumeManager getInstance(Context context) {
        // Double-checked locking on the volatile field; the context passed on any later call is
        // ignored.
        if (sInstance == null) {
            synchronized (VolumeManager.class) {
                if (sInstance == null) {
                    sInstance = new VolumeManager(context);
                }
            }
        }
        return sInstance;
    }

    public void volumeUp() {
        adjust(AudioManager.ADJUST_RAISE);
    }

    public void volumeDown() {
        adjust(AudioManager.ADJUST_LOWER);
    }

    private void adjust(int direction) {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        }
    }

    public int getVolume() {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        if (audioManager != null) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Clamped to 0..max, e.g. with a maximum of 15 a request of 20 sets 15 and -3 sets 0.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        }
    }
}
