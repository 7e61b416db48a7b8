// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the renderer draws nothing. It keeps its target surface and settings, counts the frames it is given,
// reports the first frame and each resolution change to its events, and runs posted tasks on its thread.
package org.twebrtc;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

public class EglRenderer implements VideoSink {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public enum ScaleType { SCALE_FIT, SCALE_CROP, SCALE_FILL }

    protected final String name;
    private final Object lock = new Object();
    private HandlerThread renderThread;
    private Handler renderHandler;
    private RendererCommon.RendererEvents rendererEvents;
    private FrameListener frameListener;
    private float frameListenerFps;
    private Object eglSurface;
    private ScaleType scaleType = ScaleType.SCALE_FIT;
    private final float[] clearColor = new float[4];
    private boolean firstFrameRendered;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private long framesReceived;

    public EglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        synchronized (lock) {
            if (renderThread != null) {
                throw new IllegalStateException(name + "Already initialized");
            }
            this.rendererEvents = rendererEvents;
            renderThread = new HandlerThread(name + "EglRenderer");
            renderThread.start();
            renderHandler = new Handler(renderThread.getLooper());
        }
    }

    public void release() {
        synchronized (lock) {
            if (renderThread != null) {
                renderThread.quitSafely();
                renderThread = null;
                renderHandler = null;
            }
            eglSurface = null;
            frameListener = null;
        }
    }

    public void createEglSurface(Surface surface) {
        synchronized (lock) {
            eglSurface = surface;
        }
    }

    public void createEglSurface(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            eglSurface = surfaceTexture;
        }
    }

    /** Drops the surface on the render thread, then runs the completion (at once when not initialized). */
    public void releaseEglSurface(final Runnable completionCallback) {
        synchronized (lock) {
            if (renderHandler != null) {
                renderHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            eglSurface = null;
                        }
                        completionCallback.run();
                    }
                });
                return;
            }
            eglSurface = null;
        }
        completionCallback.run();
    }

    public boolean hasSurface() {
        synchronized (lock) {
            return eglSurface != null;
        }
    }

    public void setGlClearColorValue(float r, float g, float b, float a) {
        synchronized (lock) {
            clearColor[0] = r;
            clearColor[1] = g;
            clearColor[2] = b;
            clearColor[3] = a;
        }
    }

    public void setScaleType(ScaleType scaleType) {
        synchronized (lock) {
            this.scaleType = scaleType;
        }
    }

    public ScaleType getScaleType() {
        synchronized (lock) {
            return scaleType;
        }
    }

    /** Nothing is drawn, so no bitmap is ever handed to the listener; it is kept for when one is. */
    public void setFrameListener(FrameListener listener, float fps) {
        synchronized (lock) {
            frameListener = listener;
            frameListenerFps = fps;
        }
    }

    /** A new stream begins (the session connected again): its first frame and its size are reported anew. */
    public void resetState() {
        synchronized (lock) {
            firstFrameRendered = false;
            frameWidth = 0;
            frameHeight = 0;
            frameRotation = 0;
        }
    }

    public long getFramesReceived() {
        synchronized (lock) {
            return framesReceived;
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents events;
        boolean first;
        boolean resized;
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        int rotation = frame.getRotation();
        synchronized (lock) {
            framesReceived++;
            events = rendererEvents;
            first = !firstFrameRendered;
            firstFrameRendered = true;
            resized = width != frameWidth || height != frameHeight || rotation != frameRotation;
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
        }
        if (events != null) {
            if (first) {
                events.onFirstFrameRendered();
            }
            if (resized) {
                events.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), rotation);
            }
        }
    }
}
