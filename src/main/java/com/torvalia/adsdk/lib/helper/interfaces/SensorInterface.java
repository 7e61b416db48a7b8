package com.torvalia.adsdk.lib.helper.interfaces;

import android.hardware.SensorEventListener;

/**
 * An accelerometer listener that can be told it was unregistered.
 */
public interface SensorInterface extends SensorEventListener {
    void unregisterListener();
}
