package com.tencent.tcr.sdk.api;

/**
 * VideoFrame接收回调
 */
public interface VideoSink {
    /**
     * VideoFrame回调
     *
     * @param frame 视频帧
     */
    void onFrame(VideoFrame frame);
}
