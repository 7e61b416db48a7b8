/*
 * Reports display rotation changes by using accelerometer events as a trigger to poll the default
 * display's rotation. startMonitor registers the sensor listener once and stopMonitor removes it,
 * both guarded by mStarted under the object lock. The listener forwards a rotation only when it
 * differs from the last one reported.
 */
package com.hpplay.sdk.source.usb;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.hpplay.sdk.source.log.SourceLog;

public class ScreenRotationMonitor {
    private static final String TAG = "ScreenRotationMonitor";

    private boolean mStarted;
    private Context mContext;

    private WindowManager mWManager;
    private SensorManager mSensorManager;

    private int mSensorType;
    /**
     * Starts at -1 so the first sensor event after starting always reports the current rotation;
     * stopMonitor does not reset it, so after a restart an unchanged rotation is not reported
     * again.
     */
    private int mRotation = -1;

    private IRotationEventListener mRotationEventListener;

    public ScreenRotationMonitor(Context context, IRotationEventListener listener) {
        mContext = context;
        SourceLog.i(TAG, "============initRotationSensor");
        mWManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the sensor manager stays null and startMonitor returns without
        // registering.
        if (mWManager != null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            mSensorType = Sensor.TYPE_ACCELEROMETER;
        }
        mRotationEventListener = listener;
    }

    public synchronized void startMonitor() {
        SourceLog.i(TAG, "startMonitor...");
        if (mStarted) {
            return;
        }
        if (mSensorManager == null) {
            return;
        }
        Sensor accelerometer = mSensorManager.getDefaultSensor(mSensorType);
        if (accelerometer == null) {
            SourceLog.w(TAG, "accelerometer is unavailable");
            return;
        }
        try {
            boolean result = mSensorManager.registerListener(myAccelerometerListener,
                    accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            // mStarted is set only when registration succeeds, so a failed start can be retried by
            // calling startMonitor again.
            if (result) {
                mStarted = true;
            }
        } catch (RuntimeException r) {
            SourceLog.w(TAG, "startMonitor failed", r);
        }
    }

    public synchronized void stopMonitor() {
        SourceLog.i(TAG, "stopMonitor...");
        if (mSensorManager != null && mStarted) {
            mSensorManager.unregisterListener(myAccelerometerListener);
            mStarted = false;
        }
    }

    private final SensorEventListener myAccelerometerListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            WindowManager windowManager = mWManager;
            // The sensor values are never read; only the arrival of an event triggers the rotation
            // check.
            int rotation = windowManager.getDefaultDisplay().getRotation();
            if (mRotationEventListener != null && mRotation != rotation) {
                mRotationEventListener.onRotation(rotation);
                mRotation = rotation;
            }
        }
    };

    public interface IRotationEventListener {
        void onRotation(int rotation);
    }
}
