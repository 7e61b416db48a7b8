package com.hpplay.sdk.source.api;

/**
 * Cloud mirror events. Older callers use start and stop, newer ones the raw cloud messages.
 */
public interface ICloudMirrorPlayListener {
    default void onCloudMirrorStart(String cloudMirrorUrl, String token, String pushUrl, String cloudMirrorId, String resolution) {
    }

    default void onCloudMirrorStop() {
    }

    default void onCloudMessage(long cmd, String msg) {
    }
}
