package com.hpplay.helper;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * The phone's Wi-Fi as the cast pages see it. Holds only what the pages in the build call: the
 * signal strength of the current connection, a join of a given network, and a reconnect after the TV is let go.
 */
public class WifiHelper {
    private static final String TAG = "WifiHelper";

    /** What the strength reads when there is no Wi-Fi connection (or it cannot be read). */
    public static final int NO_SIGNAL = -127;

    /**
     * What a Wi-Fi check before a connection reports: no switch was needed ({@link #onFinish}), the phone
     * moved to the receiver's network ({@link #onSwitch}) and the receiver is to be connected ({@link #onConnect}).
     */
    public interface SwitchWifiCallBack {
        void onFinish();

        void onConnect(LelinkServiceInfo serviceInfo);

        default void onSwitch(String toWifiSSID, String fromWifiSSID) {
        }
    }

    private static final class Holder {
        private static final WifiHelper INSTANCE = new WifiHelper();
    }

    public static WifiHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The RSSI of the current Wi-Fi connection in dBm (for example -55 near the router, below -70
     * a weak signal), or {@link #NO_SIGNAL}.
     */
    public int getWifiRssi() {
        try {
            WifiManager wifiManager = (WifiManager) Utils.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (info == null || info.getNetworkId() == -1) {
                return NO_SIGNAL;
            }
            return info.getRssi();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return NO_SIGNAL;
        }
    }

    /**
     * After the TV is let go, the phone's Wi-Fi reconnects to the network the system prefers
     * (the one it was on before a TV hotspot took over).
     */
    public void resetWifi() {
        try {
            WifiManager wifiManager = (WifiManager) Utils.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
                if (configs != null) {
                    for (WifiConfiguration c : configs) {
                        wifiManager.enableNetwork(c.networkId, false);
                    }
                }
                wifiManager.reconnect();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Joins the phone to the network {@code ssid} (WPA with {@code pwd}, or open when it is empty); the outcome
     * comes as the system's Wi-Fi state broadcasts. Returns false when the system refused the network.
     */
    public boolean connect(String ssid, String pwd) {
        try {
            WifiManager wifiManager = (WifiManager) Utils.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null || ssid == null) {
                return false;
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (pwd == null || pwd.isEmpty()) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = "\"" + pwd + "\"";
            }
            int id = wifiManager.addNetwork(config);
            return id != -1 && wifiManager.enableNetwork(id, true);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
    }

    /**
     * The current Wi-Fi strength as the network tip shows it ("-55dBm"), or "" with no Wi-Fi connection.
     */
    public String getWifiStrRssi() {
        int rssi = getWifiRssi();
        return rssi == NO_SIGNAL ? "" : rssi + "dBm";
    }
}
