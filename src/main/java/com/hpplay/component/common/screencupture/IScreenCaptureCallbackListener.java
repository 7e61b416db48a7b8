package com.hpplay.component.common.screencupture;

import java.nio.ByteBuffer;

/**
 * Receives the encoded video and audio of a capture and its state changes.
 */
public interface IScreenCaptureCallbackListener {
    void onInfo(int what, String msg);

    void onStart(int code);

    void onStop(int code);

    void onScreenshot(int code);

    void onVideoDataCallback(ByteBuffer buffer, int width, int height, int ppsSpsLength, long pts);

    void onAudioDataCallback(byte[] audioBuffer, int length, int bits, int channels);
}
