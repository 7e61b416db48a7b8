/*
 * Wires a View into a video encoder. start() first sets up a codec that takes input through a
 * surface, then optionally opens a dump file, a GL pipeline that renders bitmaps onto that
 * surface, a ViewCapturer that produces bitmaps at the configured rate, and an encoder that gets
 * the codec, callback listener and dump stream. frameListener links the capturer to the pipeline
 * and hands each bitmap back to the capturer once the pipeline's release callback runs. start()
 * and stop() are synchronized and guarded by started. Any failure during start tears down whatever
 * was built and rethrows. The capturer is always started and stopped on the main thread.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.encode.CodecUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * View 画面源（View(Bitmap) -> OpenGL -> MediaCodec）
 */
public final class ViewCaptureSource {

    private static final String TAG = "ViewCaptureSource";

    private final ViewCaptureConfig config;

    /**
     * Used only to post capturer start and stop onto the main looper when the caller is on another
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written only inside the synchronized start/stop; set true only after every part has been
     * built.
     */
    private volatile boolean started;

    private CodecUtils codec;
    private BitmapGlPipeline glPipeline;
    private ViewCapturer capturer;
    private ViewVideoEncoder videoEncoder;
    private FileOutputStream dumpStream;

    public ViewCaptureSource(ViewCaptureConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }
        this.config = config;
    }

    /**
     * Reads glPipeline and capturer into locals once, so that stopInternal nulling the fields
     * mid-callback cannot cause a null dereference. When the pipeline is gone, the bitmap goes
     * straight back to the capturer, which recycles it if capture has stopped. Otherwise
     * releaseFrame is passed as the pipeline's completion callback, so the pool slot stays taken
     * until the pipeline runs it.
     */
    private final ViewCapturer.Listener frameListener = new ViewCapturer.Listener() {
        @Override
        public void onFrame(Bitmap frame, long presentationTimeUs) {
            BitmapGlPipeline pipeline = glPipeline;
            ViewCapturer capture = capturer;
            if (pipeline == null || capture == null) {
                if (capture != null) {
                    capture.releaseFrame(frame);
                }
                return;
            }
            pipeline.renderBitmapAsync(frame, presentationTimeUs, () -> capture.releaseFrame(frame));
        }
    };

    public synchronized void start() {
        if (started) {
            CLog.w(TAG, "start: already started");
            return;
        }

        CLog.i(TAG, "start: " + config.width + "x" + config.height + " @" + config.frameRate + "fps"
                + ", codec=" + config.mimeType
                + ", bitrate=" + config.bitrate
                + ", dump=" + config.dumpPath);

        try {
            codec = new CodecUtils();

            // Must come before the pipeline is built, because the pipeline draws into
            // codec.inputSurface.
            codec.initScreenCaptureCodec(
                    config.width,
                    config.height,
                    config.bitrate,
                    config.frameRate,
                    config.keyFrameInterval,
                    config.mimeType,
                    true, // inputSurface
                    null,
                    null,
                    false,
                    null);

            // 可选把编码数据写入文件
            if (config.dumpPath != null) {
                // A failure to open the dump file is only logged; dumpStream stays null and
                // capture continues without a dump.
                try {
                    File out = new File(config.dumpPath);
                    File parent = out.getParentFile();
                    if (parent != null && !parent.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        parent.mkdirs();
                    }
                    dumpStream = new FileOutputStream(out);

                    CLog.i(TAG, "dump file: " + out.getAbsolutePath());
                } catch (IOException e) {
                    CLog.w(TAG, e);
                }
            }

            glPipeline = new BitmapGlPipeline(codec.inputSurface, config.width, config.height);
            glPipeline.start();

            // The listener is attached before the capturer starts, so the first frame already has
            // a receiver.
            capturer = new ViewCapturer(config.view, config.width, config.height, config.frameRate);
            capturer.setListener(frameListener);

            videoEncoder = new ViewVideoEncoder(codec, config.callbackListener, dumpStream, 2);
            videoEncoder.start();

            // The capturer goes last so frames only flow once the pipeline and encoder exist. Off
            // the main thread this only posts the start, so started becomes true before the first
            // capture actually runs.
            runOnMainThread(capturer::start);

            started = true;
        } catch (Throwable e) {
            CLog.w(TAG, e);
            stopInternal();
            throw new RuntimeException("ViewCaptureSource start failed", e);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        // Cleared before teardown so a second stop() returns at once.
        started = false;
        stopInternal();
    }

    /**
     * Teardown order: stop the capturer so no new frames arrive, release the pipeline, stop the
     * encoder and wait for it, stop the codec, and close the dump stream last. The stream is
     * closed only after the encoder that holds it has been joined or has timed out. Every step
     * tolerates a null field, which makes this usable after a partial start.
     */
    private void stopInternal() {
        CLog.i(TAG, "stopInternal");

        if (capturer != null) {
            ViewCapturer cap = capturer;
            // The stop may only be posted, so the field is nulled at once; frameListener then sees
            // null and releases any late frames instead of rendering them.
            runOnMainThread(cap::stop);
        }
        capturer = null;

        if (glPipeline != null) {
            glPipeline.release();
        }
        glPipeline = null;

        if (videoEncoder != null) {
            videoEncoder.requestStop();
            try {
                // Waits at most 1500 ms. If interrupted, the interrupt flag is restored and
                // teardown continues.
                videoEncoder.join(1500L);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        videoEncoder = null;

        if (codec != null) {
            try {
                // Failures are logged and not rethrown, so the dump stream is still closed.
                codec.stopTask();
            } catch (Throwable t) {
                CLog.w(TAG, t);
            }
        }
        codec = null;

        if (dumpStream != null) {
            try {
                dumpStream.close();
            } catch (IOException e) {
                CLog.w(TAG, e);
            }
        }
        dumpStream = null;
    }

    /**
     * Runs inline when already on the main looper, otherwise posts asynchronously and returns at
     * once.
     */
    private void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Forwards each setter to a ViewCaptureConfig.Builder, so build() throws the same
     * IllegalArgumentException cases and returns an unstarted source.
     */
    public static final class Builder {
        private final ViewCaptureConfig.Builder configBuilder = ViewCaptureConfig.newBuilder();

        public Builder setContext(Context context) {
            configBuilder.setContext(context);
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            configBuilder.setFrameRate(frameRate);
            return this;
        }

        public Builder setKeyFrameInterval(int keyFrameInterval) {
            configBuilder.setKeyFrameInterval(keyFrameInterval);
            return this;
        }

        public Builder setView(View view) {
            configBuilder.setView(view);
            return this;
        }

        public Builder setResolution(int widthPx, int heightPx) {
            configBuilder.setResolution(widthPx, heightPx);
            return this;
        }

        public Builder setBitrate(int bitrate) {
            configBuilder.setBitrate(bitrate);
            return this;
        }

        public Builder setMimeType(String mimeType) {
            configBuilder.setMimeType(mimeType);
            return this;
        }

        public Builder setCallbackListener(IScreenCaptureCallbackListener callbackListener) {
            configBuilder.setCallbackListener(callbackListener);
            return this;
        }

        public ViewCaptureSource build() {
            ViewCaptureConfig cfg = configBuilder.build();
            return new ViewCaptureSource(cfg);
        }
    }

}
