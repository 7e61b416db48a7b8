// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a frame: a buffer with rotation and timestamp, reference-counted through its buffer.
package org.twebrtc;

import android.graphics.Matrix;

import java.nio.ByteBuffer;

/**
 * Wraps a pixel buffer with a rotation in degrees and a timestamp in nanoseconds. Construction
 * rejects a null buffer or a rotation that is not a multiple of 90. Rotated dimensions swap the
 * buffer's width and height for quarter turns, and reference counting is passed straight to the
 * buffer.
 */
public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        I420Buffer toI420();

        void retain();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    public interface TextureBuffer extends Buffer {
        enum Type { OES, RGB }

        Type getType();

        int getTextureId();

        Matrix getTransformMatrix();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        if (buffer == null) {
            throw new IllegalArgumentException("buffer not allowed to be null");
        }
        // Only divisibility is checked, so -90 or 450 pass while 45 throws.
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90");
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        // Example: a 640x480 buffer at rotation 90 gives 480 wide and 640 high, while at 180 it
        // stays 640x480. A rotation of -90 leaves remainder -90, so it also swaps.
        return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
    }

    /**
     * The count lives on the buffer, so frames sharing one buffer share one count.
     */
    public void retain() {
        buffer.retain();
    }

    public void release() {
        buffer.release();
    }
}
