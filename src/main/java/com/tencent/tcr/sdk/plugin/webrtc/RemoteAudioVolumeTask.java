/*
 * Sets the playback volume of one remote audio track, chosen by a key matcher the caller supplies
 * over the client's remote track map. It logs a warning when the client has stopped or no track
 * matches.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.utils.MapUtils;

import java.util.Map;

import org.twebrtc.AudioTrack;

public class RemoteAudioVolumeTask implements Runnable {
    public final PeerConnectionClient peerConnectionClient;
    public final float volume;
    /**
     * This matcher receives each track id key; TrackIdMatcher is one such matcher, and it selects
     * a user's audio track.
     */
    public final MapUtils.KeyMatcher trackFinder;

    public RemoteAudioVolumeTask(PeerConnectionClient client, MapUtils.KeyMatcher trackFinder, float volume) {
        this.peerConnectionClient = client;
        this.trackFinder = trackFinder;
        this.volume = volume;
    }

    @Override
    public void run() {
        String message;
        if (peerConnectionClient.hasStop) {
            message = "setRemoteAudioPlayVolumeInner() mHasStop";
        } else {
            Map.Entry entry = MapUtils.findEntry(peerConnectionClient.remoteAudioTracks, trackFinder);
            if (entry != null) {
                LogUtils.d("PeerConnectionClient",
                        "setRemoteAudioPlayVolumeInner() trackId=" + (String) entry.getKey() + " volume=" + volume);
                ((AudioTrack) entry.getValue()).setVolume(volume);
                return;
            }
            message = "setRemoteAudioPlayVolumeInner() entry not found";
        }
        LogUtils.w("PeerConnectionClient", message);
    }
}
