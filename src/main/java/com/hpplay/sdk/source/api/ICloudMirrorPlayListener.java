package com.hpplay.sdk.source.api;

/**
 * Cloud mirror events. Older callers use start and stop, newer ones the raw cloud messages.
 */
public interface ICloudMirrorPlayListener {
    default void onCloudMirrorStart(String cloudMirrorUrl, String token, String pushUrl, String cloudMirrorId, String resolution) {
    }

    /** A cloud mirror into a room started: the room, the peer's uid and session, and the stream uri. */
    default void onCloudMirrorStart(boolean isPhone, String username, String roomId, String uid, String sessionId, String uri, String pol) {
    }

    default void onCloudMirrorStop() {
    }

    default void onCloudMessage(long cmd, String msg) {
    }
}
