/*
 * Hooks the audio device module into the client's state manager whenever WebRTC starts playing an
 * audio track, unless the client has already stopped.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import org.twebrtc.audio.JavaAudioDeviceModule;

public class AudioTrackStateListener implements JavaAudioDeviceModule.AudioTrackStateCallback {

    public final PeerConnectionClient peerConnectionClient;

    public AudioTrackStateListener(PeerConnectionClient peerConnectionClient) {
        this.peerConnectionClient = peerConnectionClient;
    }

    @Override
    public void onWebRtcAudioTrackStart() {
        // StopTask holds this same monitor while it releases the module, so the hook cannot run
        // during that release.
        synchronized (peerConnectionClient.audioDeviceModule) {
            if (!peerConnectionClient.hasStop) {
                peerConnectionClient.stateManager.hookAudioTrack(peerConnectionClient.audioDeviceModule);
            }
        }
    }

    @Override
    public void onWebRtcAudioTrackStop() {
    }
}
