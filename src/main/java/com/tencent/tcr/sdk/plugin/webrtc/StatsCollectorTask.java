/*
 * Requests a statistics report from the peer connection for the given callback, and skips the
 * request once the client has stopped, since StopTask nulls the peer connection.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import org.twebrtc.RTCStatsCollectorCallback;

public class StatsCollectorTask implements Runnable {

    public final PeerConnectionClient peerConnectionClient;
    public final RTCStatsCollectorCallback callback;

    public StatsCollectorTask(PeerConnectionClient peerConnectionClient, RTCStatsCollectorCallback callback) {
        this.peerConnectionClient = peerConnectionClient;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!peerConnectionClient.hasStop) {
            peerConnectionClient.peerConnection.getStats(callback);
        }
    }
}
