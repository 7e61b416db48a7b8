/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();
        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotationDegree);
        void onRendererFps(int fps);
        void onReceivedFps(int fps);
    }
}
