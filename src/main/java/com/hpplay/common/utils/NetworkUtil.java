/*
 * Classifies the active connection and reads wifi facts for reports. getNetworkType turns
 * ConnectivityManager's active network into a NetworkType, and getNetType maps that onto small
 * integers. getWifiType reads the band of the current wifi link, and getWifiScanResults serialises
 * the last scan to JSON. None of them holds state, and each queries the system service afresh on
 * every call.
 */
package com.hpplay.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class NetworkUtil {

    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_NO, NETWORK_UNKNOWN
    }

    @SuppressLint("MissingPermission")
    public static NetworkType getNetworkType(Context context) {
        // getSystemService can return null, and getActiveNetworkInfo is null when there is no
        // active network; both cases, and a network that is not available, give NETWORK_NO.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        // Ethernet is reported as NETWORK_WIFI, so callers cannot tell the two apart.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any other non-mobile type, such as Bluetooth or VPN, is NETWORK_UNKNOWN before the
        // subtype is looked at.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The mobile subtype picks the generation; a subtype missing from every case, for instance
        // NETWORK_TYPE_UNKNOWN, falls through to NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // 5G NR shares NETWORK_4G, which is why getNetType's 4 means 4G or later.
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * 1: wifi, 2: 2G, 3: 3G, 4: 4G or later, 0: none, -1: unknown.
     */
    public static int getNetType(Context context) {
        // NETWORK_UNKNOWN has no case of its own and reaches -1 through default.
        switch (getNetworkType(context)) {
            case NETWORK_WIFI:
                return 1;
            case NETWORK_2G:
                return 2;
            case NETWORK_3G:
                return 3;
            case NETWORK_4G:
                return 4;
            case NETWORK_NO:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * 1 when the connected wifi is on 5GHz, 0 otherwise.
     */
    public static int getWifiType(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // Both bounds are exclusive: 5180 MHz (5GHz channel 36) gives 1, and 2437 MHz (2.4GHz
        // channel 6) gives 0, as does any call where the manager or the connection info is null.
        if (info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900) {
            return 1;
        }
        return 0;
    }

    /**
     * The access points of the last scan as a json array of {bssid, ssid, level}.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiScanResults(Context context) {
        JSONArray array = new JSONArray();
        // Any exception, such as a SecurityException or JSONException, is swallowed; entries added
        // before it stay in the array that is returned.
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null manager or a null list leaves the array empty, so the result is "[]".
            List<ScanResult> results = wm == null ? null : wm.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    JSONObject object = new JSONObject();
                    object.put("bssid", result.BSSID);
                    object.put("ssid", result.SSID);
                    // level is the signal strength in dBm as ScanResult reports it, for example
                    // -55.
                    object.put("level", result.level);
                    array.put(object);
                }
            }
        } catch (Exception ignored) {
        }
        return array.toString();
    }
}
