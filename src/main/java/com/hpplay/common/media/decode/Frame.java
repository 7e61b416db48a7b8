package com.hpplay.common.media.decode;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One decoded frame: the codec's output buffer and its info (offset, size, time stamp, flags).
 */
public class Frame {
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    void setBufferInfo(MediaCodec.BufferInfo info) {
        bufferInfo.set(info.offset, info.size, info.presentationTimeUs, info.flags);
    }
}
