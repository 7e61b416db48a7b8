/*
 * Owns all GL work for the display on one HandlerThread. Every EGL surface, the renderer and the
 * output sizes are touched only from tasks posted to handler. create runs setUp on that thread and
 * blocks until it ends, so getInputSurface is usable once create returns. Each frame-available
 * callback runs onFrame, which latches the frame and then applies the pause, hold and rate gates.
 * A frame that passes is drawn to each present output with one shared timestamp. Changes to
 * outputs are posted, and attaching or detaching the encoder waits for the GL thread; stop posts
 * the teardown and quits the thread.
 */
package com.hpplay.component.screencapture.webpresentation;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.glutils.EglHelper;
import com.hpplay.component.screencapture.glutils.MirrorTextureRender;
import com.hpplay.component.screencapture.glutils.RecordTextureController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One GL thread between the virtual display and its outputs: each display frame (the input
 * surface) is drawn to the preview surface, to the encoder's input surface and, when enabled, read
 * back as I420 for the listener. Frames are gated to the target rate; while paused or held they
 * are taken from the display and dropped.
 */
public class DualOutputGlTee {

    private static final String TAG = "DualOutputGlTee";
    /**
     * Caps how long runAndWait blocks; after that it returns false even if the task still runs
     * later.
     */
    private static final long WAIT_MS = 1000;
    private final HandlerThread glThread = new HandlerThread(TAG);
    private final Handler handler;
    private final int displayWidth;
    private final int displayHeight;
    private EglHelper egl;
    /**
     * A 1x1 surface made current whenever no output is, for latching frames and before destroying
     * a surface.
     */
    private EGLSurface idleSurface;
    private MirrorTextureRender render;
    /**
     * EGL_NO_SURFACE means this output is absent, and draw skips it.
     */
    private EGLSurface encoderSurface = EGL14.EGL_NO_SURFACE;
    private int encoderWidth, encoderHeight;
    private EGLSurface previewSurface = EGL14.EGL_NO_SURFACE;
    private int previewWidth, previewHeight;
    private EGLSurface yuvSurface = EGL14.EGL_NO_SURFACE;
    private int yuvWidth, yuvHeight;
    private IScreenCaptureCallbackListener yuvListener;
    private volatile int targetFrameRate;
    private volatile boolean paused;
    /**
     * A wall-clock deadline in ms; frames before it are latched but not drawn.
     */
    private volatile long holdUntil;
    /**
     * Set on the first frame and never cleared in this class.
     */
    private volatile boolean newFrame;
    private volatile boolean stopped;
    private long lastDrawMs;

    private DualOutputGlTee(int displayWidth, int displayHeight, int frameRate) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.targetFrameRate = frameRate;
        glThread.start();
        handler = new Handler(glThread.getLooper());
    }

    /** Preview only. */
    public static DualOutputGlTee create(int displayWidth, int displayHeight, int frameRate) {
        // With no encoder and a YUV size of 0x0, enableYuvOutput creates no surface, so preview is
        // the only output.
        return create(null, displayWidth, displayHeight, 0, 0, frameRate);
    }

    /** Preview and I420 output (enabled by enableYuvOutput) at the encode size. */
    public static DualOutputGlTee create(int displayWidth, int displayHeight, int encodeWidth, int encodeHeight, int frameRate) {
        DualOutputGlTee tee = create(null, displayWidth, displayHeight, 0, 0, frameRate);
        // Only stored here; enableYuvOutput reads them and passes them to the GL thread.
        tee.yuvWidth = encodeWidth;
        tee.yuvHeight = encodeHeight;
        return tee;
    }

    /** Preview and the encoder's input surface at the encode size. */
    public static DualOutputGlTee create(Surface encoder, int displayWidth, int displayHeight, int encodeWidth,
                                         int encodeHeight, int frameRate) {
        DualOutputGlTee tee = new DualOutputGlTee(displayWidth, displayHeight, frameRate);
        // Set-up runs on the GL thread while the caller waits; if it fails or takes more than
        // WAIT_MS, stop tears everything down.
        if (!tee.runAndWait(() -> {
            tee.setUp();
            if (encoder != null) {
                tee.setEncoder(encoder, encodeWidth, encodeHeight);
            }
        })) {
            tee.stop();
            throw new IllegalStateException("GL set-up failed");
        }
        return tee;
    }

    private void setUp() {
        // A recordable config lets window surfaces from a video encoder take the frames drawn
        // here.
        egl = new EglHelper(null, EglHelper.FLAG_RECORDABLE);
        idleSurface = egl.createOffscreenSurface(1, 1);
        egl.makeCurrent(idleSurface);
        render = new MirrorTextureRender(displayWidth, displayHeight, 0);
        // Every frame the display produces calls onFrame.
        render.setOnFrameAvailableListener(surfaceTexture -> onFrame());
        render.init();
    }

    /** The surface the virtual display draws into. */
    public Surface getInputSurface() {
        // Valid once create returns, because setUp has finished by then.
        return render.getSurface();
    }

    public boolean hasNewFrame() {
        return newFrame;
    }

    public void setHoldMillis(long ms) {
        // For example, setHoldMillis(500) at 10,000 ms drops every frame until 10,500 ms.
        holdUntil = System.currentTimeMillis() + ms;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setTargetFrameRate(int frameRate) {
        targetFrameRate = frameRate;
    }

    public void enableYuvOutput(IScreenCaptureCallbackListener listener) {
        // Uses the size from the five-argument create; after the other factories the size is 0x0
        // and nothing is delivered.
        enableYuvOutputSized(listener, yuvWidth, yuvHeight);
    }

    public void enableYuvOutputSized(IScreenCaptureCallbackListener listener, int width, int height) {
        handler.post(() -> {
            yuvListener = listener;
            setYuvSize(width, height);
        });
    }

    public void requestYuvReconfigure(int width, int height) {
        handler.post(() -> setYuvSize(width, height));
    }

    /**
     * Runs only on the GL thread; it returns after stop, when egl is null.
     */
    private void setYuvSize(int width, int height) {
        if (egl == null) {
            return;
        }
        if (yuvSurface != EGL14.EGL_NO_SURFACE) {
            // The idle surface is made current so the surface being destroyed is not the current
            // one.
            egl.makeCurrent(idleSurface);
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), yuvSurface);
        }
        yuvWidth = width;
        yuvHeight = height;
        // A width or height of 0 or less turns the I420 output off.
        yuvSurface = width > 0 && height > 0 ? egl.createOffscreenSurface(width, height) : EGL14.EGL_NO_SURFACE;
    }

    public void postPreviewSurface(Surface surface, int width, int height) {
        handler.post(() -> {
            if (egl == null) {
                return;
            }
            // A null or invalid Surface leaves the preview at EGL_NO_SURFACE, which turns it off.
            previewSurface = replace(previewSurface, surface);
            previewWidth = width;
            previewHeight = height;
        });
    }

    public boolean attachEncoderSurface(Surface surface, int width, int height) {
        // Blocks until the GL thread has swapped surfaces; it returns false on timeout, after
        // stop, or if the set-up throws.
        return runAndWait(() -> setEncoder(surface, width, height));
    }

    public boolean detachEncoderSurface() {
        // Once this returns true, no later frame draws into the old encoder surface.
        return runAndWait(() -> encoderSurface = replace(encoderSurface, null));
    }

    private void setEncoder(Surface surface, int width, int height) {
        encoderSurface = replace(encoderSurface, surface);
        encoderWidth = width;
        encoderHeight = height;
    }

    private EGLSurface replace(EGLSurface old, Surface surface) {
        if (old != EGL14.EGL_NO_SURFACE) {
            egl.makeCurrent(idleSurface);
            EGL14.eglDestroySurface(EGL14.eglGetCurrentDisplay(), old);
        }
        // A null or invalid Surface gives EGL_NO_SURFACE instead of a window surface.
        return surface == null || !surface.isValid() ? EGL14.EGL_NO_SURFACE : egl.createWindowSurface(surface);
    }

    private void onFrame() {
        if (stopped || render == null) {
            return;
        }
        newFrame = true;
        // updateFrame needs a current context, and the idle surface provides one even when no
        // output exists.
        egl.makeCurrent(idleSurface);
        // The frame is latched before any gate, so a dropped frame is still taken from the
        // display.
        render.updateFrame();
        long now = System.currentTimeMillis();
        int fps = targetFrameRate;
        // At 30 fps the gap is 1000/30 = 33 ms, so a frame 20 ms after the last drawn one is
        // dropped; a rate of 0 turns the gate off.
        if (paused || now < holdUntil || (fps > 0 && now - lastDrawMs < 1000L / fps)) {
            return;
        }
        lastDrawMs = now;
        // Preview, encoder and I420 share one timestamp for each frame.
        long ptsNs = System.nanoTime();
        draw(previewSurface, previewWidth, previewHeight, ptsNs);
        draw(encoderSurface, encoderWidth, encoderHeight, ptsNs);
        if (yuvSurface != EGL14.EGL_NO_SURFACE && yuvListener != null) {
            egl.makeCurrent(yuvSurface);
            // The viewport is reset for each target because each output has its own size.
            render.onRenderChange(yuvWidth, yuvHeight);
            render.onDrawFrame();
            // A new buffer of yuvWidth*yuvHeight*4 bytes is allocated for every frame that is
            // drawn.
            ByteBuffer rgba = ByteBuffer.allocateDirect(yuvWidth * yuvHeight * 4).order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, yuvWidth, yuvHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
            byte[] i420 = RecordTextureController.rgbaToI420(rgba, yuvWidth, yuvHeight);
            yuvListener.onVideoDataCallback(ByteBuffer.wrap(i420), yuvWidth, yuvHeight, 0, ptsNs / 1000);
        }
    }

    private void draw(EGLSurface surface, int width, int height, long ptsNs) {
        if (surface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        egl.makeCurrent(surface);
        render.onRenderChange(width, height);
        render.onDrawFrame();
        // The time in ns is set before the swap so the frame reaching the consumer carries it.
        egl.setPresentationTime(surface, ptsNs);
        egl.swapBuffers(surface);
    }

    private boolean runAndWait(Runnable task) {
        CountDownLatch done = new CountDownLatch(1);
        boolean[] ok = new boolean[1];
        // Returns false without waiting once stopped, or when the post fails because the looper
        // has quit.
        if (stopped || !handler.post(() -> {
            try {
                task.run();
                ok[0] = true;
            } catch (Exception e) {
                CLog.w(TAG, e);
            } finally {
                done.countDown();
            }
        })) {
            return false;
        }
        try {
            // True only if the task finished within WAIT_MS without throwing; the latch makes
            // ok[0] visible here.
            return done.await(WAIT_MS, TimeUnit.MILLISECONDS) && ok[0];
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public void stop() {
        // Set before the teardown is posted, so frames arriving meanwhile return early and
        // runAndWait refuses new tasks.
        stopped = true;
        handler.post(() -> {
            if (render != null) {
                render.release();
                render = null;
            }
            if (egl != null) {
                egl.release(encoderSurface, previewSurface, yuvSurface, idleSurface);
                egl = null;
            }
            // The looper quits after the cleanup above, so later posts to handler fail.
            glThread.quitSafely();
        });
    }
}
