/*
 * Turns the local microphone track on or off on the audio transceiver's sender, and on the first
 * enable creates the microphone source and track when asked to. Disabling only mutes the track, so
 * it stays attached and a later enable just unmutes it.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.hide.AppContextHolder;
import com.tencent.tcr.sdk.hide.utils.SystemUtil;

import org.twebrtc.AudioSource;
import org.twebrtc.AudioTrack;
import org.twebrtc.MediaConstraints;
import org.twebrtc.MediaStreamTrack;

public class LocalAudioEnableTask implements Runnable {

    public final PeerConnectionClient peerConnectionClient;
    public final boolean enable;
    /**
     * When this is false, an enable with no track yet does nothing, so audio capture is never
     * started implicitly.
     */
    public final boolean create;

    public LocalAudioEnableTask(PeerConnectionClient peerConnectionClient, boolean enable, boolean create) {
        this.peerConnectionClient = peerConnectionClient;
        this.enable = enable;
        this.create = create;
    }

    @Override
    public void run() {
        LogUtils.i("PeerConnectionClient", "setEnableLocalAudio() enable=" + enable);
        MediaStreamTrack track = peerConnectionClient.audioTransceiver.getSender().track();
        if (enable) {
            // A stopped client only logs and returns. A source that exists without a track on the
            // sender logs "already exist". Otherwise, with RECORD_AUDIO granted, a new source and
            // track are built.
            if (track == null) {
                if (create) {
                    PeerConnectionClient client = peerConnectionClient;
                    String message;
                    if (client.hasStop) {
                        message = "initLocalAudioTrackInner() mHasStop";
                    } else {
                        if (client.audioSource == null) {
                            // Without the permission nothing is created and no field changes, so a
                            // later call made with the permission granted can still build the
                            // track.
                            if (!SystemUtil.hasPermission(AppContextHolder.context, "android.permission.RECORD_AUDIO")) {
                                LogUtils.w("PeerConnectionClient",
                                        "initLocalVideoTrackInner() no permission.RECORD_AUDIO.");
                                return;
                            }
                            MediaConstraints constraints = new MediaConstraints();
                            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
                            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
                            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
                            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
                            // The source is stored on the client before the track is made, so
                            // StopTask can dispose it and a second create attempt sees that it
                            // exists.
                            AudioSource audioSource = client.audioSource =
                                    client.peerConnectionFactory.createAudioSource(constraints);
                            AudioTrack audioTrack = client.peerConnectionFactory.createAudioTrack("ARDAMSa0", audioSource);
                            client.audioTransceiver.getSender().setTrack(audioTrack, true);
                            return;
                        }
                        message = "initLocalAudioTrackInner() already exist";
                    }
                    LogUtils.w("PeerConnectionClient", message);
                }
            } else {
                track.setEnabled(true);
            }
        } else {
            if (track != null) {
                track.setEnabled(false);
            }
        }
    }
}
