package com.hpplay.sdk.source.api;

/**
 * Video frames of a cloud mirror session, as raw buffers or GL textures.
 */
public interface MirrorFrameCallback {
    void onVideoFrameCallback(String streamId, byte[] data, int width, int height, int format, int rotation, long timestamp);

    void onVideoFrameMixed(byte[] data, int width, int height, int format, int rotation, long timestamp);

    void onVideoFrameCallbackGLES(String streamId, int textureId, int textureType, float[] matrix, int width, int height, long timestamp);

    void onVideoFrameMixedGLES(int textureId, int textureType, float[] matrix, int width, int height, long timestamp);
}
