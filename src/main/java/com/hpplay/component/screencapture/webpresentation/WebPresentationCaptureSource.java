/*
 * Loads a web page into a WebView shown on a private virtual display and turns what that display
 * draws into a preview, an encoded video stream or raw YUV frames. Audio can come from the page
 * itself or from system audio capture. The Builder validates the settings. start() then creates,
 * in order, the codec, the GL tee that splits frames between preview and encoder, the virtual
 * display that draws into the tee's input surface, the encoder thread, the audio path, and finally
 * the presentation on the main thread. A watchdog then waits for the first frame. The `started`
 * flag and the instance lock guard the codec, encoder and tee fields; encoder rebuilds run on a
 * separate control thread, and stop() tears everything down again.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.screencupture.IWebPresentationInfoListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.encode.AudioPcmEncoder;
import com.hpplay.component.screencapture.encode.AudioRecordEncoder;
import com.hpplay.component.screencapture.encode.CodecUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A session can run preview-only, with no codec and no audio, and later switch to casting through
 * upgradeToCast without recreating the virtual display or the page.
 */
public final class WebPresentationCaptureSource {
    private static final String TAG = "WebPresentationCap";
    private static final String PREFS_NAME = "web_presentation_capture";
    /**
     * Upper limit for any bitrate, applied in the constructor, upgradeToCast and setEncodeBitrate:
     * 15 * 1024 * 1024 = 15728640 bps.
     */
    private static final int MAX_BITRATE_BPS = 15 * 1024 * 1024;
    /**
     * Delay between start() and the first watchdog check for a frame.
     */
    private static final long FIRST_FRAME_WATCHDOG_MS = 2500L;
    /**
     * Delay before the next watchdog check when a kick throws; the kick still counts toward the
     * limit.
     */
    private static final long FIRST_FRAME_WATCHDOG_RETRY_MS = 1500L;
    /**
     * Time the virtual display stays without a surface on the first resurface kick; the second
     * kick uses the slow value.
     */
    private static final long WATCHDOG_RESUME_DELAY_FAST = 150L;
    private static final long WATCHDOG_RESUME_DELAY_SLOW = 500L;
    private static final long WATCHDOG_RESTORE_DELAY = 250L;
    /**
     * Kicks 1 and 2 detach and reattach the surface, kicks 3 and 4 resize the display; after the
     * fourth the watchdog stops.
     */
    private static final int WATCHDOG_MAX_KICKS = 4;
    /**
     * Number of JavaScript read-and-zoom round trips one pinch-fit run may take before it gives up
     * or escalates.
     */
    private static final int PINCH_FIT_DURATION_ATTEMPTS = 15;
    /**
     * Number of devicePixelRatio reads allowed while waiting for two consecutive reads to agree.
     */
    private static final int PINCH_FIT_DPR_ATTEMPTS = 4;
    /**
     * Viewport nudges allowed per page load; onPageStarted resets the count.
     */
    private static final int STALE_VIEWPORT_NUDGE_BUDGET = 2;
    /**
     * Initial reload budget for each presentation; unlike the nudge budget it is not reset when a
     * new page starts, so by default only one reload ever happens.
     */
    private static final int STALE_REFIT_RELOAD_BUDGET = 1;
    private static final long VIEWPORT_NUDGE_RESTORE_DELAY_MS = 100L;

    /**
     * Callback that runOnWebView runs on the main thread with the presentation's live WebView.
     */
    public interface WebViewAction {
        void run(WebView view);
    }

    /**
     * Density passed to createVirtualDisplay; the watchdog reuses it so its resizes keep the same
     * dpi.
     */
    public int virtualDpi;
    public int watchdogKicks;
    /**
     * Created once and then reused, so removeCallbacks can cancel a pending check before a new one
     * is posted.
     */
    public Runnable watchdogTask;
    public WebCapturePresentation presentation;
    /**
     * Volatile because pausePush and resumePush read these fields without taking the instance
     * lock.
     */
    public volatile ViewVideoEncoder videoEncoder;
    public volatile DualOutputGlTee glTee;
    public SurfaceHolder.Callback previewSurfaceCallback;
    /**
     * Preview target set before the tee exists; it is cached here and applied by
     * applyExternalPreviewSurface once start() has built the tee.
     */
    public Surface externalPreviewSurface;
    public int externalPreviewWidth;
    public int externalPreviewHeight;
    public volatile AudioRecordEncoder micAudioEncoder;
    public volatile AudioPcmEncoder webAudioEncoder;
    /**
     * True when the WebAudio tap is on with audioType 0: page PCM goes straight to the callback
     * listener and no encoder is used.
     */
    public volatile boolean webAudioPassthrough;
    /**
     * Lets feedWebAudioPcm warn only once per session about a sample rate other than 48000.
     */
    public boolean sampleRateWarned;
    public volatile boolean started;
    /**
     * Set by every pause, whether from the user or the caller; it stops audio passthrough and
     * makes a rebuilt encoder start paused.
     */
    public volatile boolean pushPaused;
    /**
     * Pause requested through userPause; while set, a reconnect only records resumePending and
     * does not unpause.
     */
    public volatile boolean userPaused;
    /**
     * A reconnect arrived while the user had paused; userResume then rebuilds the encoder instead
     * of just resuming.
     */
    public volatile boolean resumePending;
    /**
     * Tracks that onStart was delivered, so onStop fires exactly once and only after it.
     */
    public boolean startNotified;
    public volatile IWebPresentationInfoListener infoListener;
    /**
     * Lazily created looper thread on which encoder rebuilds run, away from the calling thread.
     */
    public HandlerThread controlThread;
    public Handler controlHandler;
    public volatile CodecUtils videoCodec;
    public VirtualDisplay virtualDisplay;
    /**
     * The tee input surface the virtual display draws into; the resurface kick reattaches it after
     * detaching it.
     */
    public Surface virtualDisplaySurface;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public int audioType = 1;
    public final Context context;
    public final String url;
    public final int displayWidth;
    public final int displayHeight;
    public volatile int encodeWidth;
    public volatile int encodeHeight;
    public volatile int frameRate;
    public volatile int bitrate;
    public volatile int codecProfile;
    public volatile String codecMime;
    public final IScreenCaptureCallbackListener callbackListener;
    public final SurfaceView previewView;
    public final boolean autoFullscreen;
    public final String userAgent;
    public volatile MediaProjection mediaProjection;
    /**
     * Candidate context for the presentation probe; createPresentation clears it so the activity
     * is not kept.
     */
    public Activity activity;
    public volatile String encoderName;
    public final String jsBridgeName;
    public final boolean webAudioTap;
    /**
     * True while frames only go to the preview; cleared by a successful upgradeToCast.
     */
    public volatile boolean previewOnly;

    /**
     * Clearing `started` first, under the lock, makes pending watchdog restores, the
     * control-thread rebuild and attachNewEncoder bail out while resources are released. A second
     * call does nothing.
     */
    public synchronized void stop() {
        if (!started) return;
        started = false;
        releaseResources();
    }

    /**
     * Also called from start()'s failure path, where `started` is still false, so every field is
     * checked for null first. The control thread is quit before the encoders are stopped, so
     * queued rebuilds are dropped. The encoder thread is joined before its codec is stopped.
     */
    public final void releaseResources() {
        CLog.i(TAG, "stopInternal");
        if (watchdogTask != null) { mainHandler.removeCallbacks(watchdogTask);}
        virtualDisplaySurface = null;
        if (controlHandler != null) { controlThread.quit(); controlHandler = null; controlThread = null;}
        // The field is cleared at once and the instance is captured, so the main-thread task
        // dismisses the presentation that existed at release time even if it runs later.
        final WebCapturePresentation dismissTarget = presentation;
        presentation = null;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (dismissTarget != null) {
                    try { dismissTarget.dismiss();
                    } catch (Throwable t) { CLog.w(TAG, t); }}
                detachSurfaceCallback();
            }
        };
        // A dialog must be dismissed on its own thread, so the work runs inline when already on
        // the main thread and is posted otherwise; the caller never waits on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) { task.run();
        } else { mainHandler.post(task);}
        // The virtual display draws into the tee's input surface, so it is released before the tee
        // is stopped.
        VirtualDisplay display = virtualDisplay;
        if (display != null) {
            try { display.release();
            } catch (Throwable t) {  CLog.w(TAG, t); }
            virtualDisplay = null;}
        if (glTee != null) {
            try { glTee.stop();
            } catch (Throwable t) { CLog.w(TAG, t); }
            glTee = null;}
        externalPreviewSurface = null;
        if (micAudioEncoder != null) {
            try {micAudioEncoder.stopEncoding();
            } catch (Throwable t) { CLog.w(TAG, t);}
            micAudioEncoder = null;}
        if (webAudioEncoder != null) {
            try {webAudioEncoder.stopEncoding();
            } catch (Throwable t) { CLog.w(TAG, t);}
            webAudioEncoder = null;}
        // These flags are reset so that a later start() begins unpaused and can warn about the
        // sample rate again.
        webAudioPassthrough = false;
        sampleRateWarned = false;
        pushPaused = false;
        userPaused = false;
        resumePending = false;
        // shutDown only asks the encoder thread to end; the join waits at most 1500 ms and keeps
        // the interrupt status if the wait is interrupted.
        if (videoEncoder != null) {
            videoEncoder.shutDown();
            try {
                videoEncoder.join(1500L);
            } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            videoEncoder = null;}
        // startNotified is cleared before the call, so a throwing listener cannot cause a second
        // onStop.
        if (startNotified && callbackListener != null) {
            startNotified = false;
            try {callbackListener.onStop(4);
            } catch (Throwable t) { CLog.w(TAG, t); }}
        // The codec is stopped only after its encoder thread has been joined or timed out.
        if (videoCodec != null) {
            try {videoCodec.stopTask();
            } catch (Throwable t) { CLog.w(TAG, t);}
            videoCodec = null;}
    }

    /**
     * Marks the pause as the user's, so a later resetEncoderForReconnect defers instead of
     * resuming.
     */
    public void userPause() { userPaused = true; pausePush();}

    /**
     * If a reconnect came while paused, the receiver needs fresh codec headers, so it resumes
     * through a full rebuild; otherwise a plain resume with a key-frame request is enough.
     */
    public synchronized void userResume() {
        userPaused = false;
        if (resumePending) {
            resumePending = false;
            CLog.i(TAG, "userResume: reconnected while paused, resume with encoder rebuild");
            resumePushWithRebuild();
        } else { resumePush();}
    }

    /**
     * Only the Builder creates instances, so width, height and frame rate arrive already checked.
     */
    private WebPresentationCaptureSource(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.displayWidth = builder.displayWidth;
        this.displayHeight = builder.displayHeight;
        this.encodeWidth = builder.width;
        this.encodeHeight = builder.height;
        this.frameRate = builder.frameRate;
        // The bitrate is capped but not floored; for example 20000000 becomes 15728640.
        this.bitrate = Math.min(builder.bitrate, MAX_BITRATE_BPS);
        this.codecProfile = builder.codecProfile;
        this.codecMime = builder.codecMime;
        this.callbackListener = builder.callbackListener;
        this.previewView = builder.previewView;
        this.autoFullscreen = builder.autoFullscreen;
        this.userAgent = builder.userAgent;
        this.mediaProjection = builder.mediaProjection;
        this.activity = builder.activity;
        this.audioType = builder.audioType;
        this.encoderName = builder.encoderName;
        this.jsBridgeName = builder.jsBridgeName;
        this.webAudioTap = builder.webAudioTap;
        this.previewOnly = builder.previewOnly;
    }

    /**
     * Runs on the main thread through setAutoFullscreen; it does nothing before the presentation
     * or its WebView exists.
     */
    private void applyAutoFullscreen() {
        WebCapturePresentation p = presentation;
        if (p == null) return;
        WebView view = p.webView;
        if (view != null) { WebVideoAutoFullscreen.installAutoFullscreen(view);}}

    /**
     * Called on the main thread after the presentation is created. It needs both a preview
     * SurfaceView and a tee. The callback forwards every surface change to the tee, and a surface
     * that is already valid is pushed at once because surfaceCreated has already fired for it.
     */
    public final void attachSurfaceCallback() {
        if (previewView == null || glTee == null) return;
        SurfaceHolder holder = previewView.getHolder();
        if (holder == null) return;
        previewSurfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                DualOutputGlTee tee = glTee;
                if (tee != null) { tee.postPreviewSurface(holder.getSurface(), width, height);}
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                DualOutputGlTee tee = glTee;
                // surfaceCreated gives no size, so the view's current width and height are used.
                if (tee != null) { tee.postPreviewSurface(holder.getSurface(), previewView.getWidth(), previewView.getHeight());}
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                DualOutputGlTee tee = glTee;
                // A null surface with size 0x0 tells the tee the preview target is gone, so it
                // stops drawing into a destroyed surface.
                if (tee != null) { tee.postPreviewSurface(null, 0, 0);}
            }
        };
        holder.addCallback(previewSurfaceCallback);
        Surface surface = holder.getSurface();
        if (surface != null && surface.isValid()) {
            glTee.postPreviewSurface(surface, previewView.getWidth(), previewView.getHeight());
        }
    }

    /**
     * The callback field is cleared before removal, so a repeated call does nothing.
     */
    public final void detachSurfaceCallback() {
        SurfaceView view = previewView;
        SurfaceHolder.Callback callback = previewSurfaceCallback;
        previewSurfaceCallback = null;
        if (view != null && callback != null) {
            try { view.getHolder().removeCallback(callback);
            } catch (Throwable t) { CLog.w(TAG, t);}}
    }

    /**
     * Callers reach this from synchronized methods. It is created on first use and reused until
     * releaseResources quits it and nulls both fields.
     */
    public final void ensureControlThread() {
        if (controlHandler != null) return;
        controlThread = new HandlerThread("WebPresCtrl");
        controlThread.start();
        controlHandler = new Handler(controlThread.getLooper());
    }

    /** Some devices never composite into a fresh virtual display; re-attach the surface, then resize, to force a first frame. */
    public final synchronized void kickFirstFrameWatchdog() {
        // Each run either finds a frame and ends the chain, gives up, or makes one kick and posts
        // itself again. Traced delays: kick 1 restores after 150 ms and checks again after 500;
        // kick 2 restores after 500 and checks after 850; kicks 3 and 4 shrink the display and
        // check after 600.
        DualOutputGlTee tee = glTee;
        final VirtualDisplay vd = virtualDisplay;
        if (!started || tee == null || vd == null) return;
        // A frame has arrived, so the watchdog returns without posting itself again; that is how
        // the chain normally ends.
        if (tee.hasNewFrame()) {
            if (watchdogKicks > 0) { CLog.i(TAG, "first-frame watchdog: frame arrived after " + watchdogKicks + " kick(s)");}
            return;
        }
        if (watchdogKicks >= WATCHDOG_MAX_KICKS) {
            CLog.w(TAG, "first-frame watchdog: no frame after " + WATCHDOG_MAX_KICKS + " kicks, give up (OEM refuses to composite this VD)");
            return;
        }
        // The count goes up before the kick runs, so a kick that throws still uses up one of the
        // four attempts.
        watchdogKicks++;
        final boolean resize = watchdogKicks >= 3;
        CLog.w(TAG, "first-frame watchdog: VD produced no frame, kick#" + watchdogKicks + " " + (resize ? "resize" : "resurface"));
        long nextDelay;
        try {
            if (resize) {
                // Only on the first resize kick, after both resurface kicks failed, the current
                // time is stored under a preferences key; write errors are ignored.
                if (watchdogKicks == 3) {
                    try {
                        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                                .putLong("vd_refresh_pin_disabled_at", System.currentTimeMillis())
                                .apply();
                        CLog.w(TAG, "first-frame watchdog: starvation confirmed (2x resurface failed) -> disable VD refresh pin for 1d"); } catch (Throwable ignore) {}
                }
                tee.setHoldMillis(450L);
                // Height minus 2 keeps it even; the posted runnable puts back the full size after
                // 250 ms.
                vd.resize(displayWidth, displayHeight - 2, virtualDpi);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (WebPresentationCaptureSource.this) {
                            // Skips the restore if the session stopped or a different virtual
                            // display replaced this one in the meantime.
                            if (!started || virtualDisplay != vd) return;
                            try { vd.resize(displayWidth, displayHeight, virtualDpi);} catch (Throwable t) { CLog.w(TAG, "first-frame watchdog resize restore failed", t);}
                        }}}, WATCHDOG_RESTORE_DELAY);
                nextDelay = 600L;
            } else {
                final long resumeDelay = watchdogKicks == 1 ? WATCHDOG_RESUME_DELAY_FAST : WATCHDOG_RESUME_DELAY_SLOW;
                // Detaching the surface here and setting it again later forces the display to
                // attach to the tee's input anew.
                vd.setSurface(null);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (WebPresentationCaptureSource.this) {
                            if (!started || virtualDisplay != vd) return;
                            try { vd.setSurface(virtualDisplaySurface);} catch (Throwable t) { CLog.w(TAG, "first-frame watchdog resurface restore failed", t);}
                        }}},  resumeDelay);
                // The next check comes 350 ms after the restore: 500 ms after kick 1, 850 ms after
                // kick 2.
                nextDelay = 350L + resumeDelay;}
        } catch (Throwable t) {
            CLog.w(TAG, "first-frame watchdog kick failed", t); nextDelay = FIRST_FRAME_WATCHDOG_RETRY_MS;}
        mainHandler.postDelayed(watchdogTask, nextDelay);}

    /**
     * A non-empty user agent without "Mobile" counts as desktop. That selects 160 dpi for the
     * display, skips wide-viewport mode and turns on the pinch-fit logic.
     */
    public final boolean isDesktopUserAgent() {
        return userAgent != null && !userAgent.isEmpty() && !userAgent.contains("Mobile");
    }
    public boolean isPreviewOnly() { return previewOnly; }
    /**
     * Not synchronized and safe to call repeatedly; the tee is paused first so no new frames reach
     * the encoder, then video and both audio encoders are paused.
     */
    public void pausePush() {
        pushPaused = true;
        DualOutputGlTee tee = glTee;
        if (tee != null) { tee.setPaused(true);}
        ViewVideoEncoder encoder = videoEncoder;
        if (encoder != null) {
            try {encoder.pause();
            } catch (Throwable t) { CLog.w(TAG, t);}}
        AudioRecordEncoder micEncoder = micAudioEncoder;
        if (micEncoder != null) {
            try {micEncoder.pause();
            } catch (Throwable t) { CLog.w(TAG, t);}}
        AudioPcmEncoder webEncoder = webAudioEncoder;
        if (webEncoder != null) {
            try {webEncoder.pause();
            } catch (Throwable t) { CLog.w(TAG, t);}}
    }

    /**
     * Called after the stream's receiver reconnects. It is ignored when not started or
     * preview-only; while user-paused it only records the request for userResume.
     */
    public synchronized void resetEncoderForReconnect() {
        if (!started || previewOnly) {
            CLog.w(TAG, "resetEncoderForReconnect ignore: started=" + started + " previewOnly=" + previewOnly);
            return;
        }
        if (userPaused) {
            resumePending = true;
            CLog.i(TAG, "resetEncoderForReconnect: keep user-paused, defer rebuild to userResume");
            return;
        }
        resumePushWithRebuild();}

    /**
     * The encoder resumes and a key frame is requested before the tee starts feeding frames again,
     * so the receiver can decode from the first new frame. The raw YUV path has no codec, so no
     * key frame is requested.
     */
    public void resumePush() {
        pushPaused = false;
        ViewVideoEncoder encoder = videoEncoder;
        if (encoder != null) {
            try {encoder.resume();
            } catch (Throwable t) { CLog.w(TAG, t);}}
        CodecUtils codec = videoCodec;
        if (codec != null && !"yuv_i420".equals(codecMime)) {
            try {codec.requestKeyFrame();
            } catch (Throwable t) { CLog.w(TAG, t);}}
        DualOutputGlTee tee = glTee;
        if (tee != null) { tee.setPaused(false);}
        AudioRecordEncoder micEncoder = micAudioEncoder;
        if (micEncoder != null) {
            try {micEncoder.resume();
            } catch (Throwable t) { CLog.w(TAG, t);}}
        AudioPcmEncoder webEncoder = webAudioEncoder;
        if (webEncoder != null) {
            try {webEncoder.resume();
            } catch (Throwable t) { CLog.w(TAG, t);}}
    }

    /**
     * Audio and the tee resume at once. The video encoder is rebuilt at the current size on the
     * control thread through applyEncodeResolution with forceRebuild, which builds a new codec and
     * so a new set of headers and an IDR frame.
     */
    public final void resumePushWithRebuild() {
        pushPaused = false;
        DualOutputGlTee tee = glTee;
        if (tee != null) { tee.setPaused(false);}
        AudioRecordEncoder micEncoder = micAudioEncoder;
        if (micEncoder != null) {
            try {micEncoder.resume();
            } catch (Throwable t) { CLog.w(TAG, t);}}
        AudioPcmEncoder webEncoder = webAudioEncoder; if (webEncoder != null) {
            try {webEncoder.resume();
            } catch (Throwable t) { CLog.w(TAG, t);}}
        // The YUV path has no codec to rebuild, so resuming the tee is enough.
        if ("yuv_i420".equals(codecMime)) { CLog.i(TAG, "resumePushWithRebuild: yuv, resume only");
            return;
        }
        ensureControlThread();
        Handler handler = controlHandler;
        if (handler == null) return;
        // These values only go into the log; the forced rebuild reads encodeWidth and encodeHeight
        // again under the lock.
        final int w = encodeWidth, h = encodeHeight;
        CLog.i(TAG, "resumePushWithRebuild: rebuild encoder " + w + "x" + h + " (force SPS/PPS+IDR)");
        handler.post(new Runnable() { @Override public void run() { applyEncodeResolution(w, h, true);}});
    }

    /**
     * Starts a new first-frame check: the kick count goes back to zero, and any pending check is
     * removed first so only one chain runs.
     */
    public final void scheduleWatchdog() {
        watchdogKicks = 0;
        if (watchdogTask == null) {
            watchdogTask = new Runnable() { @Override public void run() {kickFirstFrameWatchdog();}};
        }
        mainHandler.removeCallbacks(watchdogTask);
        mainHandler.postDelayed(watchdogTask, FIRST_FRAME_WATCHDOG_MS);
    }

    /**
     * The order matters: the codec must exist before the tee that feeds its input surface, and the
     * tee before the virtual display that draws into it. Any throw releases everything built so
     * far and is rethrown wrapped, with `started` still false.
     */
    public synchronized void start() {
        if (started) { CLog.w(TAG, "start: already started");
            return;
        }
        CLog.i(TAG, "start: display=" + displayWidth + "x" + displayHeight + " encode=" + encodeWidth + "x" + encodeHeight + " @" + frameRate + "fps codec=" + codecMime + " bitrate=" + bitrate + " url=" + url + " preview=" + (previewView != null) + " previewOnly=" + previewOnly);
        try {
            // With "yuv_i420" no codec is made; the tee hands frames to the callback listener
            // instead of to an encoder.
            boolean yuvPath = "yuv_i420".equals(codecMime);
            if (!yuvPath && !previewOnly) {
                videoCodec = new CodecUtils();
                boolean isHevc = "video/hevc".equals(codecMime);
                videoCodec.initScreenCaptureCodec(encodeWidth, encodeHeight, bitrate, frameRate, codecProfile, codecMime, true, encoderName, null, isHevc, null);
            }
            // Preview-only uses just the display size; YUV adds a scaled output size; the codec
            // path also passes the codec's input surface, so frames reach the encoder directly.
            if (previewOnly) {glTee = DualOutputGlTee.create(displayWidth, displayHeight, frameRate);
            } else if (yuvPath) { glTee = DualOutputGlTee.create(displayWidth, displayHeight, encodeWidth, encodeHeight, frameRate);
            } else { glTee = DualOutputGlTee.create(videoCodec.inputSurface, displayWidth, displayHeight, encodeWidth, encodeHeight, frameRate);}
            Surface vdSurface = glTee.getInputSurface();
            // YUV frames go to the listener only when casting; a preview-only session with the YUV
            // mime draws only to the preview.
            if (yuvPath && !previewOnly) { glTee.enableYuvOutput(callbackListener);}
            // Applies a preview surface that was set before the tee existed.
            applyExternalPreviewSurface();
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            boolean topCloudCast = isDesktopUserAgent();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Desktop user agents get 160 dpi; otherwise the device density is used, with 160 as
            // fallback if the metrics are null.
            int reqDensityDpi = topCloudCast || metrics == null ? 160 : metrics.densityDpi;
            String name = "WebPresentationCapture-" + System.currentTimeMillis();
            // Cleared first so a failed create leaves no stale display for releaseResources.
            virtualDisplay = null;
            // PRESENTATION lets a Presentation use this display; OWN_CONTENT_ONLY keeps it from
            // mirroring other displays.
            VirtualDisplay vd = dm.createVirtualDisplay(name, displayWidth, displayHeight, reqDensityDpi, vdSurface,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY);
            this.virtualDisplay = vd;
            // The null result is stored before the throw so release sees a consistent field; the
            // throw goes to the catch below.
            if (vd == null) {
                throw new RuntimeException("createVirtualDisplay returned null");
            }
            virtualDisplaySurface = vdSurface;
            virtualDpi = reqDensityDpi;
            // Only builds a log line; any error in it is ignored so it cannot fail start().
            try {
                Display d = vd.getDisplay();
                DisplayMetrics vdMetrics = new DisplayMetrics();
                if (d != null) {
                    d.getMetrics(vdMetrics);}
                CLog.i(TAG, "VD created " + displayWidth + "x" + displayHeight
                        + " reqRefresh=" + 0 + " reqDensityDpi=" + reqDensityDpi + " vdDensityDpi=" + vdMetrics.densityDpi
                        + " vdDensity=" + vdMetrics.density + " actualRefreshRate=" + (d != null ? d.getRefreshRate() : -1f)
                        + " mode=" + (d != null ? String.valueOf(d.getMode()) : "n/a"));
            } catch (Throwable ignore) {}
            if (!yuvPath && !previewOnly) {
                videoEncoder = new ViewVideoEncoder(videoCodec, callbackListener, null, 4, false);
                videoEncoder.start();
            }
            // onStart is sent only when frames actually go out; a preview-only start waits for
            // upgradeToCast to send it.
            if (callbackListener != null && !startNotified && !previewOnly) {
                try {
                    callbackListener.onStart(4);
                    startNotified = true;
                } catch (Throwable t) { CLog.w(TAG, t);}}
            if (!previewOnly) startAudio();
            final VirtualDisplay finalVd = virtualDisplay;
            final boolean desktop = topCloudCast;
            final int densityDpi = reqDensityDpi;
            // The Presentation must be created on the main thread. A failure is only logged, and
            // the preview callback is attached either way.
            Runnable createPr = new Runnable() {
                @Override public void run() {
                    try { presentation = createPresentation(finalVd.getDisplay(), desktop, densityDpi);
                        presentation.show();
                    } catch (Throwable t) { CLog.w(TAG, "createPresentation failed", t);}
                    attachSurfaceCallback();}};
            if (Looper.myLooper() == Looper.getMainLooper()) { createPr.run();
            } else { mainHandler.post(createPr);}
            // When posted, createPr runs after this line, so the presentation may not exist yet
            // when start() returns.
            started = true;
            scheduleWatchdog();
        } catch (Throwable t) {
            CLog.w(TAG, t);
            releaseResources();
            throw new RuntimeException("WebPresentationCaptureSource start failed", t);
        }}

    /**
     * Three sources. With the WebAudio tap the page pushes PCM through the JS bridge: audioType 0
     * forwards it raw, any other value feeds a PCM encoder. Without the tap, API 29+ with a
     * MediaProjection records playback audio, API below 29 initializes the recorder without a
     * projection, and API 29+ without a projection gets no audio. A failed start is logged and
     * leaves the encoder null; video goes on.
     */
    public final void startAudio() {
        if (webAudioTap) {
            if (audioType == 0) {
                // Clearing the encoder field makes feedWebAudioPcm take only the passthrough
                // branch.
                webAudioPassthrough = true; webAudioEncoder = null;
                CLog.i(TAG, "audio capture started (WebAudio tap, PCM passthrough 48k, no MediaProjection)");
            } else {
                webAudioPassthrough = false;
                try {
                    AudioPcmEncoder encoder = new AudioPcmEncoder();
                    encoder.setCallback(callbackListener);
                    encoder.setAudioDataType(audioType);
                    encoder.start();
                    webAudioEncoder = encoder;
                    CLog.i(TAG, "audio capture started (WebAudio tap AAC, no MediaProjection) audioType=" + audioType);
                } catch (Throwable t) { CLog.w(TAG, "web audio tap start failed", t); webAudioEncoder = null;}
            }
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        // On API 29 and later, audio capture needs the MediaProjection passed to init.
        if (sdk >= 29 && mediaProjection != null) {
            try {
                AudioRecordEncoder encoder = new AudioRecordEncoder(context, false, false);
                encoder.setCallback(callbackListener);
                encoder.setAudioDataType(audioType);
                encoder.init(mediaProjection, true, false);
                encoder.start();
                micAudioEncoder = encoder;
                CLog.i(TAG, "audio capture started (AudioPlaybackCapture)");
            } catch (Throwable t) { CLog.w(TAG, "audio capture start failed", t); micAudioEncoder = null;}
        } else if (sdk < 29) {
            // Before API 29 the recorder is started without a projection.
            try {
                AudioRecordEncoder encoder = new AudioRecordEncoder(context, false, false);
                encoder.setCallback(callbackListener);
                encoder.setAudioDataType(audioType);
                encoder.init(null, true, false);
                encoder.start();
                micAudioEncoder = encoder;
                CLog.i(TAG, "audio capture started (mic/submix, api<29)");
            } catch (Throwable t) { CLog.w(TAG, "audio capture (mic) start failed", t);  micAudioEncoder = null; }
        } else {
            // Only reached on API 29 or later with no projection.
            CLog.i(TAG, "audio capture skipped: mediaProjection=" + (mediaProjection != null) + " api=" + sdk);
        }}

    /**
     * Turns a running preview-only session into a cast without recreating the page or the display.
     * The size is rounded down to a multiple of 4 by an even number. The settings fields are
     * written before the encoder is built; a failed attach tears down what was built and returns
     * false with previewOnly still set.
     */
    public synchronized boolean upgradeToCast(int width, int height, int fps, int bitrateBps, int profile, String codecMimeType, String encoder, MediaProjection projection, int audio) {
        if (!started || !previewOnly) {
            CLog.w(TAG, "upgradeToCast ignore: started=" + started + " previewOnly=" + previewOnly);
            return false;
        }
        DualOutputGlTee tee = glTee;
        if (tee == null) {
            CLog.w(TAG, "upgradeToCast ignore: tee is null");
            return false;
        }
        // Rounded down like the Builder requires: 1282x721 becomes 1280x720; 3x1 becomes 0x0 and
        // is rejected below.
        final int encW = width > 0 ? (width & ~3) : 0;
        final int encH = height > 0 ? (height & ~1) : 0;
        if (encW < 4 || encH < 2) {
            CLog.w(TAG, "upgradeToCast invalid resolution " + width + "x" + height);
            return false;
        }
        // The encoder name, mime, projection and audio type are always replaced; profile and
        // bitrate only when positive.
        this.codecMime = codecMimeType;
        this.encoderName = encoder;
        this.mediaProjection = projection;
        this.audioType = audio;
        if (profile > 0) this.codecProfile = profile;
        if (bitrateBps > 0) {
            this.bitrate = Math.min(bitrateBps, MAX_BITRATE_BPS);
        }
        // Same clamp as the Builder: 15 becomes 24, 90 becomes 60.
        this.frameRate = fps <= 60 ? Math.max(fps, 24) : 60;
        tee.setTargetFrameRate(frameRate);
        pushPaused = false;
        tee.setPaused(false);
        CLog.i(TAG, "upgradeToCast: " + encW + "x" + encH + "@" + frameRate + " codec=" + codecMimeType + " bitrate=" + bitrate + " mp=" + (projection != null) + " audioType=" + audio);
        // The YUV path needs no codec; the tee starts handing frames of the new size to the
        // listener.
        if ("yuv_i420".equals(codecMimeType)) {
            this.encodeWidth = encW;
            this.encodeHeight = encH;
            tee.enableYuvOutputSized(callbackListener, encW, encH);
        } else {
            if (!attachNewEncoder(tee, encW, encH)) {
                CLog.w(TAG, "upgradeToCast: attach encoder failed, keep preview-only");
                detachEncoder(tee);
                return false;
            }
        }
        // Cleared only after the video path is in place; then audio starts and onStart is sent if
        // it was not sent before.
        previewOnly = false;
        startAudio();
        if (callbackListener != null && !startNotified) {
            try { callbackListener.onStart(4);
                startNotified = true;
            } catch (Throwable t) { CLog.w(TAG, t);}}
        return true;
    }

    /**
     * The tee's frame gate and the codec rate can differ. Traces: 0 or less gives gate 0 and codec
     * 60; 30 gives 30 and 30; 120 gives 60 and 60. The stored frameRate is the codec value.
     */
    public void setEncodeFrameRate(int frameRate) {
        final int gate = frameRate <= 0 ? 0 : Math.min(frameRate, 60);
        final int codec = frameRate <= 0 ? 60 : gate;
        DualOutputGlTee tee = glTee;
        CodecUtils codecUtil = videoCodec;
        CLog.i(TAG, "setEncodeFrameRate " + frameRate + " -> gate=" + gate + " codec=" + codec + " (tee=" + (tee != null) + " codec=" + (codecUtil != null) + ")");
        this.frameRate = codec;
        if (tee != null) { tee.setTargetFrameRate(gate);}
        if (codecUtil != null) { codecUtil.setFrameRate(codec);}}

    /**
     * While preview-only the rounded size is just stored and the tee is left alone. While casting,
     * a changed size is rebuilt on the control thread. Example: 1283x721 becomes 1280x720; a
     * request equal to the current size posts nothing.
     */
    public synchronized void setEncodeResolution(int w, int h) {
        if (!started) return;
        if (previewOnly) {
            int evenW = w > 0 ? (w & ~3) : 0;
            int  evenH = h > 0 ? (h & ~1) : 0;
            if (evenW >= 4 && evenH >= 2) {
                encodeWidth = evenW;
                encodeHeight = evenH;
            }
            return;
        }
        // Width must be a multiple of 4 and height even, as the Builder requires.
        final int evenW = w > 0 ? (w & ~3) : 0;
        final int evenH = h > 0 ? (h & ~1) : 0;
        if (evenW >= 4 && evenH >= 2) {
            if (evenW != encodeWidth || evenH != encodeHeight) {
                ensureControlThread();
                Handler handler = controlHandler;
                if (handler == null) return;
                handler.post(new Runnable() { @Override public void run() {applyEncodeResolution(evenW, evenH, false);}});
            }
            return;
        }
        CLog.w(TAG, "setEncodeResolution invalid " + w + "x" + h);}

    /**
     * Sets the flag on the current presentation, which onPageFinished reads for later pages;
     * enabling also installs the fullscreen script on the current page right away, on the main
     * thread.
     */
    public void setAutoFullscreen(boolean enable) { WebCapturePresentation p = presentation; if (p == null) return; p.autoFullscreen = enable; if (enable) { mainHandler.post(new Runnable() {@Override public void run() { applyAutoFullscreen();}});} }

    /**
     * Always cached, even while a tee exists, so a restarted session can apply it again in
     * start().
     */
    public synchronized void setExternalPreviewSurface(Surface surface, int w, int h) {
        externalPreviewSurface = surface;
        externalPreviewWidth = w;
        externalPreviewHeight = h;
        DualOutputGlTee tee = glTee;
        if (tee != null) { tee.postPreviewSurface(surface, w, h);
        } else { CLog.i(TAG, "setExternalPreviewSurface cached (tee not ready) surface=" + (surface != null) + " " + w + "x" + h);}}

    public final void applyExternalPreviewSurface() {
        DualOutputGlTee tee = glTee;
        Surface s = externalPreviewSurface;
        if (tee != null && s != null) { tee.postPreviewSurface(s, externalPreviewWidth, externalPreviewHeight);}}

    /**
     * Clamped to the range 1572864 to 15728640 bps: 1000000 becomes 1572864 and 20000000 becomes
     * 15728640. Unlike frame rate and size, a change of bitrate needs no encoder rebuild.
     */
    public void setEncodeBitrate(int bitrate) {
        int b = bitrate < 1572864 ? 1572864 : Math.min(bitrate, MAX_BITRATE_BPS);
        CodecUtils codecUtil = videoCodec;
        CLog.i(TAG, "setEncodeBitrate " + bitrate + " -> " + b + " (codec=" + (codecUtil != null) + ")");
        this.bitrate = b;
        if (codecUtil != null) { codecUtil.setBitrate(b);}}

    /**
     * Runs on the control thread. The lock is held only to read and write fields, so slow codec
     * work never blocks callers of the synchronized methods. The old size is remembered so a
     * failed build can fall back to it.
     */
    public final void applyEncodeResolution(int w, int h, boolean forceRebuild) {
        int rollbackW, rollbackH;
        final DualOutputGlTee tee; boolean yuv;
        synchronized (this) {
            if (!started) return;
            // A forced rebuild ignores the arguments and rebuilds at the current size; otherwise a
            // request equal to the current size does nothing.
            if (forceRebuild) {
                w = encodeWidth; h = encodeHeight;
            } else if (w == encodeWidth && h == encodeHeight) return;
            tee = glTee; if (tee == null) return;
            yuv = "yuv_i420".equals(codecMime);
            rollbackW = encodeWidth; rollbackH = encodeHeight;
            CLog.i(TAG, "setEncodeResolution " + encodeWidth + "x" + encodeHeight + " -> " + w + "x" + h + " (" + (yuv ? "yuv" : "codec") + ", display=" + displayWidth + "x" + displayHeight + ")");
        }
        // The YUV path only asks the tee to reconfigure; the new size is stored only if the
        // session is still running.
        if (yuv) {
            tee.requestYuvReconfigure(w, h);
            synchronized (this) { if (started) { encodeWidth = w; encodeHeight = h; } }
            notifyEncodeResolutionChanged(w, h);
            return;
        }
        // If the tee cannot confirm it stopped drawing into the old encoder surface, nothing is
        // torn down and the old encoder keeps running.
        if (!tee.detachEncoderSurface()) {
            CLog.w(TAG, "setEncodeResolution abort: detach not confirmed (GL busy/wedged/stopped), keep old encoder running");
            return;
        }
        // The encoder thread is shut down and joined before its codec is stopped, the same order
        // as releaseResources.
        ViewVideoEncoder oldVe; CodecUtils oldCc;
        synchronized (this) { oldVe = videoEncoder; videoEncoder = null;}
        if (oldVe != null) { oldVe.shutDown(); try { oldVe.join(1500L);} catch (InterruptedException e) { Thread.currentThread().interrupt(); } }
        synchronized (this) { oldCc = videoCodec; videoCodec = null;}
        if (oldCc != null) { try { oldCc.stopTask();} catch (Throwable t) { CLog.w(TAG, t); } }
        // On failure anything half-built is torn down and the old size is tried again; if that
        // fails too, no encoder is left and video stops.
        if (!attachNewEncoder(tee, w, h)) {
            CLog.w(TAG, "setEncodeResolution: build " + w + "x" + h + " failed, rollback to " + rollbackW + "x" + rollbackH);
            detachEncoder(tee); if (!attachNewEncoder(tee, rollbackW, rollbackH)) CLog.w(TAG, "setEncodeResolution: rollback " + rollbackW + "x" + rollbackH + " also failed, stream frozen");
        }}

    /**
     * Builds a codec from the current bitrate, frame rate, profile, mime and encoder name and
     * attaches its input surface to the tee. The fields are published under the lock before the
     * encoder thread starts. Returns true when the session stopped meanwhile, so callers do not
     * start a rollback; the new codec is stopped instead.
     */
    public final boolean attachNewEncoder(DualOutputGlTee tee, int width, int height) {
        CodecUtils codec = null;
        try {
            codec = new CodecUtils();
            boolean isHevc = "video/hevc".equals(codecMime);
            codec.initScreenCaptureCodec(width, height, bitrate, frameRate, codecProfile, codecMime, true, encoderName, null, isHevc, null);
            Surface encSurface = codec.inputSurface;
            // A failed attach stops only the new codec; the caller decides whether to roll back.
            if (!tee.attachEncoderSurface(encSurface, width, height)) { CLog.w(TAG, "attachNewEncoder: attach encoder surface failed " + width + "x" + height); try { codec.stopTask(); } catch (Throwable t) { CLog.w(TAG, t); } return false; }
            final ViewVideoEncoder ve = new ViewVideoEncoder(codec, callbackListener, null, 4, false);
            synchronized (this) {
                if (!started) {
                    CLog.w(TAG, "attachNewEncoder: stopped during rebuild, discard new encoder " + width + "x" + height);
                    try { codec.stopTask(); } catch (Throwable t) { CLog.w(TAG, t); }
                    return true;
                }
                videoCodec = codec; encodeWidth = width; encodeHeight = height; videoEncoder = ve;}
            // Started after publishing, so stop() or the next rebuild can find and join this
            // thread.
            ve.start();
            // A rebuild during a pause must not start sending, so the new encoder is paused at
            // once.
            if (pushPaused) { try { ve.pause(); } catch (Throwable t) { CLog.w(TAG, t); } }
            notifyEncodeResolutionChanged(width, height);
            return true;
        } catch (Throwable t) {
            CLog.w(TAG, "attachNewEncoder failed " + width + "x" + height, t);
            if (codec != null) { try { codec.stopTask(); } catch (Throwable x) { CLog.w(TAG, x); } }
            return false; }}

    /**
     * The order is encoder thread, then tee surface, then codec, so nothing still draws into or
     * reads from the codec when it stops. Fields left null by a failed build are skipped.
     */
    public final void detachEncoder(DualOutputGlTee tee) {
        ViewVideoEncoder oldVe; CodecUtils oldCc;
        synchronized (this) { oldVe = videoEncoder; videoEncoder = null; }
        if (oldVe != null) { oldVe.shutDown(); try { oldVe.join(1500L); } catch (InterruptedException e) { Thread.currentThread().interrupt(); } }
        tee.detachEncoderSurface();
        synchronized (this) { oldCc = videoCodec; videoCodec = null; }
        if (oldCc != null) { try { oldCc.stopTask(); } catch (Throwable t) { CLog.w(TAG, t); } }}

    /**
     * Maps a touch from the caller's view coordinates onto the virtual display and sends it to the
     * fullscreen custom view if one is showing, else to the WebView. Example: a 960x540 view on a
     * 1920x1080 display scales by 2 on both axes, so (100, 50) becomes (200, 100).
     */
    public void dispatchTouch(MotionEvent event, int viewWidth, int viewHeight) {
        if (event == null || viewWidth <= 0 || viewHeight <= 0) return;
        WebCapturePresentation p = presentation;
        if (p == null || p.webView == null) return;
        View target = p.customView != null ? p.customView : p.webView;
        float scaleX = (float) displayWidth / (float) viewWidth;
        float scaleY = (float) displayHeight / (float) viewHeight;
        // The copy is transformed and recycled, so the caller's event stays unchanged.
        MotionEvent copy = MotionEvent.obtain(event);
        try { Matrix m = new Matrix(); m.setScale(scaleX, scaleY); copy.transform(m); target.dispatchTouchEvent(copy);
        } catch (Throwable t) { CLog.w(TAG, t); } finally { copy.recycle();}}

    /** Probes which context/window type can show a presentation on the virtual display; falls back to the app context. */
    public final WebCapturePresentation createPresentation(Display display, boolean topCloudCast, int targetDensityDpi) {
        // Overlay windows use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before.
        int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Before API 23 the overlay permission is granted at install, so it counts as available.
        boolean canOverlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        // Candidates are tried in order: the app context with a plain window, the app context as
        // an overlay if allowed, then a live activity. The first that shows without throwing is
        // used.
        List<Context> candidates = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        candidates.add(context); types.add(0);
        if (canOverlay) { candidates.add(context); types.add(overlayType);}
        Activity activity = this.activity;
        if (activity != null && !activity.isFinishing()) {
            candidates.add(activity); types.add(0);}
        CLog.i(TAG, "presentation probe candidates=" + candidates.size() + " overlayGranted=" + canOverlay + " hasActivity=" + (activity != null));
        // If every probe fails, the app context with window type 0 is used anyway.
        Context ctx = context; int type = 0;
        for (int i = 0; i < candidates.size(); i++) {
            Context c = candidates.get(i); int t = types.get(i); boolean isActivityCtx = c == activity; Presentation probe = null;
            try {
                // Each probe is shown and dismissed at once; only whether show() throws matters.
                probe = new Presentation(c, display);
                if (t != 0 && probe.getWindow() != null) { probe.getWindow().setType(t);}
                probe.show();
                try { probe.dismiss(); } catch (Throwable ignore) {}
                ctx = c; type = t; CLog.i(TAG, "presentation probe ok: ctx=" + (isActivityCtx ? "activity" : "app") + " type=" + type);
                break;
            } catch (Throwable e) {
                CLog.w(TAG, "presentation probe fail: ctx=" + (isActivityCtx ? "activity" : "app") + " type=" + t + " -> " + e.getMessage());
                if (probe != null) { try { probe.dismiss(); } catch (Throwable ignore) {} }
            } }
        WebCapturePresentation created = new WebCapturePresentation(this, ctx, display, url, autoFullscreen, userAgent, topCloudCast, type, targetDensityDpi);
        // The activity is dropped after one use, so later calls probe only the app context.
        this.activity = null;
        return created;
    }

    public void setInfoListener(IWebPresentationInfoListener listener) {infoListener = listener;}

    /**
     * Reached from the control thread or the caller; a listener that throws is only logged.
     */
    public final void notifyEncodeResolutionChanged(int width, int height) {
        IWebPresentationInfoListener l = infoListener;
        if (l == null) return;
        try { l.onEncodeResolutionChanged(width, height);} catch (Throwable t) { CLog.w(TAG, t);}}

    /**
     * Called from WebViewClient and WebChromeClient callbacks, which run on the main thread. When
     * the title is not refreshed, null is passed in its place.
     */
    public void notifyPageInfoUpdated(final boolean refreshTitle) {
        final IWebPresentationInfoListener l = infoListener;
        if (l == null) return;
        final WebCapturePresentation p = presentation;
        if (p == null) return;
        final WebView wv = p.webView;
        if (wv == null) return;
        try {
            String title = refreshTitle ? wv.getTitle() : null;
            l.onPageInfoUpdated(wv.getUrl(), title, wv.canGoBack(), wv.canGoForward());
        } catch (Throwable t) { CLog.w(TAG, t);}}

    /**
     * Loads cancelled because another navigation replaced them report ERR_ABORTED and are only
     * logged; other main-frame errors go to the info listener.
     */
    public void notifyMainFrameError(int errorCode, String description, String failingUrl) {
        if (description != null && description.contains("ERR_ABORTED")) {
            CLog.i(TAG, "presentation main-frame load aborted (superseded), ignore: " + failingUrl);
            return;
        }
        CLog.w(TAG, "presentation main-frame load error code=" + errorCode + " desc=" + description + " url=" + failingUrl);
        IWebPresentationInfoListener l = infoListener;
        if (l == null) return;
        try { l.onMainFrameLoadError(errorCode, description, failingUrl);
        } catch (Throwable t) { CLog.w(TAG, t);}}

    /**
     * JavascriptInterface methods run on a WebView background thread, so the listener call is
     * posted to the main thread. A null tag becomes "" and a null type becomes "text".
     */
    public void notifyWebInputFocus(final boolean open, final String tag, final String type, final boolean editable) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                IWebPresentationInfoListener l = infoListener;
                if (l == null) return;
                try { l.onWebInputFocusChanged(open, tag == null ? "" : tag, type == null ? "text" : type, editable);
                } catch (Throwable t) { CLog.w(TAG, t); }}});}

    /**
     * Posted to the main thread like input focus; null type or payload becomes an empty string.
     */
    public void notifyWebMessage(final String type, final String payload) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                IWebPresentationInfoListener l = infoListener;
                if (l == null) return;
                try { l.onWebMessage(type == null ? "" : type, payload == null ? "" : payload);
                } catch (Throwable t) { CLog.w(TAG, t); }}});}

    /**
     * Called from the JS bridge thread with decoded PCM. In passthrough mode the bytes go straight
     * to the listener, are dropped while paused, and a rate other than 48000 is warned about once.
     * Otherwise they are queued into the PCM encoder as 16-bit samples.
     */
    public void feedWebAudioPcm(byte[] pcm, int sampleRate, int channels) {
        if (pcm == null || pcm.length == 0) return;
        if (webAudioPassthrough) {
            if (pushPaused) return;
            if (sampleRate != 48000 && !sampleRateWarned) {
                sampleRateWarned = true;
                CLog.w(TAG, "WebAudio PCM passthrough sampleRate=" + sampleRate
                        + " != 48000, cloud audio may be pitch-shifted (JS AudioContext not at 48k)");
            }
            IScreenCaptureCallbackListener listener = callbackListener;
            if (listener != null) {
                try { listener.onAudioDataCallback(pcm, 0, pcm.length, 0);
                } catch (Throwable t) { CLog.w(TAG, "feedWebAudioPcm(PCM) failed", t);}}
            return;
        }
        // No passthrough and no encoder: the tap is off or the encoder failed to start, so the
        // data is dropped.
        AudioPcmEncoder encoder = webAudioEncoder;
        if (encoder == null) return;
        // One channel or fewer means mono; anything above one is treated as stereo.
        int channelConfig = channels <= 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        try { encoder.enqueuePcm(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, pcm, 0, pcm.length);
        } catch (Throwable t) { CLog.w(TAG, "feedWebAudioPcm failed", t);}}

    /**
     * Posted to the main thread, where WebView calls must run; it does nothing if the presentation
     * or WebView is gone by then.
     */
    public void runOnWebView(final WebViewAction action) {
        if (action == null) return;
        mainHandler.post(new Runnable() {
            @Override public void run() {
                WebCapturePresentation p = presentation;
                if (p == null) return;
                WebView wv = p.webView;
                if (wv == null) return;
                try { action.run(wv);
                } catch (Throwable t) { CLog.w(TAG, t); }}});}

    /** WebView that keeps reporting itself visible and focused so pages keep rendering off-screen. */
    public static final class BackgroundFriendlyWebView extends WebView {
        /**
         * Each override forwards a fixed visible or focused value, whatever the real state is.
         */
        public BackgroundFriendlyWebView(Context context) { super(context); }
        @Override public void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, VISIBLE);
        }
        @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(true);
        }
        @Override public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(VISIBLE);
        }
    }

    /**
     * A Presentation on the virtual display that hosts the WebView. It also holds the per-load
     * state for the pinch-fit logic used with desktop user agents. Its fields are changed on the
     * main thread.
     */
    public static final class WebCapturePresentation extends Presentation {
        public WebView webView;
        public View customView;
        public WebChromeClient.CustomViewCallback customViewCallback;
        /**
         * Pinch fit reached the target scale for the current load.
         */
        public boolean pageLoaded;
        public boolean pinchFitStarted;
        /**
         * Incremented on every page start; async JavaScript callbacks compare it to drop results
         * from an earlier page.
         */
        public int loadGeneration;
        public boolean pageFinished;
        public boolean scaleQueried;
        public int nudgeBudget;
        /**
         * Zero means the page's devicePixelRatio is not yet known. It is set once, from the first
         * settled read, and not reset between pages.
         */
        public volatile float pageScale = 0.0F;
        public int reloadBudget = STALE_REFIT_RELOAD_BUDGET;
        public final WebPresentationCaptureSource owner;
        public final String startUrl;
        public volatile boolean autoFullscreen;
        public final String userAgent;
        public final boolean topCloudCast;
        public final int windowType;
        public final int targetDensityDpi;

        public WebCapturePresentation(WebPresentationCaptureSource owner, Context context, Display display,
                               String url, boolean autoFullscreen, String userAgent, boolean topCloudCast, int windowType, int targetDensityDpi) {
            super(context, display);
            this.owner = owner; this.startUrl = url; this.autoFullscreen = autoFullscreen;
            this.userAgent = userAgent; this.topCloudCast = topCloudCast;
            this.windowType = windowType; this.targetDensityDpi = targetDensityDpi;
        }

        @Override
        public void dismiss() {
            // The WebView is taken out of its parent, stopped and destroyed before the dialog
            // closes; errors are only logged.
            if (webView != null) {
                try {
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    if (parent != null) {
                        parent.removeView(webView);
                    }
                    webView.stopLoading();
                    webView.destroy();
                } catch (Throwable t) {
                    CLog.w(TAG, t);
                }
                webView = null;
            }
            super.dismiss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The window type from the probe is set before any content is added. The WebView gets
            // a context pinned to the display's density and is laid out at exactly the display
            // size.
            super.onCreate(savedInstanceState);
            if (windowType != 0 && getWindow() != null) { getWindow().setType(windowType);}
            webView = new BackgroundFriendlyWebView(densityFixedContext(getContext()));
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setMediaPlaybackRequiresUserGesture(false);
            // Wide-viewport and overview mode are used only for mobile user agents; desktop pages
            // are sized by the pinch-fit logic instead.
            if (!topCloudCast) { settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);}
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            if (userAgent != null && !userAgent.isEmpty()) {
                try { settings.setUserAgentString(userAgent);
                } catch (Throwable t) { CLog.w(TAG, t);}}
            // The bridge is exposed only under a non-empty name; the Builder's default is "", so
            // by default pages get no bridge.
            if (owner.jsBridgeName != null && !owner.jsBridgeName.isEmpty()) { webView.addJavascriptInterface(new WebJsBridge(), owner.jsBridgeName);}
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    CLog.i(TAG, "presentation page finished " + url);
                    // refitViewport runs before checkPinchScale, and checkPinchScale only acts
                    // when a fit already finished during this load.
                    pageFinished = true;
                    refitViewport(view);
                    checkPinchScale(view);
                    if (autoFullscreen) {WebVideoAutoFullscreen.installAutoFullscreen(view);}
                    if (owner != null) { owner.notifyPageInfoUpdated(true);}
                }

                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    if (owner != null) { owner.notifyPageInfoUpdated(false);}
                }

                // Resets all per-load state and refills the nudge budget, so callbacks still
                // pending from the previous page are ignored.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) { pageLoaded = false; pinchFitStarted = false; loadGeneration++; nudgeBudget = STALE_VIEWPORT_NUDGE_BUDGET; pageFinished = false; scaleQueried = false;
                    refitViewport(view);
                    if (owner != null) { owner.notifyPageInfoUpdated(false);}
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Both overloads share shouldSwallowUrl; returning true cancels the
                    // navigation.
                    String destination = request == null || request.getUrl() == null ? null : request.getUrl().toString();
                    return shouldSwallowUrl(view, destination);}

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) { return shouldSwallowUrl(view, url);}

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The legacy callback is used only below API 23; from API 23 the request-based
                    // one below handles errors.
                    if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) { return;}
                    if (owner != null) { owner.notifyMainFrameError(errorCode, description, failingUrl);}}

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only main-frame failures are reported; subresource errors are ignored.
                    if (request == null || !request.isForMainFrame()) { return;}
                    int errorCode = error == null ? 0 : error.getErrorCode();
                    CharSequence description = error == null ? null : error.getDescription();
                    String failingUrl = request.getUrl() == null ? null : request.getUrl().toString();
                    if (owner != null) { owner.notifyMainFrameError(errorCode, description == null ? null : description.toString(), failingUrl);}}});
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Page console output goes to the log; returning true marks the message as
                    // handled.
                    if (consoleMessage != null && consoleMessage.message() != null) {  CLog.i(TAG, "[js] " + consoleMessage.message()); }
                    return true;
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // A second fullscreen request while one is showing is refused at once.
                    // Otherwise the WebView is hidden and the custom view is added to the same
                    // parent at full size, where dispatchTouch then sends touches.
                    CLog.i(TAG, "onShowCustomView (native fullscreen)");
                    if (customView != null) {
                        callback.onCustomViewHidden(); return;
                    }
                    customView = view;
                    customViewCallback = callback;
                    webView.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    if (parent != null) {parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));}
                }

                @Override
                public void onHideCustomView() {
                    // Reverses onShowCustomView and tells the page fullscreen has ended; nothing
                    // happens if no custom view is showing.
                    CLog.i(TAG, "onHideCustomView (exit native fullscreen)");
                    if (customView == null) {return;}
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    if (parent != null) {parent.removeView(customView);}
                    webView.setVisibility(View.VISIBLE);
                    if (customViewCallback != null) {
                        try {customViewCallback.onCustomViewHidden();
                        } catch (Throwable t) { CLog.w(TAG, t); } }
                    customView = null; customViewCallback = null;}

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (owner != null) { owner.notifyPageInfoUpdated(true);}}});
            // A fixed size equal to the display, so the page's layout viewport matches the
            // captured frame.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(owner.displayWidth, owner.displayHeight);
            setContentView(webView, lp);
            webView.loadUrl(startUrl);
        }

        /**
         * Returns a context whose configuration uses the virtual display's dpi, so the page lays
         * out for that density. Example: a device context at 440 dpi with target 160 gets a
         * configuration with densityDpi 160. It returns the base unchanged when the target is 0 or
         * less, already matches, or an error occurs.
         */
        public final Context densityFixedContext(Context base) {
            if (targetDensityDpi <= 0) {
                return base;}
            try {
                Resources res = base.getResources();
                int cur = res.getDisplayMetrics().densityDpi;
                if (cur == targetDensityDpi) {return base;}
                Configuration cfg = new Configuration(res.getConfiguration());
                cfg.densityDpi = targetDensityDpi;
                Context fixed = base.createConfigurationContext(cfg);
                CLog.i(TAG, "web ctx density pinned to VD dpi=" + targetDensityDpi + " (ctxMetrics was " + cur + ")");
                return fixed;
            } catch (Throwable t) { CLog.w(TAG, "densityFixedContext failed, use base", t); return base; }
        }

        /**
         * Only for desktop user agents. A known scale above 1.01 starts a pinch fit, a known scale
         * of 1.01 or less needs nothing, and an unknown scale (0) starts the pixel-ratio query
         * first.
         */
        public final void refitViewport(WebView view) {
            if (!topCloudCast || view == null) return;
            float scale = pageScale;
            if (scale > 1.01f) { startPinchFit(view);
            } else if (scale > 0f) { return;
            } else { queryPixelRatio(view, 0f, PINCH_FIT_DPR_ATTEMPTS);}}

        /** Reads devicePixelRatio until two consecutive reads agree (or attempts run out), then stores it as the page scale. */
        public final void queryPixelRatio(final WebView view, final float lastDpr, final int dprAttemptsLeft) {
            // Stops once another read has already stored the scale.
            if (pageScale > 0f) return;
            try {view.evaluateJavascript("(window.devicePixelRatio||1)", new ValueCallback<String>() {
                        @Override public void onReceiveValue(String value) {
                            if (pageScale > 0f) return;
                            float parsed = 0f;
                            try { parsed = Float.parseFloat(value);
                            } catch (Throwable ignore) {}
                            final float dpr = parsed;
                            // Settles when a positive value equals the previous read, or on the
                            // last attempt. Example: reads 2.75 then 2.75 settle on the second
                            // call. A zero or unparsable value is never accepted, so if the last
                            // read fails the scale stays unknown.
                            boolean settled = dpr > 0f && (dpr == lastDpr || dprAttemptsLeft <= 1);
                            if (!settled) {
                                // The chain ends without retrying when no attempts are left.
                                if (dprAttemptsLeft > 1) { queryPixelRatio(view, dpr, dprAttemptsLeft - 1);}
                                return;
                            }
                            // Only a ratio above 1.01 needs the page zoomed out; lower values are
                            // stored so refitViewport skips them later.
                            pageScale = dpr;
                            if (dpr > 1.01f) { startPinchFit(view);}}});
            } catch (Throwable ignore) {}}

        /**
         * Runs at most once per load, and not after a fit succeeded. Zoom is enabled with the
         * on-screen controls hidden so zoomBy works, then up to 15 attempts run for the current
         * generation.
         */
        public final void startPinchFit(WebView view) {
            if (pageLoaded || pinchFitStarted) {
                return;}
            try { WebSettings settings = view.getSettings();
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
            } catch (Throwable ignore) {}
            pinchFitStarted = true;
            CLog.i(TAG, "pinch fit start rev=6 attempts=" +
                            PINCH_FIT_DURATION_ATTEMPTS + " nudges=" + nudgeBudget + " reloads=" + reloadBudget + " finished=" + pageFinished);
            runPinchFitAttempt(view, PINCH_FIT_DURATION_ATTEMPTS, false, loadGeneration, 0f, 0f);}

        /** Zooms the page out so its visual scale matches 1/devicePixelRatio, retrying while the layout catches up. */
        public final void runPinchFitAttempt(final WebView view, final int attemptsLeft, final boolean sawStale,
                                        final int generation, final float firstVv, final float firstDpr) {
            // The script returns "dpr|innerWidth|visualViewportWidth|scale" and falls back to
            // innerWidth and scale 1 without visualViewport.
            final String js = "(function(){var d=window.devicePixelRatio||1;var lw=window.innerWidth||0;"
                    + "var vv=window.visualViewport;var ww=(vv&&vv.width)||lw;var s=(vv&&vv.scale)||1;"
                    + "return d+'|'+lw+'|'+ww+'|'+s;})()";
            try {view.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override public void onReceiveValue(String value) {
                            // A new page started while this ran, so the result is dropped and the
                            // flag cleared for the new load.
                            if (generation != loadGeneration) { pinchFitStarted = false;
                                return;
                            }
                            float dpr = 0f, lw = 0f, vw = 0f, s = 0f;
                            try {
                                if (value != null) {
                                    // evaluateJavascript returns the string JSON-quoted, so quotes
                                    // are removed before splitting; a result that is not four
                                    // parts leaves everything 0.
                                    String[] p = value.replace("\"", "").trim().split("\\|");
                                    if (p.length == 4) { dpr = Float.parseFloat(p[0]); lw = Float.parseFloat(p[1]);
                                        vw = Float.parseFloat(p[2]); s = Float.parseFloat(p[3]);}}
                            } catch (Throwable t) { dpr = lw = vw = s = 0f;}
                            final float visualWidth = vw > 0f ? vw : lw;
                            final float currentDpr = dpr;
                            // The goal is a visual scale of 1/dpr within 0.015. Example: dpr 2
                            // needs 0.485 to 0.515.
                            boolean fitted = dpr > 0f && s > 0f && Math.abs(s - 1f / dpr) <= 0.015f;
                            if (!fitted && attemptsLeft > 1) {
                                if (dpr > 0f && s > 0f) {
                                    // Zooms by the ratio of target to current scale, limited to
                                    // [0.01, 100]. Example: scale 1 at dpr 2 gives zoomBy(0.5).
                                    view.zoomBy(Math.max(0.01f, Math.min(100f, (1f / dpr) / s)));
                                }
                                // Zooming out should widen the visual viewport; if it has not
                                // grown past the first reading, the layout is treated as stale,
                                // and once seen the flag stays set for the rest of the run.
                                final boolean stale = sawStale || (firstVv > 0f && visualWidth <= firstVv);
                                view.post(new Runnable() { @Override public void run() { runPinchFitAttempt(view, attemptsLeft - 1,
                                        stale, generation, firstVv > 0f ? firstVv : visualWidth, firstDpr > 0f ? firstDpr : currentDpr);}});
                                return;}
                            // The run has ended, either fitted or out of attempts.
                            pinchFitStarted = false;
                            if (fitted) {
                                pageLoaded = true;
                                CLog.i(TAG, "pinch-zoom fit: viewport " + (int) lw + "px scale=" + s + " dpr=" + dpr);
                                return;
                            }
                            // Only a run that saw a stale layout escalates: first a nudge while
                            // the budget lasts, then one reload. Otherwise it just stops.
                            if (sawStale) {
                                if (nudgeBudget > 0) { nudgeViewport(view, lw, visualWidth, s, dpr);
                                } else { reloadAsLastResort(view, lw);}
                            } }});
            } catch (Throwable t) { pinchFitStarted = false;
                CLog.w(TAG, "pinch fit attempt failed", t);}}

        /**
         * Uses the per-presentation reload budget; once it is spent, nothing happens.
         */
        public final void reloadAsLastResort(WebView view, float innerWidth) {
            int left = reloadBudget;
            if (left <= 0) return;
            left--;
            reloadBudget = left;
            CLog.i(TAG, "pinch-zoom fit: stale layout persists after nudges (iw=" + innerWidth + "), reload as last resort (left=" + reloadBudget + ")");
            try { view.reload();
            } catch (Throwable t) { CLog.w(TAG, "stale layout reload failed", t);}}

        /** Shrinks the view by one pixel for a moment so the WebView recomputes a stale viewport. */
        public final void nudgeViewport(final WebView view, float iw, float vv, float scale, float dpr) {
            // Skipped when the view has no layout params, a height of 2 or less, is not visible or
            // not attached to a window; the budget is only used up when a nudge is applied.
            if (nudgeBudget <= 0) return;
            try {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int height = view.getHeight();
                if (lp == null || height <= 2 || view.getVisibility() != View.VISIBLE || view.getWindowToken() == null) {
                    CLog.i(TAG, "pinch-zoom fit: stale viewport but view not nudgeable (h=" + height + " vis=" + view.getVisibility() + "), hold");
                    return;
                }
                // The original layout height is restored 100 ms after the one-pixel shrink.
                final int originalHeight = lp.height;
                lp.height = height - 1;
                view.setLayoutParams(lp);
                nudgeBudget--;
                CLog.i(TAG, "pinch-zoom fit: stale viewport (iw=" + iw + " vv=" + vv + "@" + scale + " dpr=" + dpr + "), nudge resize (left=" + nudgeBudget + ")");
                view.postDelayed(new Runnable() {
                    @Override public void run() {
                        try {
                            ViewGroup.LayoutParams restore = view.getLayoutParams();
                            if (restore != null) {
                                restore.height = originalHeight;
                                view.setLayoutParams(restore);
                            }
                        } catch (Throwable t) { CLog.w(TAG, "viewport nudge restore failed", t);}}}, VIEWPORT_NUDGE_RESTORE_DELAY_MS);
            } catch (Throwable t) { CLog.w(TAG, "viewport nudge failed", t);}}

        /**
         * After a fit on a page whose scale is above 1.01, checks once per load whether the page
         * later changed the zoom. The script returns visualViewport width divided by innerWidth.
         * Example: 960 / 1920 = 0.5 is below 0.985, so the fit restarts; 1.0 or more leaves it
         * alone.
         */
        public final void checkPinchScale(final WebView view) {
            if (!pageLoaded || scaleQueried || pageScale <= 1.01f) return;
            scaleQueried = true; final int generation = loadGeneration;
            final String js = "(function(){var lw=window.innerWidth||0;var vv=window.visualViewport;"
                    + "var ww=(vv&&vv.width)||lw;return (lw>0?ww/lw:1);})()";
            try {view.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override public void onReceiveValue(String value) {
                            if (generation != loadGeneration || !pageLoaded) return;
                            float ratio = 0f;
                            try { ratio = Float.parseFloat(value);
                            } catch (Throwable ignore) {}
                            // Values of 0.05 or less, including a failed parse, are ignored, as
                            // are values of 0.985 or more.
                            if (ratio > 0.05f && ratio < 0.985f) {
                                CLog.i(TAG, "pinch-zoom fit: scale reset after load (factor=" + ratio + "), re-fit");
                                pageLoaded = false; startPinchFit(view);
                            }}});
            } catch (Throwable ignore) {}}

        public final boolean shouldSwallowUrl(WebView view, String url) {
            // null, empty, http, https, about, file, javascript and data addresses load normally;
            // any other scheme, such as intent:, is cancelled and logged.
            if (url == null || url.isEmpty() || url.startsWith("http:") || url.startsWith("https:") || url.startsWith("about:") || url.startsWith("file:") || url.startsWith("javascript:") || url.startsWith("data:")) return false;
            CLog.w(TAG, "presentation swallowed unsupported scheme " + url);
            return true;}

        /**
         * Exposed to page JavaScript under the configured name. Its methods run on a WebView
         * background thread and only forward to the owner, which posts to the main thread or, for
         * audio, feeds the encoder directly.
         */
        public final class WebJsBridge {
            private WebJsBridge() {}

            @JavascriptInterface
            public void post(String type, String payload) {
                if (owner != null) { owner.notifyWebMessage(type, payload);}}

            @JavascriptInterface
            public void onFocus(String tag, String type, boolean editable) {
                if (owner != null) { owner.notifyWebInputFocus(true, tag, type, editable);}}

            @JavascriptInterface
            public void onBlur() {
                if (owner != null) { owner.notifyWebInputFocus(false, "", "", false);}}

            @JavascriptInterface
            public void postAudioPcm(String base64Pcm, int sampleRate, int channels) {
                // Empty or missing data is ignored; Base64 that fails to decode is only logged.
                if (owner == null || base64Pcm == null || base64Pcm.isEmpty()) {
                    return;
                }
                try {
                    byte[] pcm = Base64.decode(base64Pcm, Base64.NO_WRAP);
                    owner.feedWebAudioPcm(pcm, sampleRate, channels);
                } catch (Throwable e) { CLog.w(TAG, "postAudioPcm decode failed", e);}
            }
        }
    }

    /**
     * Defaults: 1280x720 encode size, a 1920x1080 display, 30 fps, 4194304 bps, profile 2 and
     * H.264, with the WebAudio tap and preview-only mode off.
     */
    public static final class Builder {
        public Context context;
        public String url;
        public int width = 1280;
        public int height = 720;
        public int displayWidth = 1920;
        public int displayHeight = 1080;
        public int frameRate = 30;
        public int bitrate = 4194304;
        public int codecProfile = 2;
        public String codecMime = "video/avc";
        public IScreenCaptureCallbackListener callbackListener;
        public SurfaceView previewView;
        public boolean autoFullscreen;
        public String userAgent;
        public MediaProjection mediaProjection;
        public Activity activity;
        public int audioType = 1;
        public String encoderName;
        public String jsBridgeName = "";
        public boolean webAudioTap;
        public boolean previewOnly;

        public Builder setWebAudioTap(boolean webAudioTap) {
            this.webAudioTap = webAudioTap;
            return this;
        }

        public Builder setEncoderName(String encoderName) {
            this.encoderName = encoderName;
            return this;}

        public Builder setAudioType(int audioType) {
            this.audioType = audioType;
            return this;}

        public Builder setMediaProjection(MediaProjection mediaProjection) {
            this.mediaProjection = mediaProjection;
            return this;}

        public Builder setContext(Context context) {
            this.context = context;
            return this;}

        public Builder setUrl(String url) {
            this.url = url;
            return this;}

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;}

        public Builder setDisplaySize(int displayWidth, int displayHeight) {
            this.displayWidth = displayWidth;
            this.displayHeight = displayHeight;
            return this;}

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;}

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;}

        public Builder setCodecProfile(int codecProfile) {
            this.codecProfile = codecProfile;
            return this;}

        public Builder setCodecMime(String codecMime) {
            this.codecMime = codecMime;
            return this;}

        public Builder setCallbackListener(IScreenCaptureCallbackListener callbackListener) {
            this.callbackListener = callbackListener;
            return this;}

        public Builder setPreviewOnly(boolean previewOnly) {
            this.previewOnly = previewOnly;
            return this;}

        public Builder setPreviewView(SurfaceView previewView) {
            this.previewView = previewView;
            return this;}

        public Builder setAutoFullscreen(boolean autoFullscreen) {
            this.autoFullscreen = autoFullscreen;
            return this;}

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;}

        public Builder setJsBridgeName(String jsBridgeName) {
            // An empty or null name is ignored, so the default "" stays and no bridge is added.
            if (!TextUtils.isEmpty(jsBridgeName)) this.jsBridgeName = jsBridgeName;
            return this;}

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;}

        /**
         * Context and URL are required. Both sizes need a positive width that is a multiple of 4
         * and a positive even height; 1282x720 throws here, whereas upgradeToCast would round it
         * down. The frame rate is clamped, not rejected.
         */
        public WebPresentationCaptureSource build() {
            if (context == null) {
                throw new IllegalArgumentException("context is required");
            }
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is required");
            }
            if (width <= 0 || height <= 0 || (width % 4) != 0 || (height % 2) != 0) {
                throw new IllegalArgumentException(
                        "width must be positive multiple of 4, height must be positive even number; got " + width + "x" + height);
            }
            if (displayWidth <= 0 || displayHeight <= 0 || (displayWidth % 4) != 0 || (displayHeight % 2) != 0) {
                throw new IllegalArgumentException(
                        "displayWidth must be positive multiple of 4, displayHeight positive even; got "
                                + displayWidth + "x" + displayHeight);
            }
            // Clamped to [24, 60]: 15 becomes 24, 120 becomes 60, 30 stays.
            int fixedFps = frameRate <= 60 ? Math.max(frameRate, 24) : 60;
            if (fixedFps != frameRate) {
                CLog.i(TAG, "frameRate clamped " + frameRate + " -> " + fixedFps + " (allowed [24,60])");
            }
            frameRate = fixedFps;
            return new WebPresentationCaptureSource(this);
        }
    }
}
