package com.draletro.play.binding.input;

import android.content.Context;
import android.os.Vibrator;

import com.draletro.core.datacenter.DataCenter;

/**
 * The local feedback of the input: vibrates the device for a pressed on-screen key or a rumble
 * of the game, while vibration is on.
 */
public class VibrationManager {
    private static final VibrationManager INSTANCE = new VibrationManager();
    private volatile boolean vibrateEnabled = true;

    public static VibrationManager getInstance() {
        return INSTANCE;
    }

    public void setVibrateEnabled(boolean enabled) {
        vibrateEnabled = enabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    /** Vibrates for that many milliseconds. */
    public void vibrate(int durationMs) {
        Context context = DataCenter.getInstance().getSessionInfo().context;
        if (!vibrateEnabled || context == null || durationMs <= 0) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(durationMs);
        }
    }
}
