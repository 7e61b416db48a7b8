/*
 * Maps the active network reported by ConnectivityManager to a short label. A null context, no
 * active network or a network that is not connected give NONE, Wi-Fi and Ethernet get their own
 * names, and cellular networks are graded by their radio subtype.
 */
package com.draletro.play.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Names the device's current network for the log: WIFI, ETHERNET, 2G/3G/4G/5G, MOBILE or NONE.
 */
public class NetworkUtils {

    public static String getNetTypeName(Context context) {
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                return mobileName(info.getSubtype());
            default:
                // Any other connected type, such as Bluetooth or VPN, is also reported as MOBILE.
                return "MOBILE";
        }
    }

    private static String mobileName(int subtype) {
        // Subtypes are grouped by generation, e.g. HSPAP gives 3G and LTE gives 4G.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            // Unlisted subtypes, including NETWORK_TYPE_UNKNOWN, give the generic MOBILE.
            default:
                return "MOBILE";
        }
    }
}
