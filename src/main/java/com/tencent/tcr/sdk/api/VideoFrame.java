/*
 * Describes a decoded video frame by its size, rotation and timestamp in nanoseconds. Its pixel
 * data sits in a Buffer, which is either an I420 buffer with separate Y, U and V planes and their
 * strides, or a texture ID with a transform matrix. Any Buffer can be turned into I420 form with
 * toI420(). retain and release are declared on both the frame and its buffer, and the
 * Buffer.release doc limits when that one may be called.
 */
package com.tencent.tcr.sdk.api;

import android.graphics.Matrix;

import java.nio.ByteBuffer;

public interface VideoFrame {
    Buffer getBuffer();

    int getRotation();

    long getTimestampNs();

    int getWidth();

    int getHeight();

    void retain();

    void release();

    interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    interface TextureBuffer extends Buffer {
        int getTextureID();

        Matrix getTransformMatrix();
    }

    interface Buffer {
        I420Buffer toI420();

        void retain();

        /**
         * 只对opengl多纹理且非oes纹理生效，其它情况请勿调用
         */
        void release();
    }
}
