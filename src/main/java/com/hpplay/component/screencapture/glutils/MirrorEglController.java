/*
 * Ties a texture renderer to an EGL render thread and gives capture code its controls: frame rate,
 * bitrate, pause, render mode, screenshots, a second mirror view and recording. The constructor
 * registers this object with a MirrorEglCore as its render listener. The core's thread then calls
 * init, onRenderChange, updateFrame and onDrawFrame here, and startRender must be called to start
 * that thread. Each drawn frame's texture id and matrix go to the optional second view and
 * recorder, and any pending screenshot is saved after the draw. A main-looper Handler re-requests
 * a render every 4 seconds while the bitrate is under 4 Mbps and the encoder is not paused.
 */
package com.hpplay.component.screencapture.glutils;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.hpplay.component.common.screencupture.IScreenCaptureCallbackListener;
import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.encode.CaptureSizeUtils;
import com.hpplay.component.screencapture.encode.OnReleaseCompletionListener;
import com.hpplay.component.screencapture.view.SecondMirrorView;

import java.io.File;
import java.lang.ref.WeakReference;

public class MirrorEglController implements OnEglRenderListener {
    private static final String TAG = "MirrorEglController";
    public final MirrorTextureRender textureRender;
    public final MirrorEglCore eglCore;
    public IEglPrepareListener prepareListener;
    public int width, height;
    public int frameRate = 60;
    public int bitrate = Integer.MAX_VALUE;
    public IScreenCaptureCallbackListener screenCaptureListener;
    public int rotation = 0;
    public String screenshotPath;
    public int screenshotWidth;
    public boolean screenshotPending;
    public int screenshotHeight;
    public SecondMirrorView secondMirrorView;
    /**
     * Volatile because it is read and cleared both from the render thread, through
     * releaseCompletionListener, and from the main-thread fallback posted by release.
     */
    public volatile OnReleaseCompletionListener releaseListener;
    public RecordTextureController recordTextureController;
    
    /**
     * Given to eglCore and invoked from the render thread when its loop exits. It first removes
     * every pending handler message, including the 1500 ms fallback posted by release. It then
     * forwards to the caller's listener and clears the field, so a fallback that still runs finds
     * nothing to call.
     */
    public final OnReleaseCompletionListener releaseCompletionListener = new OnReleaseCompletionListener() {
        @Override
        public void onReleaseCompleted() {
            handler.removeCallbacksAndMessages(null);
            if (releaseListener != null) {
                releaseListener.onReleaseCompleted();
                releaseListener = null; // clear dangling reference
            }
        }
    };
    
    public String mirrorType;
    public boolean captureSizeFlag;
    public Handler handler;

    public MirrorEglController(int width, int height, int rotation, int renderMode, boolean mirror, boolean flipY,
                               Surface surface, IEglPrepareListener eglPrepareListener) {
        this.rotation = rotation;
        // Records the portrait state at construction; isCaptureSizeChanged compares the current
        // state against this value.
        captureSizeFlag = CaptureSizeUtils.isPortrait();
        CLog.i(TAG, "MirrorEglController w" + width + "h:" + height + "rotation" + rotation + " renderMode" + renderMode);
        // The callback holds this controller only weakly, so delayed messages queued on the main
        // looper do not keep it strongly reachable through the callback.
        handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback(this));
        this.width = width;
        this.height = height;
        this.prepareListener = eglPrepareListener;
        textureRender = new MirrorTextureRender(width, height, rotation);
        textureRender.configure(mirror, flipY);
        eglCore = new MirrorEglCore();
        eglCore.setSurface(surface);
        // Must come before setRenderMode below, because MirrorEglCore.setRenderMode throws a
        // RuntimeException when no render listener is set.
        eglCore.setRender(this);
        eglCore.setPrepareListener(eglPrepareListener);
        eglCore.setReleaseCompletionListener(releaseCompletionListener);
        eglCore.setRenderMode(renderMode);
    }

    public boolean isEncoderPaused() {
        return paused;
    }

    public boolean paused;

    public boolean isRotated90() {
        return rotation == 90 || rotation == 270;
    }

    public boolean isCaptureSizeChanged() {
        // True only for a 90 or 270 rotation whose portrait state has flipped since construction.
        // For example, rotation 90, built in portrait and now landscape, gives true; rotation 0
        // always gives false.
        return isRotated90() && CaptureSizeUtils.isPortrait() != captureSizeFlag;
    }

    /**
     * Keeps a periodic render request scheduled while the bitrate is below 4 Mbps.
     */ 
    public final void scheduleFpsUpdate() {
        try {
            // 4 * 1024 * 1024 is 4194304. Because bitrate starts at Integer.MAX_VALUE, the
            // periodic render stays off until setBitrate lowers it. Removing before sending keeps
            // at most one pending message and restarts the 4 s countdown on each call, so it fires
            // only after 4 s without a new frame or resume.
            if (bitrate < 4 * 1024 * 1024) {
                handler.removeMessages(MSG_MODIFY_FPS_UPDATE_FRAME);
                handler.sendEmptyMessageDelayed(MSG_MODIFY_FPS_UPDATE_FRAME, FPS_UPDATE_FRAME_TIME);
            } else {
                if (handler.hasMessages(MSG_MODIFY_FPS_UPDATE_FRAME)) {
                    handler.removeMessages(MSG_MODIFY_FPS_UPDATE_FRAME);
                }
            }
        } catch (Exception e) {
            CLog.w(TAG, e);

        }
    }

    public void pauseTextureRender() {
        if (textureRender != null) {
            textureRender.clearScreenHide();
        }
    }

    public void startRender() {
        if (eglCore != null) {
            eglCore.startRender();
        }
    }

    public void resumeTextureRender() {
        if (textureRender != null) {
            textureRender.stopDrawing();
        }
    }

    public void stopTextureRender() {
        if (textureRender != null) {
            textureRender.startDrawing();
        }
    }

    private void runPendingRelease() {
        if (releaseListener != null) {
            releaseListener.onReleaseCompleted();
            releaseListener = null; 
        }
    }

    public void release(OnReleaseCompletionListener cb) {
        // Order matters here. The callback is stored first, then the handler is cleared and a 1.5
        // s fallback is posted. Only then is eglCore released, which makes the render thread exit
        // and call releaseCompletionListener. Whichever happens first delivers the completion to
        // cb.
        this.releaseListener = cb;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            runPendingRelease();
        }, 1500);
        if (eglCore != null) {
            eglCore.release();
        }
        if (secondMirrorView != null) {
            secondMirrorView.release();
        }
        if (recordTextureController != null) {
            recordTextureController.release();
        }
        if (textureRender != null) {
            textureRender.release();
        }
        screenCaptureListener = null;
        prepareListener = null;
        // Zeroed sizes are what onDrawFrame would pass to saveFrame if another frame were drawn
        // after this point.
        width = 0;
        height = 0;
    }


    @Override
    public void onDrawFrame() {
        try {
            if (textureRender != null) {
                textureRender.onDrawFrame();
                //Screenshot
                if (screenshotPending) {
                    screenshotPending = false;
                    if (screenCaptureListener != null) {
                        screenCaptureListener.onScreenshot(GlUtil.saveFrame(new File(screenshotPath),
                                screenshotWidth, screenshotHeight, width, height));
                    }
                }
                //Second screen mirroring
                if (secondMirrorView != null) {
                    secondMirrorView.setTextureId(textureRender.getTextureId());
                    secondMirrorView.setTexMatrix(textureRender.getTexMatrix());
                    secondMirrorView.pauseRender();
                    
                    // Once the second view reports itself released, FBO rendering is turned off
                    // and the reference is dropped, so later frames skip this block.
                    if (secondMirrorView.isReleased()) {
                        textureRender.disableFboRender();
                        secondMirrorView = null;
                    }
                }
                //Recording
                if (recordTextureController != null &&
                        !recordTextureController.isReleased()) {
                    recordTextureController.setTextureId(textureRender.getTextureId());
                    recordTextureController.setTexMatrix(textureRender.getTexMatrix());
                    recordTextureController.pause();
                }
                
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    public EGLContext getEglContext() {
        return eglCore.getEglContext();
    }

    /**
     * Get frame rate.
     */ 
    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public void init() {
        textureRender.setOnFrameAvailableListener(frameAvailableListener);
        textureRender.init();
        if (prepareListener != null) {
            prepareListener.onSurfaceReady(textureRender.getSurface());
        }
    }

    public boolean isSurfaceReady() {
        return textureRender != null ? textureRender.isScreenHidden() : false;
    }

    public void setScreenCaptureListener(IScreenCaptureCallbackListener listener) {
        textureRender.setCaptureListener(listener);
    }

    public void setSecondMirrorView(SecondMirrorView autoResizingTextureView) {
        try {
            this.secondMirrorView = autoResizingTextureView;
            if (secondMirrorView != null) {
                // Needs startRender to have run first, because eglCore.getEglContext dereferences
                // the render thread. An exception here is caught and logged, and the view stays
                // assigned.
                secondMirrorView.createRenderView(eglCore.getEglContext(), width, height);
            }
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    public void setShowPictureInterval(int interval) {
        CLog.i(TAG, "setShowPictureInterval " + interval);
        if (eglCore != null) {
            eglCore.setShowPictureInterval(interval);
        }
    }

    public void setRecordTextureController(RecordTextureController recordTextureController) {
        try {
            this.recordTextureController = recordTextureController;
            // As with setSecondMirrorView, this needs a started render thread. The controller is
            // stored before startRecording, so it is kept even if startRecording throws.
            recordTextureController.startRecording(getEglContext());
        } catch (Exception e) {
            CLog.w(TAG, e);
        }
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        CLog.i(TAG, "=====> mirror egl controller setBitrate " + this.bitrate);
    }

    @Override
    public void onRenderChange(int width, int height) {
        if (textureRender != null) {
            textureRender.onRenderChange(width, height);
        }
    }

    @Override
    public void updateFrame() {
        if (textureRender != null) {
            textureRender.updateFrame();
        }
    }

    public void setWatermarkText(String text) {
        if (textureRender != null) {
            textureRender.setMimeType(text);
        }
    }

    public void setWatermarkBitmap(Bitmap bitmap) {
        if (textureRender != null) {
            textureRender.setScreenHideBitmap(bitmap);
        }
    }

    
    public void startScreenshot(String filePath, int width, int height,
                                IScreenCaptureCallbackListener listener) {
        this.screenshotPath = filePath;
        this.screenshotHeight = height;
        this.screenshotWidth = width;
        // The screenshot is taken inside the next onDrawFrame; requestRender only wakes the thread
        // so that draw comes sooner in render mode 0.
        this.screenshotPending = true;
        if (eglCore != null) {
            eglCore.requestRender();
        }
        this.screenCaptureListener = listener;
    }

    public void setFrameRate(int frameRate) {
        CLog.i(TAG, "setFrameRate " + frameRate);
        // Caps the rate at 60, so 90 becomes 60 and 25 stays 25. Lower values are not checked
        // here.
        if (frameRate >= 60) {
            frameRate = 60;
        }
        this.frameRate = frameRate;
        if (eglCore != null) {
            eglCore.setFps(frameRate);
        }
    }

    public void setMirrorType(String type) {
        this.mirrorType = type;
        CLog.i(TAG, ">>>>>>>>setMirrorType>>>>>>>>" + this.mirrorType);
        if (eglCore != null) {
            // "smooth", in any letter case, selects mode 1, where the thread draws on its own
            // schedule. Any other value, null included, selects mode 0, where each frame waits up
            // to 500 ms for a wake-up.
            if ("smooth".equalsIgnoreCase(mirrorType)) {
                eglCore.setRenderMode(1);
            } else {
                eglCore.setRenderMode(0);
            }
        }
    }


    /**
     * Set pause flag.
     */ 
    public synchronized void setPaused(boolean b) {
        CLog.i(TAG, "pauseEncoder ---- > " + b);
        paused = b;
        if (eglCore != null) {
            eglCore.setEncoderPaused(b);
        }
        // Resuming requests an immediate render and restarts the 4 s periodic timer, since the
        // timer chain stops while paused.
        if (!b && eglCore != null) {
            eglCore.requestRender();
            scheduleFpsUpdate();
        }
    }
    
    //Texture available
    public SurfaceTexture.OnFrameAvailableListener frameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Mark the new frame as ready and wake the render thread.
            if (eglCore != null) {
                eglCore.notifyFrameAvailable();
            }
            if (eglCore != null && !paused &&
                    eglCore.isNormalMode()) {
                eglCore.requestRender();
                scheduleFpsUpdate();
            }
        }
    };


    private static final int MSG_MODIFY_FPS_UPDATE_FRAME = 1;
    /**
     * 4000 ms of no new frames before a render is forced.
     */
    private static final int FPS_UPDATE_FRAME_TIME = 4 * 1000;
    
    /**
     * Handler callback holding the controller weakly.
     */ 
    public static class MyHandlerCallback implements Handler.Callback {
        public WeakReference<MirrorEglController> controllerRef;
        
        public MyHandlerCallback(MirrorEglController controller) {
            controllerRef = new WeakReference<>(controller);
        }
        
        @Override
        public boolean handleMessage(Message msg) {
            // If the controller has been collected, the message is ignored.
            if (controllerRef.get() == null) {
                return false;
            }
            try {
                switch (msg.what) {
                    case MSG_MODIFY_FPS_UPDATE_FRAME:
                        //The purpose of this message is that after 4 seconds of screen freeze, it will automatically update to the window and get the frame to draw
                        //This situation should only be that the screen is not updated for a long time
                        CLog.i(TAG, " MSG_MODIFY_FPS_UPDATE_FRAME " + controllerRef.get().isEncoderPaused());
                        // Re-arms itself every 4 s while not paused, without checking the bitrate.
                        // A paused encoder ends the chain until setPaused(false) or a new frame
                        // starts it again.
                        if (controllerRef.get().eglCore != null && !controllerRef.get().isEncoderPaused()) {
                            controllerRef.get().eglCore.requestRender();
                            controllerRef.get().handler.sendEmptyMessageDelayed(MSG_MODIFY_FPS_UPDATE_FRAME, FPS_UPDATE_FRAME_TIME);
                        }
                        break;
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            }
            return false;
        }
    }

    /**
     * onSurfaceReady receives the renderer's input surface from init. onStop is called from the
     * render thread after its loop ends.
     */
    public interface IEglPrepareListener {
        void onSurfaceReady(Surface surface);
        void onStop();
    }
}
