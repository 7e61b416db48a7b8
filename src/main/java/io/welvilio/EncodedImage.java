// Stand-in (renamed WebRTC, io.welvilio): the cloud-rendering client's engine and renderer are not rebuilt;
// one encoded frame as a decoder receives it.
package io.welvilio;

import java.nio.ByteBuffer;

public class EncodedImage {
    public enum FrameType { EmptyFrame, VideoFrameKey, VideoFrameDelta }

    public final ByteBuffer buffer;
    public final int encodedWidth;
    public final int encodedHeight;
    public final long captureTimeMs;
    public final long captureTimeNs;
    public final FrameType frameType;
    public final int rotation;
    public final Integer qp;

    public EncodedImage(ByteBuffer buffer, int encodedWidth, int encodedHeight, long captureTimeNs,
                        FrameType frameType, int rotation, Integer qp) {
        this.buffer = buffer;
        this.encodedWidth = encodedWidth;
        this.encodedHeight = encodedHeight;
        this.captureTimeNs = captureTimeNs;
        this.captureTimeMs = captureTimeNs / 1000000L;
        this.frameType = frameType;
        this.rotation = rotation;
        this.qp = qp;
    }
}
