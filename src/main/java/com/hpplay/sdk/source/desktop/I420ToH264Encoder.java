/*
 * encodeI420Frame copies each frame's planes on the caller's thread, then posts the encoding to
 * one HandlerThread, so the codec, the cached config bytes and the BufferInfo are touched only
 * there. doEncode builds the encoder lazily and rebuilds it on any size change. It writes NV12
 * input with fillNv12, using the stride and slice height queried from the codec, then drainEncoder
 * hands every ready output to the callback. encodeI420Frame must not be called after
 * releaseEncoder, because releaseEncoder nulls the handler.
 */
package com.hpplay.sdk.source.desktop;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.hpplay.sdk.source.common.mpi.meeting.callback.IFrameCallback;
import com.hpplay.sdk.source.log.SourceLog;
import com.tencent.tcr.sdk.api.VideoFrame;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Converts I420 frame data into H.264 NAL units via MediaCodec with byte buffer input.
 * Frames are copied on the caller thread and encoded async on a dedicated thread.
 * SPS/PPS parameter sets are cached and prepended to IDR frames.
 */
class I420ToH264Encoder {
    private static final String TAG = "I420ToH264Encoder";

    private MediaCodec mEncoder;
    private HandlerThread mEncoderThread;
    private Handler mEncoderHandler;
    /**
     * Size the current codec was configured for; a frame of another size triggers a rebuild.
     */
    private int mWidth, mHeight;
    /**
     * Input layout reported by the codec, never smaller than the frame's width and height.
     */
    private int mEncStride, mEncSliceHeight;

    /**
     * Reused for every dequeue; this is only sound because all draining runs on the encoder
     * thread.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Reset to null on each initEncoder, so config data from an earlier size is never prepended.
     */
    private byte[] mSpsPpsData; // cached SPS/PPS NALs

    /**
     * The thread is started here so the handler's looper exists before the first post.
     */
    I420ToH264Encoder() {
        mEncoderThread = new HandlerThread("I420Encoder");
        mEncoderThread.start();
        mEncoderHandler = new Handler(mEncoderThread.getLooper());
    }

    /**
     * Copies I420 data to byte arrays, then posts encoding to the encoder thread.
     */
    void encodeI420Frame(final VideoFrame.I420Buffer i420Buffer,
            final int width, final int height,
            final long timestampUs, final IFrameCallback callback) {
        // Copy I420 data on the caller thread before handing off to the encoder thread
        final PackedI420 packed = copyI420(i420Buffer, width, height);
        // The lambda captures only the packed copy, never the caller's buffer. An exception drops
        // that one frame after logging it.
        mEncoderHandler.post(() -> {
            try {
                doEncode(packed, timestampUs, callback);
            } catch (Exception e) {
                SourceLog.w(TAG, "encode error: " + e);
            }
        });
    }

    /**
     * Release is queued behind pending encodes, and quitSafely lets them run first. join waits at
     * most 1000 ms, so teardown may still be running when this returns.
     */
    void releaseEncoder() {
        if (mEncoderHandler != null) {
            mEncoderHandler.post(() -> releaseEncoderInternal());
            mEncoderThread.quitSafely();
            try {
                mEncoderThread.join(1000);
            } catch (InterruptedException ignored) {
            }
        }
        mEncoderThread = null;
        mEncoderHandler = null;
    }

    // ---- internal ----

    /**
     * Copy I420Buffer planes into tightly packed byte arrays for async encoding.
     */
    private static PackedI420 copyI420(VideoFrame.I420Buffer buffer, int width, int height) {
        // Integer halving, e.g. 1280x720 gives a Y plane of 921600 bytes and U and V planes of
        // 640*360 = 230400 bytes each.
        int cw = width / 2;
        int ch = height / 2;
        PackedI420 p = new PackedI420();
        p.width = width;
        p.height = height;
        p.y = new byte[width * height];
        p.u = new byte[cw * ch];
        p.v = new byte[cw * ch];

        copyPlane(buffer.getDataY(), buffer.getStrideY(), p.y, width, width, height);
        copyPlane(buffer.getDataU(), buffer.getStrideU(), p.u, cw, cw, ch);
        copyPlane(buffer.getDataV(), buffer.getStrideV(), p.v, cw, cw, ch);
        return p;
    }

    private static void copyPlane(ByteBuffer src, int srcStride,
            byte[] dst, int dstStride,
            int visibleWidth, int rows) {
        // If both sides are contiguous, one bulk get copies the whole plane. Otherwise each row
        // starts at row*srcStride, e.g. stride 1344 and width 1280 copy 1280 bytes per row and
        // skip 64 padding bytes.
        if (srcStride == visibleWidth && dstStride == visibleWidth) {
            ((Buffer) src).position(0);
            src.get(dst, 0, visibleWidth * rows);
        } else {
            for (int row = 0; row < rows; row++) {
                ((Buffer) src).position(row * srcStride);
                src.get(dst, row * dstStride, visibleWidth);
            }
        }
    }

    private void doEncode(PackedI420 packed, long timestampUs, IFrameCallback callback) {
        // True on the first frame and after any size change.
        if (mEncoder == null || mWidth != packed.width || mHeight != packed.height) {
            releaseEncoderInternal();
            initEncoder(packed.width, packed.height);
        }
        // initEncoder leaves mEncoder null on failure; the frame is dropped, and the next frame
        // tries again.
        if (mEncoder == null) return;

        // Fill input buffer
        int inputIndex = mEncoder.dequeueInputBuffer(10000);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = mEncoder.getInputBuffer(inputIndex);
            if (inputBuffer != null) {
                ((Buffer) inputBuffer).clear();
                int written = fillNv12(inputBuffer, packed);
                mEncoder.queueInputBuffer(inputIndex, 0, written, timestampUs, 0);
            }
        }

        // Drain encoder output
        drainEncoder(callback);
    }

    private void drainEncoder(IFrameCallback callback) {
        if (mEncoder == null) return;

        while (true) {
            // Timeout 0 makes this non-blocking. Any negative result, including try-again or a
            // format change, ends this drain pass.
            int outputIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
            if (outputIndex < 0) break;

            ByteBuffer outputBuffer = mEncoder.getOutputBuffer(outputIndex);
            // Narrows the buffer to the valid bytes described by offset and size.
            if (outputBuffer != null && mBufferInfo.size > 0) {
                ((Buffer) outputBuffer).position(mBufferInfo.offset);
                ((Buffer) outputBuffer).limit(mBufferInfo.offset + mBufferInfo.size);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Cache SPS/PPS
                    mSpsPpsData = new byte[mBufferInfo.size];
                    outputBuffer.get(mSpsPpsData);
                    SourceLog.online(TAG, "cached SPS/PPS, size=" + mSpsPpsData.length);
                } else {
                    byte[] frameData = new byte[mBufferInfo.size];
                    outputBuffer.get(frameData);

                    boolean isIDR = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                    // A key frame that arrives before any config data is delivered without it.
                    if (isIDR && mSpsPpsData != null) {
                        // Prepend SPS/PPS to IDR frame
                        byte[] combined = new byte[mSpsPpsData.length + frameData.length];
                        System.arraycopy(mSpsPpsData, 0, combined, 0, mSpsPpsData.length);
                        System.arraycopy(frameData, 0, combined, mSpsPpsData.length, frameData.length);
                        frameData = combined;
                    }

                    if (callback != null) {
                        // Each frame is a fresh array, so the callback may keep it past this call.
                        callback.onVideoFrameCallback(
                                ByteBuffer.wrap(frameData),
                                frameData.length,
                                mBufferInfo.presentationTimeUs);
                    }
                }
            }
            // Every dequeued index is returned, including empty ones, so the codec does not run
            // out of output buffers.
            mEncoder.releaseOutputBuffer(outputIndex, false);
        }
    }

    /**
     * Fill the encoder input buffer with NV12 format data from I420 planes.
     * Accounts for the encoder's stride and slice height, which may differ from
     * the actual frame dimensions.
     */
    private int fillNv12(ByteBuffer buf, PackedI420 packed) {
        // NV12 layout: Y rows sit at multiples of stride, and the interleaved UV plane starts at
        // stride*sliceH. For 1280x720 with stride 1280 and slice height 720, UV starts at 921600
        // and holds 360 rows of 1280 bytes.
        int w = packed.width, h = packed.height;
        int halfW = w / 2, halfH = h / 2;
        int stride = mEncStride, sliceH = mEncSliceHeight;

        // Y plane: copy w*h bytes line-by-line to handle stride padding
        if (stride == w) {
            ((Buffer) buf).position(0);
            buf.put(packed.y, 0, w * h);
        } else {
            for (int row = 0; row < h; row++) {
                ((Buffer) buf).position(row * stride);
                buf.put(packed.y, row * w, w);
            }
        }

        // UV planes: interleaved NV12, with stride padding
        int uvOffset = stride * sliceH;
        int uvRowBytes = stride;
        // Each UV row interleaves U then V for halfW pairs, giving w bytes.
        byte[] uvLine = new byte[w]; // w bytes per UV row (w/2 pairs * 2 planes)
        for (int row = 0; row < halfH; row++) {
            int srcOffset = row * halfW;
            for (int col = 0; col < halfW; col++) {
                uvLine[col * 2] = packed.u[srcOffset + col];
                uvLine[col * 2 + 1] = packed.v[srcOffset + col];
            }
            // Write w bytes (halfW * 2) at the start of each stride-wide row
            ((Buffer) buf).position(uvOffset + row * uvRowBytes);
            buf.put(uvLine, 0, w);
        }

        // The length runs to the end of the last stride-wide UV row, padding included, e.g. 921600
        // + 360*1280 = 1382400 for 1280x720.
        return uvOffset + halfH * uvRowBytes;
    }

    private void initEncoder(int width, int height) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(
                    MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // The bit rate scales with pixel count, e.g. 1280*720*3 = 2764800 bps. A key frame is
            // requested every second at a nominal 30 fps.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

            mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            mEncoder.configure(format, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            mEncoder.start();
            mWidth = width;
            mHeight = height;
            mSpsPpsData = null;

            // Query actual encoder stride/sliceHeight
            MediaFormat outputFormat = mEncoder.getInputFormat();
            // The layout is read from the started codec's input format. Missing keys fall back to
            // the frame size, and smaller values are raised to it below.
            mEncStride = outputFormat.containsKey(MediaFormat.KEY_STRIDE)
                    ? outputFormat.getInteger(MediaFormat.KEY_STRIDE) : width;
            mEncSliceHeight = outputFormat.containsKey(MediaFormat.KEY_SLICE_HEIGHT)
                    ? outputFormat.getInteger(MediaFormat.KEY_SLICE_HEIGHT) : height;
            if (mEncStride < width) mEncStride = width;
            if (mEncSliceHeight < height) mEncSliceHeight = height;

            SourceLog.online(TAG, "initEncoder: " + width + "x" + height
                    + ", stride=" + mEncStride + ", sliceHeight=" + mEncSliceHeight);
        } catch (Exception e) {
            // Releases any partly built codec so a failed init leaves no live instance.
            SourceLog.w(TAG, "initEncoder error: " + e);
            if (mEncoder != null) {
                try {
                    mEncoder.release();
                } catch (Exception ignored) {
                }
            }
            mEncoder = null;
        }
    }

    private void releaseEncoderInternal() {
        if (mEncoder != null) {
            try {
                mEncoder.stop();
                mEncoder.release();
            } catch (Exception e) {
                SourceLog.w(TAG, "releaseEncoder error: " + e);
            }
            // Cleared even if stop or release threw, so the next doEncode builds a fresh codec.
            mEncoder = null;
        }
    }

    /**
     * Planes are tightly packed: each row's length equals the plane width, as fillNv12 and
     * copyI420 assume.
     */
    private static class PackedI420 {
        byte[] y, u, v;
        int width, height;
    }
}
