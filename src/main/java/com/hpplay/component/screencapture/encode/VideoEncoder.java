/*
 * Runs a dedicated max-priority thread that polls CodecUtils for encoded output synchronously and
 * forwards each frame to the capture callback. encodeLoop watches the display size unless
 * skipSizeCheck is set, passes format changes on as codec config, refreshes output buffers when
 * told to, and reports fps once a second. The loop ends when release clears running or the display
 * size changes. It then posts a stop message, unless markReset was called, and drops its
 * references. release stops the codec, interrupts the thread and notifies its listener at once,
 * without waiting for the loop to exit.
 */
package com.hpplay.component.screencapture.encode;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.utils.ScreenUtil;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoEncoder extends Thread implements MediaEncoder {

    /**
     * Set by markReset. It suppresses both the stop message and the stopTask call in
     * sendStopCallback.
     */
    private boolean finished;
    private IScreenCaptureCallbackListener callback;
    private volatile boolean paused;
    /**
     * Loop condition of encodeLoop; it is cleared by release.
     */
    private boolean running = true;
    /**
     * When true, the display is never measured, so a size change does not end the loop.
     */
    private boolean skipSizeCheck;
    private Handler handler;
    private CodecUtils codecUtils;
    private Context context;
    private long lastLogTime = 0;

    public VideoEncoder(IScreenCaptureCallbackListener callback, CodecUtils codecUtils, Handler handler, Context context, boolean skipSizeCheck) {
        super();
        setName("VideoEncoder");
        this.handler = handler;
        this.context = context;
        this.skipSizeCheck = skipSizeCheck;
        setPriority(MAX_PRIORITY);
        CLog.i("VideoEncoder", "+++++++++++VideoEncoder++++++++++++++");
        this.codecUtils = codecUtils;
        this.callback = callback;
    }

    @Override
    public void markReset() {
        finished = true;
    }


    @Override
    public void resumeEncoding() {
        paused = false;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        paused = true;
    }


    @Override
    public void run() {
        try {
            CLog.i("VideoEncoder", "start  run");
            encodeLoop();
        } catch (Exception e) {
            sendStopCallback();
            CLog.i("VideoEncoder", CLog.getExceptionStr(e));
        }
    }

    private void encodeLoop() {
        long lastFpsTime = System.currentTimeMillis();
        // Holds the first measured display size; every later iteration compares against it.
        int[] size = null;
        int frameCount = 0;
        while (running) {
            int[] displaySize;
            if (!skipSizeCheck) {
                displaySize = ScreenUtil.getDisplaySize(context);
                if (size == null)
                    size = displaySize;
                else {
                    // A change in either dimension posts message 104 and breaks out of the loop.
                    // Exiting the loop then also posts stop message 100.
                    if (size[0] != displaySize[0] || size[1] != displaySize[1]) {
                        //宽高发生变化
                        CLog.i("VideoEncoder", "startEncode, size change");
                        handler.sendEmptyMessage(104);
                        break;
                    }
                }
            }

            // Results other than the two info codes and non-negative indices fall through, and the
            // loop polls again.
            int index = codecUtils.dequeueOutputBuffer();
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                CLog.i("VideoEncoder", "------------> INFO_OUTPUT_FORMAT_CHANGED");
                // The config built from the new format is delivered as a frame with timestamp 0.
                MediaFormat newFormat = codecUtils.mediaCodec.getOutputFormat();
                if (callback != null) {
                    ByteBuffer configData = codecUtils.buildAvcCodecConfig(newFormat);
                    callback.onVideoDataCallback(configData, codecUtils.width, codecUtils.height,
                            codecUtils.getNalUnitType(), 0);
                }
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                codecUtils.refreshOutputBuffers();
            } else if (index >= 0) {
                ByteBuffer buffer = codecUtils.getOutputBuffer(index);
                int flag = codecUtils.handleOutputBuffer(buffer, index, codecUtils.bufferInfo);

                // These flags skip counting, sending and releasing for this buffer.
                if (flag == -10000 || flag == -10001) {
                    continue;
                }

                if (flag == 10000) {
                    buffer = codecUtils.getEncodedBuffer();
                }


                frameCount++;
                long now = System.currentTimeMillis();
                if (now - lastFpsTime >= 1000) {
                    // onInfo receives the fps count every second, but the log line is written only
                    // when more than 6000 ms have passed since the last one. For example, at 30
                    // fps the callback gets "30" each second, and the log shows it about once
                    // every seven seconds.
                    if (now - lastLogTime > 6000) {
                        CLog.i("VideoEncoder", "fps ======> " + frameCount);
                        lastLogTime = now;
                    }
                    lastFpsTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onInfo(11, "" + frameCount);
                    }
                    frameCount = 0;
                    if (paused) {
                        CLog.d("VideoEncoder", "... mirror pause ...");

                    }
                }

                //参数保护，防止被置空
                if (!paused && callback != null) {
                    //使用系统时间
                    callback.onVideoDataCallback(buffer, codecUtils.width, codecUtils.height,
                            codecUtils.getNalUnitType(), System.currentTimeMillis() * 1000);

                }
                codecUtils.releaseOutputBuffer(buffer, index);

            }
        }
        //循环结束，反馈停止投屏
        sendStopCallback();

        // References are dropped only after sendStopCallback has used codecUtils to stop the
        // codec.
        codecUtils = null;
        callback = null;
        CLog.i("VideoEncoder", " record over ---> ");

    }

    /**
     * Posts message 100 and stops the codec only while a handler exists and markReset has not been
     * called. Exceptions are logged, so run always returns normally.
     */
    private void sendStopCallback() {
        try {
            if (handler != null && !finished) {
                CLog.i("VideoEncoder", "  ++++++++++--->stopCallback ");
                handler.sendEmptyMessage(100);
                if (codecUtils != null)
                    codecUtils.stopTask();
            }

        } catch (Exception e) {
            CLog.w("VideoEncoder", e);
        }
    }

    /**
     * Completion is signalled right away, before run has necessarily returned. The thread may
     * still finish its current iteration and call sendStopCallback.
     */
    @Override
    public void release(OnReleaseCompletionListener completionListener) {
        running = false;
        if (codecUtils != null) {
            codecUtils.stopTask();
        }
        try {
            interrupt();
        } catch (Exception e) {
            CLog.w("VideoEncoder", e);
        }
        if (completionListener != null)
            completionListener.onReleaseCompleted();
    }




}
