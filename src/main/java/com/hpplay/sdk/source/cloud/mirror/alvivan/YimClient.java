/*
 * Base for the sender and receiver clients. Subclasses supply config, joinRoom and
 * resetScreenSize, while this class owns one engine frame callback that forwards the four frame
 * events to an app-supplied MirrorFrameCallback. Subclasses register mYimVideoFrameCallback with
 * the engine inside joinRoom. setVideoFrameCallback can swap or clear the app target at any time,
 * even while frames are arriving.
 */
package com.hpplay.sdk.source.cloud.mirror.alvivan;

import android.content.Context;

import com.hpplay.sdk.source.api.MirrorFrameCallback;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorConfig;
import com.alvivan.voiceengine.VideoMgr;

public abstract class YimClient {
    /**
     * Volatile because it is written by setVideoFrameCallback and read from whatever thread the
     * engine calls back on; null means frames are dropped.
     */
    private volatile MirrorFrameCallback mVideoFrameCallback;

    public abstract void config(CloudMirrorConfig mCloudMirrorConfig);

    public abstract void joinRoom(Context context, String ip, int port);

    public abstract void resetScreenSize(int width, int height);

    /**
     * Each method reads the field once into a local, so a concurrent set to null between the check
     * and the call cannot cause a NullPointerException.
     */
    protected VideoMgr.VideoFrameCallback mYimVideoFrameCallback = new VideoMgr.VideoFrameCallback() {
        @Override
        public void onVideoFrameCallback(String s, byte[] bytes, int i, int i1, int i2, int i3, long l) {

            MirrorFrameCallback callback = mVideoFrameCallback;
            if (callback != null) {
                callback.onVideoFrameCallback(s, bytes, i, i1, i2, i3, l);
            }
        }

        @Override
        public void onVideoFrameMixed(byte[] bytes, int i, int i1, int i2, int i3, long l) {
            MirrorFrameCallback callback = mVideoFrameCallback;
            if (callback != null) {
                callback.onVideoFrameMixed(bytes, i, i1, i2, i3, l);
            }
        }

        @Override
        public void onVideoFrameCallbackGLES(String s, int i, int i1, float[] floats, int i2, int i3, long l) {
            MirrorFrameCallback callback = mVideoFrameCallback;
            if (callback != null) {
                callback.onVideoFrameCallbackGLES(s, i, i1, floats, i2, i3, l);
            }
        }

        @Override
        public void onVideoFrameMixedGLES(int i, int i1, float[] floats, int i2, int i3, long l) {
            MirrorFrameCallback callback = mVideoFrameCallback;
            if (callback != null) {
                callback.onVideoFrameMixedGLES(i, i1, floats, i2, i3, l);
            }
        }

        // Not forwarded: returns 0 to the engine regardless of arguments.
        @Override
        public int onVideoRenderFilterCallback(int i, int i1, int i2, int i3, int i4) {
            return 0;
        }
    };

    /**
     * Passing null stops forwarding without unregistering the engine callback.
     */
    public void setVideoFrameCallback(MirrorFrameCallback videoFrameCallback) {
        this.mVideoFrameCallback = videoFrameCallback;
    }
}
