package com.hpplay.common.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * Joins a Wi-Fi network by name and password through WifiManager (the way open to apps before
 * Android 10; callers on 10 and later open the Wi-Fi settings instead).
 */
public class WifiUtils {
    private static final String TAG = "WifiUtils";
    private final WifiManager wifiManager;

    public WifiUtils() {
        wifiManager = (WifiManager) Utils.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Adds the network (WPA, or open when the password is empty), enables it alone and reconnects.
     * Returns false when Wi-Fi cannot be turned on or the network is refused.
     */
    @SuppressWarnings("deprecation")
    public boolean connectWifi(String ssid, String password) {
        if (wifiManager == null || ssid == null) {
            return false;
        }
        try {
            if (!wifiManager.isWifiEnabled() && !wifiManager.setWifiEnabled(true)) {
                LePlayLog.w(TAG, "connectWifi wifi cannot be enabled");
                return false;
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (password == null || password.isEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            int networkId = wifiManager.addNetwork(config);
            if (networkId == -1) {
                LePlayLog.w(TAG, "connectWifi addNetwork refused " + ssid);
                return false;
            }
            wifiManager.disconnect();
            boolean enabled = wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
            LePlayLog.i(TAG, "connectWifi " + ssid + " enabled=" + enabled);
            return enabled;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
    }
}
