/*
 * Provides a callback base for endpoint events: connection state, errors, local ICE candidates and
 * descriptions, stats, video decode hooks and data-channel traffic. Every method is a no-op, or
 * returns VideoCodecStatus.OK for the decode hooks, so a subclass overrides only the events it
 * needs. Each callback receives a clientId first.
 */
package io.welvilio;

import java.nio.ByteBuffer;

public abstract class EndpointObserver {
    public void onConnected(String clientId) {
    }

    public void onDisconnected(String clientId) {
    }

    public void onError(String clientId, int connectionStatus, String socketCloseReason) {
    }

    public void onIceCandidate(String clientId, String sdpMid, int sdpMLineIndex, String sdp) {
    }

    public void onLocalDescription(String clientId, String type, String sdp) {
    }

    public void onStatsReady(String clientId, String sdp) {
    }

    /**
     * The default reports OK without touching width, height or codec info, so decoding proceeds
     * unless a subclass returns another status.
     */
    public VideoCodecStatus onVideoDecodeInit(String clientId,int width, int height, VideoCodecInfo info) {
        return VideoCodecStatus.OK;
    }

    public VideoCodecStatus onVideoDecodeFrame(String clientId, EncodedImage frame) {
        return VideoCodecStatus.OK;
    }

    public VideoCodecStatus onVideoDecodeRelease(String clientId) {
        return VideoCodecStatus.OK;
    }

    public void onDataOpened(String clientId, String label) {}

    public void onDataClosed(String clientId, String label) {}

    public void onDataMessage(String clientId, String label, ByteBuffer message, boolean binary) {}
}
