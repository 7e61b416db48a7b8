/*
 * Logs PeerConnection events at debug level under one tag and does not change connection state.
 * Most callbacks print the event argument directly. Four of them (standardized ICE state, selected
 * candidate pair, candidate error and track removal) only defer to the interface's default methods
 * and log nothing themselves. Stream and track callbacks build compact descriptions, and
 * describeTracks is shared for track lists.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import androidx.annotation.NonNull;

import com.tencent.component.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.twebrtc.CandidatePairChangeEvent;
import org.twebrtc.DataChannel;
import org.twebrtc.IceCandidate;
import org.twebrtc.IceCandidateErrorEvent;
import org.twebrtc.MediaStream;
import org.twebrtc.MediaStreamTrack;
import org.twebrtc.PeerConnection;
import org.twebrtc.RtpReceiver;
import org.twebrtc.RtpTransceiver;

/**
 * PeerConnection 观察者，用于 WebRTC 事件通知
 */
public class PeerConnectionLogObserver implements PeerConnection.Observer {
    /**
     * All messages use this one tag, so filtering on it captures every event this observer logs.
     */
    private static final String TAG = "PeerConnectionObserver";

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        LogUtils.d(TAG, "onSignalingChange() " + signalingState);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        LogUtils.d(TAG, "onIceConnectionChange() " + iceConnectionState);
    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
        // Defers to the interface's default method instead of logging.
        PeerConnection.Observer.super.onStandardizedIceConnectionChange(newState);
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
        LogUtils.d(TAG, "onConnectionChange() " + newState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        LogUtils.d(TAG, "onIceConnectionReceivingChange() " + b);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        LogUtils.d(TAG, "onIceGatheringChange() " + iceGatheringState);
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        LogUtils.d(TAG, "onIceCandidate() " + candidate);
    }

    @Override
    public void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        PeerConnection.Observer.super.onSelectedCandidatePairChanged(event);
    }

    @Override
    public void onIceCandidateError(IceCandidateErrorEvent event) {
        PeerConnection.Observer.super.onIceCandidateError(event);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // Arrays.toString renders the candidate array, and prints "null" if the array itself is
        // null.
        LogUtils.d(TAG, "onIceCandidatesRemoved() " + Arrays.toString(iceCandidates));
    }

    @Override
    public void onAddStream(@NonNull MediaStream mediaStream) {
        // Prints the raw video and audio track lists, not the describeTracks form used on removal.
        LogUtils.d(TAG, "onAddStream() " + mediaStream.videoTracks + " " + mediaStream.audioTracks);
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        // The pieces are joined with no separators, so the output reads like
        // "onRemoveStream()video size:1,[...]audio size:0".
        LogUtils.d(TAG,
                "onRemoveStream()" + "video " + describeTracks(mediaStream.videoTracks) + "audio " + describeTracks(mediaStream.audioTracks));
    }

    @Override
    public void onRemoveTrack(RtpReceiver receiver) {
        PeerConnection.Observer.super.onRemoveTrack(receiver);
    }

    /**
     * 描述媒体轨道列表
     *
     * @param tracks 媒体轨道列表
     */
    public static String describeTracks(List<? extends MediaStreamTrack> tracks) {
        // Builds "size:N" and then one ",[id:.. kind:..]" entry per track in list order. Two
        // tracks give "size:2,[id:a kind:video],[id:b kind:audio]", and an empty list gives just
        // "size:0".
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append("size:");
        descriptionBuilder.append(tracks.size());
        for (int i = 0; i < tracks.size(); i++) {
            descriptionBuilder.append(",");
            MediaStreamTrack stream = tracks.get(i);
            // Locale.ENGLISH keeps the formatting the same regardless of the device locale.
            descriptionBuilder.append(String.format(Locale.ENGLISH, "[id:%s kind:%s]", stream.id(), stream.kind()));
        }
        return descriptionBuilder.toString();
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        LogUtils.d(TAG, "onDataChannel() " + "label:" + dataChannel.label());
    }

    @Override
    public void onRenegotiationNeeded() {
        LogUtils.d(TAG, "onRenegotiationNeeded");
    }

    @Override
    public void onAddTrack(@NonNull RtpReceiver receiver, @NonNull MediaStream[] mediaStreams) {
        // receiver.track() may be null, in which case the track part of the message is left empty.
        MediaStreamTrack track = receiver.track();
        String str = "";
        if (track != null) {
            str = " track.kind:" + track.kind()
                    + " track.id:" + track.id();
        }
        // mediaStreams.length gives the number of streams the track was added with.
        LogUtils.d(TAG, "onAddTrack() " + "receiver.id:" + receiver.id() + " streams.size:" + mediaStreams.length + str);
    }

    @Override
    public void onTrack(@NonNull RtpTransceiver transceiver) {
        // With no receiver track, the message shows "null" in place of the kind and id.
        MediaStreamTrack receiverTrack = transceiver.getReceiver().track();
        String trackInfo = "null";
        if (receiverTrack != null) {
            trackInfo = receiverTrack.kind() + " id:" + receiverTrack.id();
        }
        LogUtils.d(TAG, "onTrack() " +
            "transceiver.getMid:" + transceiver.getMid() + " " +
            "receiver.id:" + transceiver.getReceiver().id() + " " +
            "track:" + trackInfo);
    }
}
