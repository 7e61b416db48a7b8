/*
 * Carries one media frame seen before decoding, with video fields (size, key-frame flag), audio
 * fields (channels, sample rate, perTime, toc) and a ByteBuffer payload with its length. Instances
 * come from a shared static RTCMemoryPool through obtain() and go back through release(), where
 * the pool callback clears them for reuse.
 */
package com.netease.lava.api.model;

import java.nio.ByteBuffer;

public class RtcPreDecodeFrameInfo {
    public long uid;
    public long timestamp;
    /**
     * The pool callback writes 100 back as well, so a recycled object starts with the same media
     * type as a new one.
     */
    public int mediaType = 100;

    public ByteBuffer data;
    public int length;

    public String codec;
    public boolean isMainStream;
    public int height;
    public int width;
    public boolean isKeyFrame;

    public int channels;
    public int sampleRate;
    public long perTime;
    public int toc;

    public static RtcPreDecodeFrameInfo obtain() {
        return mPool.obtain();
    }

    public static void release(RtcPreDecodeFrameInfo ob) {
        mPool.release(ob);
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setMainStream(boolean mainStream) {
        isMainStream = mainStream;
    }

    public void setVideoInfo(int width, int height, boolean isKeyFrame) {
        this.width = width;
        this.height = height;
        this.isKeyFrame = isKeyFrame;
    }

    public void setAudioInfo(int channels, int sampleRate, long perTime, int toc) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.perTime = perTime;
        this.toc = toc;
    }

    /**
     * Built when the class initializes, before any obtain() call can reach it; the pool creates
     * new objects through RTCPoolImpl.onObjectObtain.
     */
    private static final RTCMemoryPool<RtcPreDecodeFrameInfo> mPool = new RTCMemoryPool<>(3, new RTCPoolImpl());

    private static class RTCPoolImpl implements RTCMemoryPool.OnPoolCallback<RtcPreDecodeFrameInfo> {

        @Override
        public void onObjectBackToPool(RtcPreDecodeFrameInfo object) {
            // Dropping the ByteBuffer reference keeps a pooled object from holding the last
            // payload; timestamp, length, codec and isMainStream are not cleared here, so callers
            // set them after obtain().
            object.data = null;
            object.mediaType = 100;
            object.uid = 0;
            object.setVideoInfo(0, 0, false);
            object.setAudioInfo(0, 0, 0, 0);
        }

        @Override
        public RtcPreDecodeFrameInfo onObjectObtain() {
            return new RtcPreDecodeFrameInfo();
        }
    }
}
