package com.jaltalor.platform.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifiers of this device: the id set by the host (DeviceIdStore), else Android's id; and the
 * OAID when one was fetched.
 */
public class DeviceInfo {
    public static volatile boolean oaidRequested;
    private static volatile String oaid;
    private static DeviceInfo instance;
    private Context context;

    protected DeviceInfo() {
    }

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    public static String getOaid() {
        return oaid;
    }

    public String getDeviceId() {
        String id = DeviceIdStore.getDeviceId(context);
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * Collects the device's statistics info in the background, then hands it to the callback on
     * the main thread.
     */
    public static void collectStatistics(Context context, final CollectCallback callback) {
        final Context app = context.getApplicationContext();
        com.jaltalor.platform.delegate.PlatformDelegate.execute(new Runnable() {
            @Override
            public void run() {
                final Statistics statistics = new Statistics(getInstance(app).getDeviceId(), oaid,
                        android.os.Build.MODEL, android.os.Build.VERSION.RELEASE);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCollected(statistics);
                    }
                });
            }
        });
    }

    public interface CollectCallback {
        void onCollected(Statistics statistics);
    }

    /**
     * What the statistics know of this device.
     */
    public static class Statistics {
        private final String deviceId;
        private final String oaid;
        private final String model;
        private final String osVersion;

        Statistics(String deviceId, String oaid, String model, String osVersion) {
            this.deviceId = deviceId;
            this.oaid = oaid;
            this.model = model;
            this.osVersion = osVersion;
        }

        /**
         * @return the info as JSON text: device id, OAID, model and OS version
         */
        public String getStatisticsInfo() {
            org.json.JSONObject o = new org.json.JSONObject();
            try {
                o.put("device_id", deviceId);
                o.put("oaid", oaid);
                o.put("model", model);
                o.put("os_version", osVersion);
            } catch (org.json.JSONException e) {
                return "{}";
            }
            return o.toString();
        }
    }
}
