package com.hpplay.sdk.source.api;

import java.nio.ByteBuffer;

/**
 * Receives the captured screen (encoded video), the captured audio and the capture's state, for
 * callers that send the mirror stream themselves (meetings, screen share).
 */
public abstract class MirrorDataCallbackListener {
    /** The capture size the listener asks for; 0 captures at the screen's own size. */
    public int sinkWidth;
    public int sinkHeight;
    /** The resolution level the listener chose for its stream. */
    public int resolutionType;

    public abstract void onStart(int what);

    public abstract void onStop(int what);

    public abstract void onInfo(int what, String msg);

    public abstract void onPermissionReject();

    public abstract void onScreenshot(int what);

    public abstract void onVideoDataCallback(ByteBuffer byteBuffer, int width, int height, int type, long timestamp);

    public abstract void onAudioDataCallback(byte[] bytes, int offsetInBytes, int sizeInBytes, int count);
}
