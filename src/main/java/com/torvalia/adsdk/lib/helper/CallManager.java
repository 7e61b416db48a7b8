/*
 * Static helpers for ad views. callViewClick reports the click, then tries the deep link. Only if
 * the link opens does it report the deep-link action and slot tracking; otherwise it falls back to
 * the landing URL, then the plain URL. callShowControlView wires the splash click area to the
 * AdClickListener, and getSensorEventListener hands a shake detector to the given listener.
 */
package com.torvalia.adsdk.lib.helper;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalia.adsdk.lib.helper.interfaces.SensorInterface;
import com.torvalia.adsdk.lib.interf.AdClickListener;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.DpTrackingManager;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.ptgapi.utils.ShakeHelper;

/**
 * What a click or shake on an ad does: the click is reported, then the ad's deep link opens, or,
 * failing that, its landing or download URL in the system's viewer.
 */
public class CallManager {

    public static void callViewClick(Context context, Ad ad, AdSlot adSlot) {
        // Without a context nothing can be started, and without an ad there is nothing to report.
        // A null adSlot is allowed and gives null tracking data.
        if (context == null || ad == null) {
            return;
        }
        TrackingManager.get().doApiTrackClk(ad, adSlot);
        // open returns false when startActivity throws, for example when no app handles the link,
        // so that case falls through to the web URLs.
        if (!TextUtils.isEmpty(ad.getDp_url()) && open(context, ad.getDp_url())) {
            TrackingManager.get().doActionTracking(ad.getDp_clk(), "dp", adSlot == null ? null : adSlot.getTrackingData());
            DpTrackingManager.getInstance().track(adSlot);
            return;
        }
        // Example: with an empty landing_url and a set url, url opens; if both are empty, nothing
        // opens.
        String url = !TextUtils.isEmpty(ad.getLanding_url()) ? ad.getLanding_url() : ad.getUrl();
        if (!TextUtils.isEmpty(url)) {
            open(context, url);
        }
    }

    /**
     * Shows the click area and shake hint of a splash ad; a tap on the click area is a click on
     * the ad.
     */
    public static void callShowControlView(Context context, final View adView, Ad ad, View videoView,
                                           TextView hotArea, LinearLayout shakeLayout,
                                           final AdClickListener adClickListener) {
        if (hotArea != null) {
            hotArea.setVisibility(View.VISIBLE);
            hotArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adClickListener != null) {
                        // Passes the whole ad view, not the tapped area, to the listener.
                        adClickListener.onAdClick(adView);
                    }
                }
            });
        }
        if (shakeLayout != null) {
            shakeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An accelerometer listener that calls the shake listener while the acceleration, less
     * gravity, passes threshold (m/s²).
     */
    public static void getSensorEventListener(final ShakeHelper.ShakeListener callback, final int threshold,
                                              ShakeHelper.ISensorInterfaceListener listener) {
        if (listener == null) {
            return;
        }
        listener.callback(new SensorInterface() {
            private boolean unregistered;

            @Override
            public void unregisterListener() {
                // Only sets a flag that makes later events be ignored; the sensor registration
                // itself is left to the caller.
                unregistered = true;
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (unregistered || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                    return;
                }
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Takes the length of the acceleration vector minus standard gravity, so a device
                // at rest reads about 0. Example: (0, 0, 19.6) gives about 9.79, which fires for
                // threshold 9 but not for 10.
                double acceleration = Math.abs(Math.sqrt(x * x + y * y + z * z) - 9.80665);
                // Fires on every event above the threshold, so one shake can call shaking many
                // times.
                if (acceleration >= threshold && callback != null) {
                    callback.shaking(x, y, z, acceleration);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        });
    }

    private static boolean open(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.e("cannot open " + url);
            return false;
        }
    }
}
