/*
 * Lazily creates one shared wrapper around the system Vibrator, obtained through the context held
 * by Utils, and plays short on/off patterns through it.
 */
package com.hpplay.dongle.utils;

import android.app.Service;
import android.os.Vibrator;

import com.hpplay.common.util.Utils;

public class VibratorPlayer {
    private static VibratorPlayer vibratorPlayer;
    private Vibrator vibrator;
    private long defaultDelay = 5;
    private long defaultInterval = 10;

    public static VibratorPlayer getInstance() {
        if (vibratorPlayer == null) {
            vibratorPlayer = new VibratorPlayer();
        }
        return vibratorPlayer;
    }

    private VibratorPlayer() {
        vibrator = (Vibrator) Utils.getContext().getSystemService(Service.VIBRATOR_SERVICE);
    }

    public void play() {
        play(defaultDelay, defaultInterval, false);
    }

    public void play(long delay, long interval, boolean repeat) {
        // The pattern waits delay ms, then vibrates for interval ms, so the defaults give a 5 ms
        // pause and a 10 ms buzz; repeat index 0 loops until stop(), and -1 plays once.
        long[] pattern = new long[]{delay, interval};
        int repeat1 = 0;
        if (!repeat) {
            repeat1 = -1;
        }
        vibrator.vibrate(pattern, repeat1);
    }

    public void stop() {
        vibrator.cancel();
    }
}
