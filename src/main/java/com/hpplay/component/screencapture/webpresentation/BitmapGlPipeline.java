package com.hpplay.component.screencapture.webpresentation;

import android.graphics.Bitmap;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.glutils.EglHelper;
import com.hpplay.component.screencapture.glutils.MirrorTextureRender;

/**
 * Draws captured view bitmaps into the encoder's input surface on its own GL thread, each with its
 * presentation time. The bitmap is drawn as the renderer's full-frame picture (the path that
 * otherwise shows the hide image), then handed back through the frame's callback.
 */
public class BitmapGlPipeline {

    private static final String TAG = "BitmapGlPipeline";
    private final Surface outputSurface;
    private final int width;
    private final int height;
    private HandlerThread glThread;
    private volatile Handler glHandler;
    private EglHelper eglHelper;
    private EGLSurface eglSurface;
    private MirrorTextureRender render;

    public BitmapGlPipeline(Surface outputSurface, int width, int height) {
        this.outputSurface = outputSurface;
        this.width = width;
        this.height = height;
    }

    public void start() {
        glThread = new HandlerThread(TAG);
        glThread.start();
        Handler handler = new Handler(glThread.getLooper());
        handler.post(() -> {
            try {
                eglHelper = new EglHelper(null, EglHelper.FLAG_RECORDABLE);
                eglSurface = eglHelper.createWindowSurface(outputSurface);
                eglHelper.makeCurrent(eglSurface);
                render = new MirrorTextureRender(width, height, 0);
                render.initProgram();
                render.onRenderChange(width, height);
            } catch (Exception e) {
                CLog.w(TAG, e);
                render = null;
            }
        });
        glHandler = handler;
    }

    /**
     * Draws the bitmap as the frame at presentationTimeUs; done runs once the bitmap is no longer
     * read, whether it was drawn or not.
     */
    public void renderBitmapAsync(final Bitmap bitmap, final long presentationTimeUs, final Runnable done) {
        Handler handler = glHandler;
        if (handler == null || !handler.post(() -> {
            try {
                if (render != null) {
                    render.setScreenHideBitmap(bitmap);
                    render.onDrawFrame();
                    render.clearScreenHide();
                    eglHelper.setPresentationTime(eglSurface, presentationTimeUs * 1000);
                    eglHelper.swapBuffers(eglSurface);
                }
            } catch (Exception e) {
                CLog.w(TAG, e);
            } finally {
                done.run();
            }
        })) {
            done.run();
        }
    }

    public void release() {
        Handler handler = glHandler;
        glHandler = null;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (render != null) {
                render.release();
                render = null;
            }
            if (eglHelper != null) {
                eglHelper.release(eglSurface);
                eglHelper = null;
            }
            glThread.quitSafely();
        });
    }
}
