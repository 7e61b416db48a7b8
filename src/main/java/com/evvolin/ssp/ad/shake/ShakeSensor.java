/*
 * Turns accelerometer samples into a shake ad's gesture. register() starts listening and stamps
 * the time. onSensorChanged then passes each sample through the start delay and the thresholds,
 * reporting every sample past the delay and every qualifying shake to the listener. release()
 * stops the sensor and drops the listener and the image. Only the first entry of the delay array
 * is ever read.
 */
package com.evvolin.ssp.ad.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * The accelerometer of a shake ad. Samples count once the delay after register() has passed; a
 * shake is an acceleration (gravity taken off) of at least acce m/s², or of impactG times gravity
 * when that is set. With a duration (the multi-step gear) the shake must last that long. The
 * shake image tilts with each counting sample.
 */
public class ShakeSensor implements SensorEventListener {
    private final SensorManager sensorManager;
    private final double acce;
    private final int[] delays;
    private final int duration;
    private final double impactG;
    private ShakeSensorListener listener;
    private ImageView shakeImage;
    private long registeredAt;
    private long shakingSince;

    public ShakeSensor(Context context, double acce, int[] delay, int duration, double impactG) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.acce = acce;
        // Cloned so that later changes to the caller's array have no effect; a null array means no
        // delay.
        this.delays = delay == null ? new int[]{0} : delay.clone();
        this.duration = duration;
        this.impactG = impactG;
    }

    public ShakeSensor(Context context, double acce, int delay, double impactG) {
        this(context, acce, new int[]{delay}, 0, impactG);
    }

    public void setShakeImage(ImageView image) {
        this.shakeImage = image;
    }

    public void register(ShakeSensorListener listener) {
        this.listener = listener;
        this.registeredAt = SystemClock.elapsedRealtime();
        // Registering again restarts both the delay and any shake in progress.
        this.shakingSince = 0;
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // Without a sensor manager or an accelerometer nothing is registered, and the
                // listener is never called.
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void release() {
        unregister();
        listener = null;
        if (shakeImage != null) {
            shakeImage.setRotation(0);
            shakeImage = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Copied to a local variable; after release() the field is null and samples are ignored.
        ShakeSensorListener current = listener;
        if (current == null || event.values == null || event.values.length < 3) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - registeredAt < delays[0]) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double total = Math.sqrt(x * x + y * y + z * z);
        // The distance of the magnitude from standard gravity, so a phone lying still reads about
        // 0. For example, (0, 0, 25) gives a total of 25 and an acceleration of about 15.2.
        double acceleration = Math.abs(total - SensorManager.GRAVITY_EARTH);
        Bundle bundle = new Bundle();
        bundle.putFloat("x", x);
        bundle.putFloat("y", y);
        bundle.putFloat("z", z);
        bundle.putDouble("acceleration", acceleration);
        // Every sample past the delay reaches onSensorEvent, whether or not it counts as shaking.
        current.onSensorEvent(bundle);
        // With acce at 15, the sample above counts. The impact test is used only when impactG is
        // positive and compares total with gravity: 25 / 9.81 ≈ 2.55 passes an impactG of 2.5.
        boolean shaking = acceleration >= acce || (impactG > 0 && total / SensorManager.GRAVITY_EARTH >= impactG);
        if (!shaking) {
            // A single quiet sample restarts the duration count.
            shakingSince = 0;
            return;
        }
        if (shakeImage != null) {
            // Flips the image between 10° and -10° on each counting sample, starting at 10° from a
            // rotation of 0.
            shakeImage.setRotation(shakeImage.getRotation() > 0 ? -10 : 10);
        }
        if (shakingSince == 0) {
            shakingSince = now;
        }
        // With a duration of 0, every counting sample fires onSensorShake. With 500, the shake
        // must last 500 ms of unbroken counting samples, and after that each further sample fires
        // it again.
        if (now - shakingSince >= duration) {
            current.onSensorShake(x, y);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface ShakeSensorListener {
        void onSensorShake(float ax, float ay);

        void onSensorEvent(Bundle bundle);
    }
}
