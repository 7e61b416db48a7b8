package com.hpplay.sdk.source.api;

/**
 * Expansion screen (second display on the receiver) state.
 */
public interface IExternalScreenListener {
    void onExternalScreenStateChanged(int state, int extra);
}
