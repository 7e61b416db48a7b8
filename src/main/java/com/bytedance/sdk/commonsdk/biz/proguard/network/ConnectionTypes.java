/*
 * Maps integer connection-type values to short labels by comparing them against RtcConnectionType
 * constants, falling back to "Unknown:" followed by the number.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.network;

import com.netease.lava.nertc.impl.RtcConnectionType;

public final class ConnectionTypes {
    static {
        // Touches RtcConnectionType so that its static state is initialized.
        int initType = RtcConnectionType.CONNECTION_UNKNOWN;
    }

    /**
     * Checks run in a fixed order and the first matching constant wins. Any value equal to none of
     * the ten checked constants returns the prebuilt "Unknown:" string.
     */
    public static String describeConnectionType(int connectionType) {
        // Built on every call, even when a named label is returned instead.
        String str = "Unknown:" + connectionType;
        if (connectionType == RtcConnectionType.CONNECTION_NONE) {
            return "NONE";
        }
        if (connectionType == RtcConnectionType.CONNECTION_ETHERNET) {
            return "ETHERNET";
        }
        if (connectionType == RtcConnectionType.CONNECTION_WIFI) {
            return "WIFI";
        }
        if (connectionType == RtcConnectionType.CONNECTION_5G) {
            return "5G";
        }
        if (connectionType == RtcConnectionType.CONNECTION_4G) {
            return "4G";
        }
        if (connectionType == RtcConnectionType.CONNECTION_3G) {
            return "3G";
        }
        if (connectionType == RtcConnectionType.CONNECTION_2G) {
            return "2G";
        }
        if (connectionType == RtcConnectionType.CONNECTION_UNKNOWN_CELLULAR) {
            return "UNKNOWN_CELLULAR";
        }
        if (connectionType == RtcConnectionType.CONNECTION_VPN) {
            return "VPN";
        }
        return connectionType == RtcConnectionType.CONNECTION_BLUETOOTH ? "BLUETOOTH" : str;
    }
}
