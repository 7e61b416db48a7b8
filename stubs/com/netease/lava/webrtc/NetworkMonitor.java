/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the engine's network monitor; it watches no network and answers an unknown connection. */
package com.netease.lava.webrtc;

public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public static NetworkMonitor getInstance() { return INSTANCE; }
    public NetworkMonitorAutoDetect.ConnectionType getCurrentConnectionType() { return NetworkMonitorAutoDetect.ConnectionType.CONNECTION_UNKNOWN; }
}
