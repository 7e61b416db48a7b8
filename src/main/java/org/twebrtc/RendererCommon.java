// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the events a renderer reports.
package org.twebrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);

        void onFrozenUpdated(boolean isFrozen);

        void onStats(int width, int height, float fps, long renderedFrames, long droppedFrames);
    }
}
