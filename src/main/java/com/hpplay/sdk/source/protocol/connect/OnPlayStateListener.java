package com.hpplay.sdk.source.protocol.connect;

/**
 * A listener for a connection's play state, handed to the play-state helpers.
 */
public interface OnPlayStateListener {
}
