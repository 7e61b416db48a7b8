package com.hpplay.sdk.source.api;

/**
 * Playback events of one cast session, as the receiver reports them.
 */
public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    void onInfo(int what, int extra);

    /** The older listeners have no such callback: for them it does nothing. */
    default void onInfo(int what, String data) {
    }

    void onError(int what, int extra);

    void onVolumeChanged(float percent);

    void onPositionUpdate(long duration, long position);
}
