/*
 * Takes raw frames from the capture callback, copies them into a bounded queue, and on its own
 * thread feeds them to a YUV encoder through CodecUtils, draining at most one encoded output per
 * input. When the encoder reports its output format, the video track is registered with the
 * ScreenRecorder singleton and muxing starts; encoded samples then go to writeVideoData. Frames
 * are dropped while not encoding, while recording is paused, or when 30 frames are already queued.
 * stopEncoding ends the loop by interrupting it, and the encoder is then stopped.
 */
package com.hpplay.component.screencapture.recorder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.encode.CodecUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class YuvEncodeThread extends Thread implements IScreenCaptureCallbackListener {

    public LinkedBlockingQueue<ByteBuffer> frameQueue = new LinkedBlockingQueue<>(30);
    public CodecUtils codec = new CodecUtils();
    /**
     * False until run() has set up the encoder, so frames delivered earlier are dropped;
     * stopEncoding or a failed setup clears it.
     */
    public boolean encoding = false;
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
    public long lastLogTime = System.currentTimeMillis();

    public YuvEncodeThread(int width, int height, int bitRate, int frameRate) {
        CLog.i("YuvEncodeThread", "YuvEncodeThread create" + encoding);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    public void stopEncoding() {
        CLog.i("YuvEncodeThread", "release");
        encoding = false;
        // The interrupt wakes frameQueue.take(), which breaks the encode loop so stopTask runs.
        interrupt();
    }

    @Override
    public void onInfo(int what, String msg) {
    }

    @Override
    public void onStart(int code) {
    }

    @Override
    public void onStop(int code) {
    }

    @Override
    public void onScreenshot(int code) {
    }

    @Override
    public void onVideoDataCallback(ByteBuffer buffer, int width, int height, int ppsSpsLength, long pts) {
        if (!encoding) {
            return;
        }
        boolean isRecordPaused = ScreenRecorder.getInstance().isPaused();
        if (System.currentTimeMillis() - lastLogTime > 3000L) {
            CLog.i("YuvEncodeThread", "==========onVideoDataCallback===========" + buffer.remaining() + " isRecordPaused:" + isRecordPaused);
        }
        if (isRecordPaused) {//暂停后，直接把数据丢掉
            return;
        }
        //把所有数据塞入队列，在另外一个线程处理数据
        ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
        // The copy makes queued frames independent of the caller's buffer; offer drops the frame
        // when the queue already holds 30.
        byte[] array = new byte[buffer.remaining()];
        buffer.get(array);
        copy.put(array);
        copy.rewind();
        frameQueue.offer(copy);
    }

    @Override
    public void onAudioDataCallback(byte[] audioBuffer, int length, int bits, int channels) {

    }

    @Override
    public void run() {
        super.run();
        // If setup fails, encoding stays false, the loop never runs and only stopTask is called.
        encoding = codec.initYuvEncoder(width, height, bitRate, frameRate);
        CLog.i("YuvEncodeThread", "init code result :" + encoding + " mWidth " + width + " mHeight" + height + " mFrameRate: " + frameRate);
        // frameRate must be nonzero, since division by zero throws here before the loop. For
        // example, 30 fps gives an initial step of 33,333 µs.
        long frameIntervalUs = 1000000 / frameRate;
        long presentationTimeUs = System.currentTimeMillis() * 1000;
        long lastPresentationTimeUs = 0;
        long curPresentationTimeUs;
        while (encoding) {
            try {
                ByteBuffer buffer = frameQueue.take();
                byte[] array = new byte[buffer.remaining()];
                buffer.get(array);
                // The input frame gets the current timestamp, and the timestamp is advanced only
                // afterwards for the next frame.
                codec.queueInputFrame(array, array.length, presentationTimeUs);
                // time base excludes the time spent paused
                curPresentationTimeUs = System.nanoTime() / 1000 - ScreenRecorder.getInstance().getPausedDuration() * 1000;
                // From the second frame on, the step is the measured gap between frames. Example:
                // frames 40,000 µs apart give 40,000. If a 2,000 ms pause ends between them,
                // subtracting the extra 2,000,000 µs of pausedDuration keeps the step near the
                // real gap rather than about two seconds.
                if (lastPresentationTimeUs > 0) {
                    frameIntervalUs = curPresentationTimeUs - lastPresentationTimeUs;
                }
                presentationTimeUs += frameIntervalUs;
                lastPresentationTimeUs = curPresentationTimeUs;

                // Other negative codes, such as no output being ready yet, fall through and are
                // ignored.
                int outputBufferIndex = codec.dequeueOutputBuffer();
                if (System.currentTimeMillis() - lastLogTime > 3000L) {
                    CLog.i("YuvEncodeThread", "encode index : " + outputBufferIndex);
                    lastLogTime = System.currentTimeMillis();
                }
                if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = codec.getOutputFormat();
                    // This runs on the encode thread, so startMuxer's wait of up to three seconds
                    // for the audio track stalls encoding, and incoming frames pile up in the
                    // 30-frame queue meanwhile.
                    ScreenRecorder.getInstance().setVideoFormat(format);
                    ScreenRecorder.getInstance().startMuxer();
                    CLog.i("YuvEncodeThread", "==========INFO_OUTPUT_FORMAT_CHANGED===========");
                } else if (outputBufferIndex >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(outputBufferIndex);
                    // writeVideoData copies the sample before the next line returns the buffer
                    // index to the codec, so these two calls must stay in this order.
                    ScreenRecorder.getInstance().writeVideoData(data, codec.getBufferInfo());
                    codec.releaseOutputBufferIndex(outputBufferIndex);
                }
            } catch (InterruptedException e) {
                CLog.w("YuvEncodeThread", e);
                break;
            } catch (Exception e) {
                // Any other failure ends encoding; stopTask below runs on every way out of the
                // loop.
                CLog.w("YuvEncodeThread", "YuvEncodeThread loop error, stop encode", e);
                break;
            }
        }
        codec.stopTask();
    }
}
