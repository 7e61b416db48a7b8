package com.hpplay.happycast.common.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

/**
 * Joins the phone to a Wi-Fi network, such as the hotspot of a dongle.
 */
public class WifiUtils {
    private static final String TAG = "WifiUtils";

    /**
     * Adds the network (WPA with a password, open without one) and switches to it. Returns false
     * when Wi-Fi is unavailable or the system refuses the network, as Android 10 and later do
     * for apps.
     */
    @SuppressWarnings("deprecation")
    public boolean connectWifi(String ssid, String password) {
        Context context = Utils.getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int networkId = wifiManager.addNetwork(config);
        LePlayLog.i(TAG, "connectWifi ssid=" + ssid + " networkId=" + networkId);
        if (networkId == -1) {
            return false;
        }
        wifiManager.disconnect();
        boolean enabled = wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return enabled;
    }
}
