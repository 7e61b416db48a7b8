// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a receiver of video frames.
package org.twebrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
