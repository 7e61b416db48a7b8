/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.webrtc;

public class NetworkMonitorAutoDetect {
    /** In the order of {@code RtcConnectionType}'s values. */
    public enum ConnectionType { CONNECTION_2G, CONNECTION_3G, CONNECTION_4G, CONNECTION_5G, CONNECTION_BLUETOOTH, CONNECTION_ETHERNET, CONNECTION_NONE, CONNECTION_UNKNOWN, CONNECTION_UNKNOWN_CELLULAR, CONNECTION_VPN, CONNECTION_WIFI }
}
