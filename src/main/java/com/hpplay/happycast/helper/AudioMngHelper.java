/*
 * Raises or lowers the music stream by one step through the system AudioManager, asking it to show
 * its volume panel; both public methods go through one private step.
 */
package com.hpplay.happycast.helper;

import android.content.Context;
import android.media.AudioManager;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * Steps the phone's media volume up or down by one step, showing the system volume panel.
 */
public class AudioMngHelper {
    private static final String TAG = "AudioMngHelper";
    private final AudioManager audioManager;

    public AudioMngHelper(Context context) {
        // The application context is used, so the helper does not hold on to the caller's
        // Activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void addVoiceSystem() {
        adjust(AudioManager.ADJUST_RAISE);
    }

    public void subVoiceSystem() {
        adjust(AudioManager.ADJUST_LOWER);
    }

    private void adjust(int direction) {
        // Without the audio service the step is only logged and skipped.
        if (audioManager == null) {
            LePlayLog.w(TAG, "adjust, no audio service");
            return;
        }
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
    }
}
