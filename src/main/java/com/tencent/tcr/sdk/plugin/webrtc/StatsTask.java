/*
 * Requests stats through the StatsObserver form of getStats with no track selector; it is skipped
 * after stop because StopTask nulls the peer connection.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import org.twebrtc.StatsObserver;

public class StatsTask implements Runnable {

    public final PeerConnectionClient peerConnectionClient;
    public final StatsObserver observer;

    public StatsTask(PeerConnectionClient peerConnectionClient, StatsObserver observer) {
        this.peerConnectionClient = peerConnectionClient;
        this.observer = observer;
    }

    @Override
    public void run() {
        if (!peerConnectionClient.hasStop) {
            peerConnectionClient.peerConnection.getStats(observer, null);
        }
    }
}
