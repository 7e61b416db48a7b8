/*
 * Applies a new sending profile to local video. It stores the profile on the client, changes the
 * running camera's format, and sets frame-rate and bitrate limits on the first RTP encoding of the
 * video sender.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.VideoProfile;

import java.util.List;

import org.twebrtc.RtpParameters;
import org.twebrtc.RtpSender;
import org.twebrtc.VideoCapturer;

public class LocalVideoProfileTask implements Runnable {

    public final PeerConnectionClient peerConnectionClient;
    public final VideoProfile profile;

    public LocalVideoProfileTask(PeerConnectionClient client, VideoProfile profile) {
        this.peerConnectionClient = client;
        this.profile = profile;
    }

    @Override
    public void run() {
        // The profile is stored first, so a camera created later by LocalVideoEnableTask starts
        // with it even when no capturer exists yet.
        peerConnectionClient.videoProfile = profile;
        VideoCapturer videoCapturer = peerConnectionClient.videoCapturer;
        if (videoCapturer != null) {
            videoCapturer.changeCaptureFormat(profile.width, profile.height, profile.fps);
        }
        RtpSender sender = peerConnectionClient.videoTransceiver.getSender();
        RtpParameters parameters = sender.getParameters();
        List<RtpParameters.Encoding> encodings = parameters.encodings;
        if (encodings != null && !encodings.isEmpty()) {
            // bitrates in the profile are given in kbps
            parameters.encodings.get(0).maxFramerate = profile.fps;
            // Multiplying by 1024 turns a 500 kbps minimum into 512000 bps and a 2000 kbps maximum
            // into 2048000 bps; only the first encoding is changed.
            parameters.encodings.get(0).minBitrateBps = profile.minBitrate * 1024;
            parameters.encodings.get(0).maxBitrateBps = profile.maxBitrate * 1024;
            // On failure, the stored profile and the capture format change above remain in effect;
            // only the encoding limits are not applied.
            if (!sender.setParameters(parameters)) {
                LogUtils.e("PeerConnectionClient", "setLocalVideoSendingProfileInner() set failed!");
            }
        } else {
            LogUtils.w("PeerConnectionClient", "setLocalVideoSendingProfileInner() encodings is empty.");
        }
    }
}
