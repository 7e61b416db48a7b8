/*
 * Forwards each video frame to up to two sinks, the external sink first and then the renderer
 * adapter. Each volatile field is read once into a local, so a sink cleared during the call is
 * either used or skipped as a whole, and a null sink is skipped.
 */
package com.tencent.tcr.sdk.plugin.manager;

import com.tencent.tcr.sdk.plugin.webrtc.FrameSinkAdapter;

import org.twebrtc.VideoFrame;
import org.twebrtc.VideoSink;

public class VideoFrameDispatcher implements VideoSink {
    public volatile FrameSinkAdapter frameRenderer;
    public volatile VideoSink externalSink;

    @Override
    public void onFrame(VideoFrame videoFrame) {
        VideoSink sink = externalSink;
        if (null != sink) {
            sink.onFrame(videoFrame);
        }
        FrameSinkAdapter adapter = frameRenderer;
        if (null != adapter) {
            adapter.onFrame(videoFrame);
        }
    }
}
