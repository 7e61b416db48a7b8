/*
 * Runs a dedicated EGL thread that draws through an OnEglRenderListener onto a window Surface at a
 * target frame rate. MirrorEglCore holds the settings the thread reads on each loop: surface,
 * shared context, fps, render mode, pause flag and start delay. The thread reaches its owner only
 * through a WeakReference. It makes an EGL context current on a 1x1 offscreen surface, waits out
 * the start delay, then calls init, creates the window surface and reports its size once. It gates
 * the first draw on a source frame for up to 1 s, then draws, waiting for a wake-up in mode 0, and
 * parks for the rest of each frame interval. release sets a stop flag; the thread then tears down
 * EGL and calls the stop listener, then the release listener.
 */
package com.hpplay.component.screencapture.glutils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.encode.CaptureSizeUtils;
import com.hpplay.component.screencapture.encode.OnReleaseCompletionListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

@TargetApi(21)
public class MirrorEglCore {
    private static final String TAG = "MirrorEglCore";
    /**
     * Volatile because setters on other threads write it and the render thread reads it in
     * computeFrameInterval and adjustFpsLimit.
     */
    public volatile int fps = 30;
    public OnEglRenderListener renderListener;
    /**
     * 0 waits for a wake-up before each frame and 1 draws continuously. Any other value makes the
     * thread release EGL and exit.
     */
    public int renderMode = 1;
    public EGLThread renderThread;
    public boolean encoderPaused;
    public EGLContext eglContext;
    public Surface surface;
    public int showPictureInterval = 0;
    /**
     * Set when a new source frame is available.
     */ 
    public volatile boolean frameReady = false;

    

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceAndContext(Surface surface, EGLContext eglContext) {
        this.surface = surface;
        this.eglContext = eglContext;
    }

    public OnReleaseCompletionListener releaseListener;
    public MirrorEglController.IEglPrepareListener prepareListener;


    public void setPrepareListener(MirrorEglController.IEglPrepareListener listener) {
        this.prepareListener = listener;
    }
    public void setEncoderPaused(boolean paused) {
        encoderPaused = paused;
    }
    public void setReleaseCompletionListener(OnReleaseCompletionListener listener) {
        this.releaseListener = listener;
    }
    public void setRender(OnEglRenderListener render) {
        this.renderListener = render;
    }

    /**
     * Set frame rate.
     */ 
    public void setFps(int newFps) {
        // A running thread recomputes its interval only when the value actually changes. Before
        // startRender the value is just stored, and the new thread's constructor computes the
        // interval from it.
        if (renderThread != null && fps != newFps) {
            fps = newFps;
            //Thread running, recompute the frame interval now
            renderThread.refreshFrameInterval();
        } else if (renderThread == null) {
            fps = newFps;
        }
        CLog.i(TAG, "======setFps==" + fps + " isPauseEncoder :" + encoderPaused);
    }

    /**
     * Set render mode.
     */ 
    public void setRenderMode(int renderMode) {
        CLog.i(TAG,"++++++++++++++++renderMode+++++++++++++++++" + renderMode);
        // Requires setRender first; the requestRender that follows only has effect once the thread
        // exists.
        if (this.renderListener == null) {
            throw new RuntimeException("must set render before");
        }
        this.renderMode = renderMode;
        requestRender();
    }

    /**
     * Get EGLContext.
     */ 
    public EGLContext getEglContext() {
        // Throws NullPointerException before startRender or after release, since renderThread is
        // null then. It returns null until the thread has built its EglHelper.
        return renderThread.getEglContext();
    }

    public void requestRender() {
        if (renderThread != null) {
            renderThread.wakeThread();
        }
    }

    /**
     * Called when a new source frame is available.
     */ 
    public void notifyFrameAvailable() {
        // After the first call, every later call returns at once, because the flag is never
        // cleared here.
        if (frameReady) return;
        frameReady = true;
        EGLThread t = renderThread;
        if (t != null) {
            t.wakeWaiter();
        }
    }

    public boolean isNormalMode() {
        return renderMode == 0;
    }

    public static boolean isFrameReadyOf(MirrorEglCore core) {
        return core.frameReady;
    }

    public void setShowPictureInterval(int time) {
        CLog.i(TAG, "======setShowPictureInterval==" + time);
        showPictureInterval = time;
    }

    public void startRender() {
        // Each call creates a new thread. startPending makes it run init and create the window
        // surface on its first loop past the start delay.
        renderThread = new EGLThread(new WeakReference<MirrorEglCore>(this));
        renderThread.setStopListener(prepareListener);
        renderThread.setPriority(Thread.MAX_PRIORITY);
        renderThread.startPending = true;
        renderThread.start();
    }
    
    public static boolean isEncoderPausedOf(MirrorEglCore core) {
        return core.encoderPaused;
    }

    public static int getRenderMode(MirrorEglCore core) {
        return core.renderMode;
    }

    public static int getFps(MirrorEglCore core) {
        return core.fps;
    }

    public static Surface getSurfaceOf(MirrorEglCore core) {
        return core.surface;
    }

    /**
     * Does not wait for the thread. The thread's requestRender sets releaseRequested and wakes it.
     * releaseListener is left set here, so the thread can still report completion after it exits.
     */
    public void release() {
        if (renderThread != null) {
            renderThread.requestRender();
        }
        eglContext = null;
        renderThread = null;
        renderListener = null;
        prepareListener = null;
    }


    public static class EGLThread extends Thread {


        /**
         * Set by wakeThread and consumed by the mode-0 wait, so a wake that arrives while the
         * thread is busy drawing is not lost.
         */
        public final AtomicBoolean wakeRequested = new AtomicBoolean();//True when a wake-up request is pending

        /**
         * Shared by the mode-0 wait and the first-frame gate; notifyAll on it wakes either one.
         */
        public final Object lock = new Object();
        public final Object waitLock = new Object();
        public volatile boolean releaseRequested = false;
        public boolean startPending = false;
        public boolean changePending = false;
        public EglHelper eglHelper = null;
        /**
         * Starts at 33 ms (1000 / 30) and is replaced by computeFrameInterval from the owner's
         * fps.
         */
        public int frameIntervalMs = FRAME_INTERVAL_MIN;
        /**
         * Fractional part of the frame interval, in nanoseconds, added to frameIntervalMs when
         * parking.
         */
        public int frameIntervalNanos = 0;
        public int surfaceWidth;
        public int surfaceHeight;
        /**
         * Fps limit decision and fps timing.
         */ 
        public long lastFpsTimeMs;
        public int frameCount;
        /**
         * EMA of parkNanos overshoot, subtracted from the next sleep.
         */ 
        public long parkOverheadNs = 0L;
        @SuppressLint("NewApi")
        public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
        public EGLSurface tempSurface;
        public long frameStartMs = 0L;
        public long frameEndMs = 0;
        public long reservedTimeMs = 0L;
        /**
         * Start time for the showPictureInterval delay. It is taken at construction, not when the
         * thread starts running.
         */
        public long threadStartMs;
        /**
         * First frame gating.
         */ 
        public boolean firstFrameGated = false;
        public long gateStartMs = 0;
        public WeakReference<MirrorEglCore> ownerRef;
        public MirrorEglController.IEglPrepareListener stopListener;
        public boolean firstFrameDrawn = false;
        /**
         * fps self-degrade.
         */ 
        public int lowFpsSeconds = 0;
        private final static int FRAME_INTERVAL_MIN = 1000 / 30; //default 30fps
        
        public EGLThread(WeakReference<MirrorEglCore> owner) {
            setName("MirrorEglCore");
            threadStartMs = System.currentTimeMillis();
            this.ownerRef = owner;
            computeFrameInterval();
        }

        public EGLContext getEglContext() {
            return eglHelper != null ? eglHelper.getEglContext() : null;
        }

        /**
         * Makes the window surface current and sets the viewport.
         */ 
        public void makeCurrentAndViewport() {
            if (eglSurface != null) {
                eglHelper.makeCurrent(eglSurface);
                GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            }
        }

        /**
         * Initializes the renderer and the window surface once.
         */ 
        public final void startDrawIfNeeded() {
            // Runs once: startPending is cleared before init. If init or surface creation throws,
            // the exception ends the loop in run.
            if (startPending && ownerRef.get().renderListener != null) {
                CLog.i(TAG, "  start draw onCreate ");
                startPending = false;
                ownerRef.get().renderListener.init();
                createWindowSurface(getSurfaceOf(ownerRef.get()));
                makeCurrentAndViewport();
            }
        }

        public void requestRender() {
            // The flag ends the loop at the top of the next pass and stops parkUntilNanos. unpark
            // cuts short a parkNanos, and wakeThread cuts short a lock wait.
            releaseRequested = true;
            LockSupport.unpark(this);
            wakeThread();
        }



        /**
         * Wakes the render thread out of its wait.
         */
        public void wakeThread() {
            try {
                // The flag is set before notifying, so a thread not yet waiting sees it in the
                // mode-0 check and skips the wait.
                wakeRequested.set(true);
                synchronized (lock) {
                    lock.notifyAll();
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }

        /**
         * Called by outer MirrorEglCore when fps changes while running.
         */ 
        public void refreshFrameInterval() {
            computeFrameInterval();
        }


		/**
		 * Called before every draw attempt, even while the encoder is paused, so the listener's
		 * updateFrame keeps running.
		 */
		public final void dispatchRenderStart() {
            OnEglRenderListener listener = ownerRef.get().renderListener;
            if (listener != null) {
                listener.updateFrame();
            }
        }

        /**
         * Waits for first decoded frame (notifyFrameAvailable) with 1s timeout.
         */ 
        public final boolean waitFrameGate() throws InterruptedException {
            // Returns true once the gate is open; false makes run restart its loop. For example, a
            // source frame at 300 ms opens the gate at once, and with no frame it opens at 1000 ms
            // anyway. Each false return waits at most 5 ms on lock, and wakeWaiter ends that wait
            // early.
            if (firstFrameGated) return true;
            MirrorEglCore owner = ownerRef.get();
            if (owner == null) return true;
            long now = System.currentTimeMillis();
            if (gateStartMs == 0) gateStartMs = now;
            long waited = now - gateStartMs;
            if (isFrameReadyOf(owner)) {
                firstFrameGated = true;
                CLog.i(TAG, "[FIRST-FRAME-GATE] source frame arrived after " + waited + "ms, start drawing");
                return true;
            }
            if (waited >= 1000) { // 1s timeout
                firstFrameGated = true;
                CLog.w(TAG, "[FIRST-FRAME-GATE] no source frame within " + waited + "ms, draw anyway (first IDR may be blank)");
                return true;
            }
            synchronized (lock) {
                if (!isFrameReadyOf(owner) && !releaseRequested) {
                    lock.wait(5);
                }
            }
            return false;
        }

        /**
         * Pure wake (no frame drawing) - called by owner on notifyFrameAvailable.
         */ 
        public void wakeWaiter() {
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        /**
         * Counts frames and, once 1000 ms or more have passed since lastFpsTimeMs, computes the
         * rate; 45 frames over 1000 ms gives 45. lastFpsTimeMs starts at 0, so the first
         * measurement divides by the whole epoch time and yields 0.
         */
        public final void drawFrame() throws Exception {
            if (ownerRef.get().renderListener != null && eglHelper != null) {
                frameCount++;
                long now = System.currentTimeMillis();
                long elapsed = now - lastFpsTimeMs;
                if (elapsed >= 1000) {
                    int currentFps = (int) (frameCount * 1000L / elapsed);
                    lastFpsTimeMs = System.currentTimeMillis();
                    CLog.i(TAG, isEncoderPausedOf(ownerRef.get()) + "  ---------- frame fps : " + frameCount + "  " + getFps(ownerRef.get()) + "  mIntervalMs " + frameIntervalMs + "   " + frameIntervalNanos);
                    adjustFpsLimit(currentFps);
                    frameCount = 0;
                    computeFrameInterval();
                }
                ownerRef.get().renderListener.onDrawFrame();
                // Until run marks the first frame drawn, the listener draws twice in this call.
                if (!firstFrameDrawn) {
                    ownerRef.get().renderListener.onDrawFrame();
                }
                if (eglSurface == null) {
                    throw new Exception("  mEglSurface is null !!!");
                }
                // A presentation timestamp from System.nanoTime is attached to each swap unless
                // the window mode is 2.
                if (CaptureSizeUtils.getWindowMode() != 2) {
                    eglHelper.setPresentationTime(eglSurface, System.nanoTime());
                }
                eglHelper.swapBuffers(eglSurface);
            }
        }

        public void releaseEgl() {
            CLog.i(TAG, "egl core release");
            if (eglHelper != null) {
                eglHelper.release(eglSurface, tempSurface);
            }
        }

        @Override
        public void run() {
            // Thread was built without a Runnable, so super.run does nothing.
            super.run();
            firstFrameDrawn = false;
            // Makes dispatchSurfaceChanged report the surface size once after each start.
            changePending = true;
            try {
                eglHelper = new EglHelper(ownerRef.get().eglContext,
                        2);
                tempSurface = eglHelper.createOffscreenSurface(1, 1);
                // A 1x1 offscreen surface is made current so the listener's init can issue GL
                // calls before the window surface exists.
                eglHelper.makeCurrent(tempSurface);
                CLog.i(TAG, "egl core start running");
                try {
                    while (true) {
                        //Determine whether to exit thread
                        if (releaseRequested) {
                            releaseEgl();
                            break;
                        }
                        frameStartMs = System.currentTimeMillis();
                        //Wait for showing picture
                        if (System.currentTimeMillis() - threadStartMs < ownerRef.get().showPictureInterval) {
                            continue;
                        }
                        //Initialize renderer
                        startDrawIfNeeded();
                        //Notify the renderer of the surface size once
                        dispatchSurfaceChanged(surfaceWidth, surfaceHeight);
                        //Wait for the first source frame or the gate timeout
                        if (!waitFrameGate()) continue;
                        // The first frame is drawn without waiting or pacing; later frames branch
                        // on the render mode read fresh each pass.
                        if (firstFrameDrawn) {
                            //Loop render continuously
                            if (getRenderMode(ownerRef.get()) == 0) {
                                //Wait up to 500 ms for a wake-up request
								synchronized (lock) {
									// Waits only if no wake is pending, and for at most 500 ms, so
									// mode 0 still draws about every 500 ms with no wake-ups.
									// Clearing the flag afterwards consumes the request.
									if (!wakeRequested.get())
										lock.wait(500);
								}
                                wakeRequested.set(false);
                                dispatchRenderStart();
                                // Skip drawing while the encoder is paused
                                if (!isEncoderPausedOf(ownerRef.get())) {
                                    drawFrame();
                                }
                                frameEndMs = System.currentTimeMillis();
                                long interval = frameEndMs - frameStartMs;
                                // Pacing example: at 30 fps the interval is 33 ms plus about
                                // 333333 ns. A frame that took 10 ms parks for 23 ms plus that
                                // fraction; a frame over 33 ms is not paced.
                                if (interval < frameIntervalMs) {
                                    parkUntilNanos(frameIntervalMs - (interval), frameIntervalNanos);
                                }
                            } else if (getRenderMode(ownerRef.get()) == 1) {
                                dispatchRenderStart();
                                if(!isEncoderPausedOf(ownerRef.get())){
                                    drawFrame();
                                }
                                frameEndMs = System.currentTimeMillis();
                                long interval = frameEndMs - frameStartMs;
                                if (interval < frameIntervalMs) {
									parkUntilNanos(frameIntervalMs - interval, frameIntervalNanos);
                                }
                            } else {
                                // An unknown mode stops the thread through the same cleanup path
                                // as a normal exit.
                                CLog.i(TAG, "mRenderMode is wrong value");
                                releaseEgl();
                                break;
                            }
                        } else {
                            dispatchRenderStart();
                            if (!isEncoderPausedOf(ownerRef.get())) {
                                drawFrame();
                            }
                            // Set even when paused, so a skipped first draw still counts and the
                            // double draw in drawFrame happens only on the first loop.
                            firstFrameDrawn = true;
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the loop releases EGL and still falls through to the stop
                    // and release callbacks below.
                    CLog.w(TAG, e);
                    releaseEgl();
                }
                // After loop ends, call callback
                if (stopListener != null) {
                    stopListener.onStop();
                    stopListener = null;
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }

            // The release listener runs after the stop listener and is cleared. ownerRef is
            // dropped last, so this thread holds no owner reference once it ends.
            if (ownerRef.get() != null && ownerRef.get().releaseListener != null) {
                ownerRef.get().releaseListener.onReleaseCompleted();
                ownerRef.get().releaseListener = null;
            }
            eglHelper = null;
            ownerRef = null;
        }

        public void setStopListener(MirrorEglController.IEglPrepareListener listener) {
            stopListener = listener;
        }

        
        /**
         * Deadline-anchored wait/sleep until total+extra nanos elapsed.
         */ 
        public final void parkUntilNanos(long millis, long extraNanos) {
            // Deadline-anchored: the remaining time is measured from one start point, so early
            // wake-ups never stretch the total. Each pass sleeps 1 ms short of the deadline, minus
            // the learned overshoot, then spins. Thread.interrupted clears a pending interrupt,
            // which would otherwise make parkNanos return at once. Overshoot samples are clamped
            // to 0..8 ms and averaged 3:1 with the old value; 0 old and 4 ms new gives 1 ms.
            long scheduledStart = System.nanoTime();
            long totalNanos = millis * 1000000L + extraNanos;
            while (!releaseRequested) {
                long elapsed = System.nanoTime() - scheduledStart;
                long remaining = totalNanos - elapsed;
                if (remaining <= 0) {
                    return;
                }
                long sleepNanos = remaining - 1000000L - parkOverheadNs;
                if (sleepNanos > 0L) {
                    long sleepStart = System.nanoTime();
                    LockSupport.parkNanos(sleepNanos);
                    Thread.interrupted();
                    long overshootSample = System.nanoTime() - sleepStart - sleepNanos;
                    if (overshootSample < 0) {
                        overshootSample = 0;
                    } else if (overshootSample > 8000000L) {
                        overshootSample = 8000000L;
                    }
                    parkOverheadNs = (parkOverheadNs * 3L + overshootSample) / 4L;
                }
            }
        }

        /**
         * Splits 1000/fps into whole milliseconds and a nanosecond remainder taken from the
         * float's decimal text. At 60 fps this gives 16 ms plus about 666666 ns, and at 50 fps it
         * gives 20 ms plus 0 ns. An fps of 0 throws ArithmeticException, which is logged, and the
         * old interval stays.
         */
        public final void computeFrameInterval() {
            try {
                if (ownerRef != null && ownerRef.get() != null) {
                    frameIntervalMs = 1000 / getFps(ownerRef.get());
                    String usStr = String.valueOf(1000f / getFps(ownerRef.get()));
                    String str = usStr.split("\\.")[1];
                    frameIntervalNanos = (int) (Float.parseFloat("0." + str) * 1000000F);
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
        }

        public void createWindowSurface(Object surface) {
            // Only one window surface per thread; startPending makes sure this runs once.
            if (eglSurface != EGL14.EGL_NO_SURFACE) {
                throw new IllegalStateException("surface already created");
            }
            eglSurface = eglHelper.createWindowSurface(surface);
            // The size is queried from EGL rather than taken from the controller.
            // dispatchSurfaceChanged passes it on.
            surfaceWidth = eglHelper.querySurface(eglSurface, EGL14.EGL_WIDTH);
            surfaceHeight = eglHelper.querySurface(eglSurface, EGL14.EGL_HEIGHT);
            CLog.d(TAG, String.format("createWindowSurface:size(%d,%d)", surfaceWidth, surfaceHeight));
        }

        public final void dispatchSurfaceChanged(int width, int height) {
            // Reports the size only once after each thread start, since the flag is cleared before
            // the listener call.
            if (changePending && ownerRef.get().renderListener != null) {
                CLog.i(TAG, "  start draw onChange    " + width + "   " + height);
                changePending = false;
                ownerRef.get().renderListener.onRenderChange(width, height);
            }
        }

        /**
         * Drops the frame rate from 60 to 30 fps after 10 consecutive seconds below 50 fps
         * while running at 60 fps in render mode 1 with the encoder not paused.
         */
        public final void adjustFpsLimit(int currentFps) {
            MirrorEglCore eglCore = ownerRef.get();
            if (eglCore == null) {
                return;
            }
            // Example: ten consecutive one-second samples below 50 fps drop the rate to 30 through
            // setFps, which recomputes the interval. Any second at 50 or above resets the count.
            // At 30 fps the check is no longer active, so nothing here raises the rate back to 60.
            boolean downgradeMode = getFps(eglCore) == 60
                    && getRenderMode(eglCore) == 1
                    && !isEncoderPausedOf(eglCore);
            if (!downgradeMode) {
                lowFpsSeconds = 0;
                return;
            }
            if (currentFps < 50) {
                lowFpsSeconds++;
                CLog.i(TAG, "auto-downgrade check: low fps " + currentFps + " (" + lowFpsSeconds + "/10s)");
                if (lowFpsSeconds >= 10) {
                    CLog.i(TAG, "auto-downgrade fps 60->30, sustained 10s below 50fps");
                    lowFpsSeconds = 0;
                    eglCore.setFps(30);
                }
            } else {
                lowFpsSeconds = 0;
            }
        }
    }
}
