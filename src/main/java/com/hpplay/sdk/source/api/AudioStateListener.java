package com.hpplay.sdk.source.api;

/**
 * State of the external audio encoder.
 */
public interface AudioStateListener {
    void onStartEncoder();

    void onAudioEncoderExit();
}
