/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an event of the engine's usage reporter. Nothing is recorded or sent. */
package com.netease.lava.nertc.reporter.network;

import com.netease.lava.webrtc.NetworkMonitorAutoDetect;

public class NetworkChangeEvent {
    public static String getNetwork(NetworkMonitorAutoDetect.ConnectionType type) { return String.valueOf(type); }
}
