/*
 * Mutes or unmutes remote audio per user. Each entry of the given map names a user id and whether
 * that user's remote audio track should play.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.utils.MapUtils;

import java.util.Map;
import java.util.Set;

import org.twebrtc.AudioTrack;

public class EnableRemoteAudioTask implements Runnable {
    public final PeerConnectionClient peerConnectionClient;
    /**
     * This raw map is expected to hold String user ids mapped to non-null Boolean flags; other
     * types fail the casts in run, and a null flag fails on unboxing.
     */
    public final Map enableMap;

    public EnableRemoteAudioTask(PeerConnectionClient client, Map enableMap) {
        peerConnectionClient = client;
        this.enableMap = enableMap;
    }

    @Override
    public void run() {
        if (peerConnectionClient.hasStop) {
            LogUtils.w("PeerConnectionClient", "enableRemoteAudioTrackInner() mHasStop");
            return;
        }
        Set<Map.Entry> entrySet = enableMap.entrySet();
        for (Map.Entry entry : entrySet) {
            String userId = (String) entry.getKey();
            // TrackIdMatcher picks the track whose id ends in "|<userId>A"; a user with no such
            // track is skipped, and the remaining entries are still applied.
            Map.Entry<String, AudioTrack> trackEntry = MapUtils.findEntry(peerConnectionClient.remoteAudioTracks, new TrackIdMatcher(peerConnectionClient, userId));
            if (trackEntry == null) {
                LogUtils.w("PeerConnectionClient", "enableRemoteAudioTrackInner() userId=" + userId + " track not found");
                continue;
            }
            boolean enable = (Boolean) entry.getValue();
            trackEntry.getValue().setEnabled(enable);
            LogUtils.i("PeerConnectionClient", "enableRemoteAudioTrackInner() userId=" + userId + " enable=" + enable + " trackId=" + trackEntry.getKey());
        }
    }
}
