/*
 * Bridges WebRTC's video sink to the SDK's own VideoSink by wrapping each incoming frame in a new
 * VideoFrameWrapper before forwarding it.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.tcr.sdk.plugin.impl.VideoFrameWrapper;

import org.twebrtc.VideoFrame;
import org.twebrtc.VideoSink;

public class FrameSinkAdapter implements VideoSink {

    public com.tencent.tcr.sdk.api.VideoSink sink;

    public FrameSinkAdapter(com.tencent.tcr.sdk.api.VideoSink sink) {
        this.sink = sink;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        VideoFrameWrapper wrapper = new VideoFrameWrapper(videoFrame);
        sink.onFrame(wrapper);
    }
}
