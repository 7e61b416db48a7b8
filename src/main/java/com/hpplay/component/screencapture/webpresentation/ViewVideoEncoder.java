/*
 * A worker thread that drains encoded output from a CodecUtils wrapper until stopped, writing each
 * chunk to an optional file stream and passing it to an optional listener. A format change emits
 * codec config built from the new format with timestamp 0. Regular buffers go through
 * handleOutputBuffer, whose return code can end the loop, skip the frame, or swap in
 * getEncodedBuffer. Other threads steer it only through volatile flags: pause and resumeOutput
 * gate output, requestStop ends the loop, and shutDown also suppresses onStop. On exit, onStop
 * (when allowed) and a stream flush run in finally.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.encode.CodecUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 从 {@code CodecUtils} 取出编码输出，写入可选的文件流并回调给 listener 的编码输出线程。
 */
public final class ViewVideoEncoder extends Thread {

    private static final String TAG = "ViewVideoEncoder";

    public final CodecUtils codec;

    public final IScreenCaptureCallbackListener listener;

    public final FileOutputStream outputStream;

    public final int captureId;

    /**
     * Decides whether run() calls listener.onStart; the four-argument constructor passes true.
     */
    public final boolean notifyStart;

    /**
     * Read once in the finally block of run(); only shutDown clears it.
     */
    public volatile boolean notifyStop = true;

    /**
     * Checked once per loop pass, so a stop request takes effect after the current dequeue and
     * buffer handling return.
     */
    public volatile boolean running = true;

    /**
     * 是否暂停输出（仍然编码出帧，只是不写入文件、也不通过 listener 传递）。默认 {@code false}。
     * 编码输出的缓冲无论是否输出都由 codec.releaseOutputBuffer() 归还。
     */
    public volatile boolean paused = false;

    public ViewVideoEncoder(CodecUtils codec, IScreenCaptureCallbackListener listener,
                            FileOutputStream outputStream, int captureId) {
        this(codec, listener, outputStream, captureId, true);
    }

    public ViewVideoEncoder(CodecUtils codec, IScreenCaptureCallbackListener listener,
                            FileOutputStream outputStream, int captureId, boolean notifyStart) {
        this.setName("ViewVideoEncoder");
        this.codec = codec;
        this.listener = listener;
        this.outputStream = outputStream;
        this.captureId = captureId;
        this.notifyStart = notifyStart;
    }

    /**
     * 暂停回调输出（编码器仍工作、仍调用 releaseOutputBuffer，只丢出帧）。
     */
    public void pause() {
        paused = true;
    }

    /**
     * 恢复回调输出。
     */
    public void resumeOutput() {
        paused = false;
    }

    /**
     * 停止 run() 循环。
     */
    public void requestStop() {
        // The interrupt is also sent so a thread blocked in an interruptible call need not wait
        // for the next loop check. Any resulting exception is caught in run(), which ends the
        // loop.
        running = false;
        try {
            interrupt();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 关闭且不触发 listener.onStop。
     */
    public void shutDown() {
        notifyStop = false;
        requestStop();
    }

    @Override
    public void run() {
        CLog.i(TAG, "run");
        if (listener != null && notifyStart) {
            listener.onStart(captureId);
        }
        // Frames are counted even while paused. For example, 30 frames whose window closes at 1002
        // ms report "30" through onInfo code 11 and restart the count.
        long fpsStart = System.currentTimeMillis();
        int frameCounter = 0;
        try {
            while (running) {
                int outputIndex = codec.dequeueOutputBuffer();
                // Config data is written and sent whatever the paused flag, with presentation time
                // 0.
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = codec.mediaCodec.getOutputFormat();
                    CLog.i(TAG, "format changed: " + newFormat);
                    ByteBuffer sps = codec.buildAvcCodecConfig(newFormat);
                    if (sps != null) {
                        writeBuffer(sps);
                        if (listener != null) {
                            listener.onVideoDataCallback(sps, codec.width, codec.height,
                                    codec.getNalUnitType(), 0);
                        }
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codec.refreshOutputBuffers();
                } else if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER && outputIndex >= 0) {
                    ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                    int outputRes = codec.handleOutputBuffer(outputBuffer, outputIndex, codec.bufferInfo);
                    if (outputRes == -10000) { // 结束编码循环
                        break;
                    }
                    if (outputRes == -10001) { // 跳过此帧
                        // -10001 jumps straight to the next dequeue, without counting or
                        // outputting the frame.
                        continue;
                    }
                    if (outputRes == 10000) { // 改用 codec 提供的编码缓冲
                        outputBuffer = codec.getEncodedBuffer();
                    }
                    frameCounter++;
                    long now = System.currentTimeMillis();
                    if (now - fpsStart >= 1000) {
                        CLog.i(TAG, "fps=" + frameCounter);
                        if (listener != null) {
                            // 上报帧率
                            listener.onInfo(11, String.valueOf(frameCounter));
                        }
                        fpsStart = now;
                        frameCounter = 0;
                    }
                    if (!paused) {
                        writeBuffer(outputBuffer);
                        if (listener != null) {
                            MediaCodec.BufferInfo info = codec.bufferInfo;
                            listener.onVideoDataCallback(outputBuffer, codec.width, codec.height,
                                    codec.getNalUnitType(), info.presentationTimeUs);
                        }
                    }
                    // Release comes after writeBuffer and the listener callback return, so both
                    // see the buffer first.
                    codec.releaseOutputBuffer(outputBuffer, outputIndex);
                }
            }
        } catch (Throwable e) {
            CLog.w(TAG, e);
        } finally {
            try {
                // A failing onStop is only logged, so the flush below still happens.
                if (listener != null && notifyStop) {
                    listener.onStop(captureId);
                }
            } catch (Throwable e) {
                CLog.w(TAG, e);
            }
            flushOutput();
            CLog.i(TAG, "exit");
        }
    }

    /**
     * Flushes the optional stream without closing it.
     */
    public final void flushOutput() {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.flush();
        } catch (IOException e) {
            CLog.w(TAG, e);
        }
    }

    public final void writeBuffer(ByteBuffer byteBuffer) {
        if (outputStream == null || byteBuffer == null) {
            return;
        }
        // The duplicate has its own position, so reading it leaves the original buffer's position
        // intact for the listener.
        ByteBuffer buffer = byteBuffer.duplicate();
        int length = buffer.remaining();
        if (length <= 0) {
            return;
        }
        try {
            // A heap-backed buffer is written straight from its backing array at arrayOffset +
            // position. Other buffers are copied into a temporary array first.
            if (buffer.hasArray()) {
                outputStream.write(buffer.array(), buffer.arrayOffset() + buffer.position(), length);
                return;
            }
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            outputStream.write(bytes);
        } catch (IOException e) {
            CLog.w(TAG, e);
        }
    }
}
