package com.hpplay.sdk.source.api;

/**
 * Local screen recording events. Recorders that also push the recording report the push and its
 * authorization through the default methods.
 */
public interface IScreenRecorderListener {
    void onStartRecord(String path, int trackCount);

    void onStopRecord(String path);

    void onPauseRecord(String path);

    void onResumeRecord(String path);

    void onError(int errorCode, String errorMsg);

    default void onAuthSuccess() {
    }

    default void onPushStarted() {
    }

    default void onPushStopped() {
    }

    default void onReconnectCountExceeded() {
    }
}
