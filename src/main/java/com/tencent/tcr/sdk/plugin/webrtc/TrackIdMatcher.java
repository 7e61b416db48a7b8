/*
 * Matches the remote audio track ids that belong to one user.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.utils.MapUtils;

import java.util.regex.Pattern;

public class TrackIdMatcher implements MapUtils.KeyMatcher {
    public final String userId;

    public TrackIdMatcher(PeerConnectionClient client, String userId) {
        this.userId = userId;
    }

    @Override
    public boolean matches(Object key) {
        String trackId = (String) key;
        // audio track ids look like "<prefix>|<userId>A"
        if (Pattern.matches(".*[|].*A", trackId)) {
            String[] strings = trackId.split("[|]");
            if (strings[1].equals(userId + "A")) {
                return true;
            }
        }
        return false;
    }
}
