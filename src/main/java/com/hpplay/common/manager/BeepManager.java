package com.hpplay.common.manager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * Beeps and vibrates when a code has been scanned. The beep is skipped while the ringer is not
 * in normal mode, as a scanner should stay quiet on a silenced phone.
 */
public class BeepManager {
    private static final String TAG = "BeepManager";
    private static final long VIBRATE_DURATION = 200L;
    private static final int BEEP_DURATION_MS = 150;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;
    private boolean vibrate = true;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the ringer mode and prepares the tone generator when a beep is wanted.
     */
    public synchronized void updatePrefs() {
        playBeep = shouldBeep(activity);
        if (playBeep && toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                LePlayLog.w(TAG, e);
                playBeep = false;
            }
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        if (vibrate && activity != null) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    private static boolean shouldBeep(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioService != null && audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
