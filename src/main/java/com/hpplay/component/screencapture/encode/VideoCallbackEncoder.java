/*
 * Receives encoded video from a MediaCodec in asynchronous mode and forwards it to the capture
 * callback, and also to the ScreenRecorder when recording. Each output callback runs
 * processOutputBuffer, which lets CodecUtils handle the buffer, reports fps once a second, honours
 * pause and a one-shot start delay, then releases the buffer. release only clears running.
 * Teardown happens in finishRelease once no output buffer is in flight, and the processing and
 * releaseFinished flags make it run at most once. Codec errors go to reportError, which either
 * leaves CodecUtils to retry or stops the codec and posts a message to the handler.
 */
package com.hpplay.component.screencapture.encode;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.recorder.ScreenRecorder;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("NewApi")
public class VideoCallbackEncoder extends MediaCodec.Callback implements MediaEncoder {


    private OnReleaseCompletionListener releaseListener;
    private IScreenCaptureCallbackListener callback;
    /**
     * Cleared only by release. It is checked at the start and end of every output callback, so a
     * release that arrives during processing is completed by that callback.
     */
    private volatile boolean running = true;
    private volatile boolean paused;
    private int frameCount = 0;
    /**
     * Ensures the pre-Android-P key frame request in onOutputFormatChanged happens only on the
     * first format change.
     */
    private boolean syncFrameRequested;
    /**
     * Makes codecUtils.stopTask run at most once across the background-thread and inline paths of
     * releaseCodec.
     */
    private AtomicBoolean releasing = new AtomicBoolean(false);
    /**
     * Frames are withheld until delayMs has passed since construction; lastDelayCheckTime is never
     * updated. The first eligible frame then requests a key frame instead of being sent, and
     * delayMs drops to 0, so later frames pass.
     */
    private volatile int delayMs;
    private CodecUtils codecUtils;
    /**
     * True while an output buffer is being handled, so a finishRelease call made from release()
     * defers teardown.
     */
    private final AtomicBoolean processing = new AtomicBoolean(false);
    /**
     * Flipped once by compareAndSet, so codec teardown and the completion listener happen only
     * once.
     */
    private final AtomicBoolean releaseFinished = new AtomicBoolean(false);
    /**
     * Set by markReset. It makes releaseCodec stop the codec inline, and it stops reportError from
     * posting to the handler.
     */
    private boolean stopped;
    private Handler handler;
    private boolean recording;
    private long lastDelayCheckTime = System.currentTimeMillis();
    private long lastFpsTime;

    public VideoCallbackEncoder(IScreenCaptureCallbackListener callback, CodecUtils codecUtils, Handler handler, boolean recording) {
        this.callback = callback;
        this.handler = handler;
        this.codecUtils = codecUtils;
        this.recording = recording;

    }

    @Override
    public void start() {
        CLog.i("VideoCallbackEncoder", " coder startCapture ... ");


    }


    public void setDelayMs(int delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public void pause() {
        paused = true;
    }


    @Override
    public void resumeEncoding() {
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * If release() arrives mid-callback, processing is still true and this returns without doing
     * anything. The callback's own call at its end then completes the release.
     */
    private void finishRelease() {
        if (!processing.get() && releaseFinished.compareAndSet(false, true)) {
            CLog.i("VideoCallbackEncoder", " video encoder release ");
            releaseCodec();
            if (releaseListener != null)
                releaseListener.onReleaseCompleted();
        }
    }

    /**
     * When not reset, stopTask runs on a new EncoderRelease thread, so the caller returns without
     * waiting, and both codecUtils and callback are dropped afterwards. After markReset it runs
     * inline and drops only codecUtils.
     */
    private void releaseCodec() {

        if (!stopped) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (releasing.getAndSet(true)) {
                        CLog.i("VideoCallbackEncoder", " isEncoderReleasing is true ");

                    } else {
                        CLog.i("VideoCallbackEncoder", "thread exit encoder ");
                        if (codecUtils != null) {
                            codecUtils.stopTask();
                            clearReferences();
                        }
                    }
                }
            });
            thread.setName("EncoderRelease");
            thread.start();

        } else {
            if (releasing.getAndSet(true)) {
                CLog.i("VideoCallbackEncoder", " isEncoderReleasing is true ");

            } else {
                CLog.i("VideoCallbackEncoder", "reset release encoder.. ");
                if (codecUtils != null) {
                    codecUtils.stopTask();
                    codecUtils = null;
                }
            }
        }
    }

    private void clearReferences() {
        codecUtils = null;
        callback = null;

    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        // 输入缓冲区可用时的回调
        // 一般用于填充输入数据，这里不需要处理
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        processOutputBuffer(codec, index, info);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        CLog.i("VideoCallbackEncoder", CLog.getExceptionStr(e));
        reportError(-1, CLog.getExceptionStr(e));
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        try {
            CLog.i("VideoCallbackEncoder", "---------------  onOutputFormatChanged");
            if (callback != null) {
                // The codec config built from the new format goes out as a frame with timestamp 0
                // before any encoded data. When recording, the format is set on the recorder
                // before its muxer is started.
                ByteBuffer avcCodec = codecUtils.buildAvcCodecConfig(format);
                callback.onVideoDataCallback(avcCodec, codecUtils.width, codecUtils.height,
                        codecUtils.getNalUnitType(), 0);

            }
            if (recording) {
                ScreenRecorder.getInstance().setVideoFormat(format);
                ScreenRecorder.getInstance().startMuxer();
            }
            // On versions before Android P, a key frame is requested once after the first format
            // change.
            if (!syncFrameRequested && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                codecUtils.requestKeyFrame();
                syncFrameRequested = true;
            }

        } catch (Exception e) {
            CLog.w("VideoCallbackEncoder", e);
        }

    }


    private void processOutputBuffer(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        try {
            // Marks a buffer as in flight, so a concurrent release() leaves teardown to this
            // method.
            processing.set(true);
            if (!running) {
                processing.set(false);
                finishRelease();
                return;
            }
            ByteBuffer buffer = codec.getOutputBuffer(index);
            int flag = codecUtils.handleOutputBuffer(buffer, index, info);
            // Flags -10000 and -10001 mean the buffer is not counted, sent or released here. Flag
            // 10000 means CodecUtils supplies a replacement buffer through getEncodedBuffer, and
            // that buffer is sent instead.
            if (flag != -10000 && flag != -10001) {
                if (flag == 10000) {
                    buffer = codecUtils.getEncodedBuffer();
                }


                frameCount++;
                if (index >= 0) {
                    if ((System.currentTimeMillis() - lastFpsTime) >= 1000) {
                        CLog.i("VideoCallbackEncoder", "fps ==> " + frameCount);
                        if (callback != null) {
                            callback.onInfo(11, "" + frameCount);
                        }
                        lastFpsTime = System.currentTimeMillis();
                        frameCount = 0;
                        if (paused) {
                            CLog.i("VideoCallbackEncoder", ".... mirror is pause ....");
                        }
                    }
                    // A frame is sent only when running, not paused, a callback is set and the
                    // delay has elapsed. The buffer is released whether or not it was sent.
                    if (running && !paused && callback != null) {
                        if (System.currentTimeMillis() - lastDelayCheckTime >= delayMs) {

                            if (delayMs > 0) {
                                delayMs = 0;
                                codecUtils.requestKeyFrame();
                            } else if (delayMs == 0) {
                                if (recording) {
                                    ScreenRecorder.getInstance().writeVideoData(buffer, info);
                                }
                                callback.onVideoDataCallback(buffer, codecUtils.width, codecUtils.height,
                                        codecUtils.getNalUnitType(), info.presentationTimeUs);
                            }
                        }
                    }
                    codecUtils.releaseOutputBuffer(buffer, index);
                }
            }

        } catch (Exception e) {
            CLog.i("VideoCallbackEncoder", CLog.getExceptionStr(e));
            reportError(-1, CLog.getExceptionStr(e));
        }
        // Clearing processing before re-checking running lets a release() that arrived during this
        // callback finish here, because release's own finishRelease call saw processing as true
        // and skipped teardown.
        processing.set(false);
        if (!running)
            finishRelease();


    }


    /**
     * When CodecUtils reports that it is retrying, nothing else happens. Otherwise, unless
     * markReset was called, the codec is released and message 100 with code and msg is posted.
     * callback is then nulled, so no further frames are delivered.
     */
    private void reportError(int code, String msg) {
        if (codecUtils != null && codecUtils.encodeErrorRetry()) {
            CLog.i("VideoCallbackEncoder", "errorCallback encodeErrorRetry");

        } else {
            CLog.i("VideoCallbackEncoder", " stopCallback ");
            if (handler != null && !stopped) {
                releaseCodec();
                handler.sendMessage(Message.obtain(null, 100, code, 0, msg));
            }
            this.callback = null;

        }

    }

    @Override
    public void markReset() {
        stopped = true;
    }

    /**
     * Stores the listener and clears running. Teardown happens now if no buffer is in flight,
     * otherwise at the end of the current output callback.
     */
    @Override
    public void release(OnReleaseCompletionListener completionListener) {
        releaseListener = completionListener;
        running = false;
        finishRelease();
    }

    public void setOnReleaseCompletionListener(OnReleaseCompletionListener completionListener) {
        this.releaseListener = completionListener;
    }
}
