/*
 * Tears the client down once. It closes the data channels, stops and frees the camera chain and
 * audio source, releases the audio device module, disposes the peer connection, its factory and
 * the EGL context, and drops callback references. Setting hasStop first makes later runs return at
 * once and makes the other tasks skip their work.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import java.util.Map;

import org.twebrtc.DataChannel;

public class StopTask implements Runnable {

    public final PeerConnectionClient peerConnectionClient;

    public StopTask(PeerConnectionClient peerConnectionClient) {
        this.peerConnectionClient = peerConnectionClient;
    }

    @Override
    public void run() {
        if (peerConnectionClient.hasStop) return;
        peerConnectionClient.hasStop = true;

        LogUtils.i("PeerConnectionClient", "stopInner()");
        for (Map.Entry<String, DataChannel> entry : peerConnectionClient.dataChannels.entrySet()) {
            entry.getValue().unregisterObserver();
            entry.getValue().dispose();
        }
        peerConnectionClient.dataChannels.clear();

        if (peerConnectionClient.videoCapturer != null) {
            // stopCapture comes before dispose; an interruption is only logged, so teardown still
            // finishes.
            try {
                peerConnectionClient.videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                LogUtils.e("PeerConnectionClient", "stop Capture failed. " + e.getMessage());
            }
            peerConnectionClient.videoCapturer.dispose();
            peerConnectionClient.videoCapturer = null;
        }

        // The helper is freed only after the capturer that draws on its thread has stopped.
        if (peerConnectionClient.surfaceTextureHelper != null) {
            peerConnectionClient.surfaceTextureHelper.dispose();
            peerConnectionClient.surfaceTextureHelper = null;
        }

        if (peerConnectionClient.videoSource != null) {
            peerConnectionClient.videoSource.dispose();
            peerConnectionClient.videoSource = null;
        }

        if (peerConnectionClient.audioSource != null) {
            peerConnectionClient.audioSource.dispose();
            peerConnectionClient.audioSource = null;
        }

        // This runs under the same monitor as AudioTrackStateListener, so no hook runs while the
        // module is released.
        synchronized (peerConnectionClient.audioDeviceModule) {
            peerConnectionClient.audioDeviceModule.release();
        }

        // The peer connection goes before the factory that built the client's sources and tracks,
        // and the EGL context goes last because the helper used it.
        peerConnectionClient.peerConnection.dispose();
        peerConnectionClient.peerConnection = null;

        peerConnectionClient.peerConnectionFactory.dispose();
        peerConnectionClient.peerConnectionFactory = null;

        peerConnectionClient.remoteVideoTrack = null;

        peerConnectionClient.sdpObserver = null;
        peerConnectionClient.eventObserver = null;

        peerConnectionClient.eglBase.release();
    }
}
