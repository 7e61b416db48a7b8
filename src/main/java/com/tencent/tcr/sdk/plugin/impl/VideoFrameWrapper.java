/*
 * Adapts a WebRTC video frame to the SDK's VideoFrame interface. The constructor picks the buffer
 * wrapper once, from the buffer type: texture buffers get TextureBufferWrapper, and any other
 * buffer is cast to I420Buffer. Width and height are read from the frame's buffer on each call,
 * while getBuffer returns the wrapper built at construction. Reference counting passes straight
 * through, so retain and release on the frame or on a buffer wrapper act on the underlying WebRTC
 * object.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.graphics.Matrix;

import com.tencent.tcr.sdk.api.VideoFrame;

import java.nio.ByteBuffer;

public class VideoFrameWrapper implements VideoFrame {
    public final org.twebrtc.VideoFrame delegate;
    public final Buffer buffer;

    public VideoFrameWrapper(org.twebrtc.VideoFrame delegate) {
        this.delegate = delegate;
        org.twebrtc.VideoFrame.Buffer buffer = delegate.getBuffer();
        if (buffer instanceof org.twebrtc.VideoFrame.TextureBuffer) {
            this.buffer = new TextureBufferWrapper((org.twebrtc.VideoFrame.TextureBuffer) buffer);
        } else {
            // The else branch treats every non-texture buffer as I420; any other buffer type makes
            // this cast throw ClassCastException.
            this.buffer = new I420BufferWrapper((org.twebrtc.VideoFrame.I420Buffer) buffer);
        }
    }

    @Override
    public Buffer getBuffer() {
        return buffer;
    }

    @Override
    public int getHeight() {
        return delegate.getBuffer()
                .getHeight();
    }

    @Override
    public int getRotation() {
        return delegate.getRotation();
    }

    @Override
    public long getTimestampNs() {
        return delegate.getTimestampNs();
    }

    @Override
    public int getWidth() {
        return delegate.getBuffer()
                .getWidth();
    }

    @Override
    public void release() {
        // Releasing the WebRTC frame also releases its buffer, which the buffer wrapper points to,
        // so neither should be used after the last release.
        delegate.release();
    }

    @Override
    public void retain() {
        delegate.retain();
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to its enclosing
     * VideoFrameWrapper. The plane getters return the delegate's ByteBuffers directly, without
     * copying them.
     */
    public class I420BufferWrapper implements I420Buffer {
        public final org.twebrtc.VideoFrame.I420Buffer delegate;

        public I420BufferWrapper(org.twebrtc.VideoFrame.I420Buffer buffer) {
            delegate = buffer;
        }

        @Override
        public ByteBuffer getDataU() {
            return delegate.getDataU();
        }

        @Override
        public ByteBuffer getDataV() {
            return delegate.getDataV();
        }

        @Override
        public ByteBuffer getDataY() {
            return delegate.getDataY();
        }

        @Override
        public int getStrideU() {
            return delegate.getStrideU();
        }

        @Override
        public int getStrideV() {
            return delegate.getStrideV();
        }

        @Override
        public int getStrideY() {
            return delegate.getStrideY();
        }

        @Override
        public void release() {
            delegate.release();
        }

        @Override
        public void retain() {
            delegate.retain();
        }

        /**
         * The buffer is already I420, so this returns itself with no conversion and adds a
         * reference, which the caller must release.
         */
        @Override
        public I420Buffer toI420() {
            retain();
            return this;
        }
    }

    public class TextureBufferWrapper implements TextureBuffer {
        public final org.twebrtc.VideoFrame.TextureBuffer delegate;

        public TextureBufferWrapper(org.twebrtc.VideoFrame.TextureBuffer buffer) {
            delegate = buffer;
        }

        @Override
        public int getTextureID() {
            return delegate.getTextureId();
        }

        @Override
        public Matrix getTransformMatrix() {
            return delegate.getTransformMatrix();
        }

        @Override
        public void release() {
            delegate.release();
        }

        @Override
        public void retain() {
            delegate.retain();
        }

        @Override
        public I420Buffer toI420() {
            // WebRTC's toI420 produces a converted buffer with its own reference, so the caller
            // owns the returned wrapper and must release it to free that buffer.
            org.twebrtc.VideoFrame.I420Buffer delegateI420 = delegate.toI420();
            return new I420BufferWrapper(delegateI420);
        }
    }
}
