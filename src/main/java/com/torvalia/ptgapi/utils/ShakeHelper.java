/*
 * Registers accelerometer listeners under string keys and removes them by key. registerSensor asks
 * CallManager for a listener that wraps the ShakeListener. When that arrives, it registers the
 * listener with a new SensorManager and stores both under the key. unregisterSensor removes the
 * pair and detaches it. A pending map and an error map handle an unregister that comes before the
 * listener arrives: a failed unregister marks the key, and the late callback uses up the mark and
 * registers nothing.
 */
package com.torvalia.ptgapi.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.helper.CallManager;
import com.torvalia.adsdk.lib.helper.interfaces.SensorInterface;

import java.util.concurrent.ConcurrentHashMap;

public class ShakeHelper {

    /**
     * These entries are filled only after the callback has found an accelerometer, and they are
     * removed only by unregisterSensor.
     */
    private static ConcurrentHashMap<String, SensorManager> mSensorManagerMap;
    private static ConcurrentHashMap<String, SensorInterface> sensorEventListenerMap;
    /**
     * Each value equals its key, so this map and the pending map act as sets.
     */
    private static ConcurrentHashMap<String, String> mSensorUnregisterErrMap;
    private static ConcurrentHashMap<String, String> mSensorPendingMap;

    static {
        mSensorManagerMap = new ConcurrentHashMap<String, SensorManager>();
        sensorEventListenerMap = new ConcurrentHashMap<String, SensorInterface>();
        mSensorUnregisterErrMap = new ConcurrentHashMap<String, String>();
        mSensorPendingMap = new ConcurrentHashMap<String, String>();
    }

    /**
     * 注册加速度传感器监听， 以 hashCode 为 key
     */
    public static void registerSensor(final String hashCode, final int i, final Context context, ShakeListener callback) {

        // One lock on mSensorUnregisterErrMap guards both marker maps. This keeps the
        // check-and-mark in unregisterSensor and the check-and-consume in the callback from
        // interleaving. A null hashCode makes put throw here.
        synchronized (mSensorUnregisterErrMap) {
            mSensorPendingMap.put(hashCode, hashCode);
        }
        CallManager.getSensorEventListener(callback, i, new ISensorInterfaceListener() {
            @Override
            public void callback(SensorInterface sensorEventListener) {
                synchronized (mSensorUnregisterErrMap) {
                    mSensorPendingMap.remove(hashCode);
                    // An unregister failed while this registration was pending, so the marker is
                    // removed and the listener is discarded unregistered.
                    if (mSensorUnregisterErrMap.containsKey(hashCode)) {
                        mSensorUnregisterErrMap.remove(hashCode);
                        return;
                    }
                }
                SensorManager mSensorManager = getSensorManager(hashCode);
                // If the key already has a manager, for example after a duplicate registerSensor,
                // this callback registers nothing and the new listener is dropped.
                if (mSensorManager == null) {
                    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    // Without an accelerometer nothing is stored. A later unregisterSensor for
                    // this key then returns false.
                    if (sensor != null) {
                        mSensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
                        // With an empty key, the add methods store nothing, so the listener is
                        // registered with the system but unregisterSensor cannot reach it.
                        addSensorInterface(hashCode, sensorEventListener);
                        addSensorManager(hashCode, mSensorManager);
                    }
                }
            }
        });
    }

    private static synchronized void addSensorInterface(String key, SensorInterface sensorEventListener) {
        if (TextUtils.isEmpty(key)) return;
        sensorEventListenerMap.put(key, sensorEventListener);
    }

    private static synchronized void addSensorManager(String key, SensorManager sensorManager) {
        if (TextUtils.isEmpty(key)) return;
        mSensorManagerMap.put(key, sensorManager);
    }

    private static synchronized SensorInterface getSensorInterface(String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (sensorEventListenerMap.containsKey(key)) {
            return sensorEventListenerMap.get(key);
        }
        return null;
    }

    private static synchronized SensorManager getSensorManager(String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (mSensorManagerMap.containsKey(key)) {
            return mSensorManagerMap.get(key);
        }
        return null;
    }

    private static synchronized SensorInterface removeSensorInterface(String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (sensorEventListenerMap.containsKey(key)) {
            return sensorEventListenerMap.remove(key);
        }
        return null;
    }

    private static synchronized SensorManager removeSensorManager(String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (mSensorManagerMap.containsKey(key)) {
            return mSensorManagerMap.remove(key);
        }
        return null;
    }

    /**
     * 移除监听
     */
    public static boolean unregisterSensor(String key) {
        if (TextUtils.isEmpty(key)) return false;
        boolean result = false;
        SensorInterface listener = removeSensorInterface(key);
        SensorManager manager = removeSensorManager(key);
        // The result is true only when both the listener and the manager were stored under the
        // key.
        if (manager != null && listener != null) {
            result = true;
        }
        // On failure, when a registration callback is still pending for this key, a marker is
        // left so that it is dropped. The marker stays until such a callback uses it up.
        if (!result) {
            synchronized (mSensorUnregisterErrMap) {
                if (mSensorPendingMap.containsKey(key)) {
                    mSensorUnregisterErrMap.put(key, key);
                }
            }
        }
        // The system unregistration needs both objects. The listener's own unregisterListener runs
        // whenever a listener was found.
        if (manager != null && listener != null) manager.unregisterListener(listener);
        if (listener != null) listener.unregisterListener();
        return result;
    }

    public interface ISensorInterfaceListener {
        void callback(SensorInterface sensorEventListener);
    }

    public interface ShakeListener {
        /**
         * The ShakeListener passed to registerSensor goes to CallManager.getSensorEventListener,
         * which supplies the SensorInterface that is then registered.
         */
        void shaking(float x, float y, float z, double currentAcceleration);
    }
}
