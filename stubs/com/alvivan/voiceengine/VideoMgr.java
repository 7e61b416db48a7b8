package com.alvivan.voiceengine;

/**
 * Stand-in for the YIM engine's video manager types: the frame callback that the engine calls
 * with remote and mixed frames (the local stand-in engine has none to deliver).
 */
public class VideoMgr {
    public interface VideoFrameCallback {
        void onVideoFrameCallback(String userId, byte[] data, int len, int width, int height, int fmt, long timestamp);

        void onVideoFrameMixed(byte[] data, int len, int width, int height, int fmt, long timestamp);

        void onVideoFrameCallbackGLES(String userId, int type, int texture, float[] matrix, int width, int height, long timestamp);

        void onVideoFrameMixedGLES(int type, int texture, float[] matrix, int width, int height, long timestamp);

        int onVideoRenderFilterCallback(int texture, int width, int height, int rotation, int mirror);
    }
}
