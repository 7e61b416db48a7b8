/*
 * Runs a second GL thread that turns the mirror's current texture into I420 frames for a
 * YuvEncodeThread. setEncodeThread must come before startRecording, because startRecording starts
 * that thread and drawFrame does nothing without it. startRecording posts the EGL and renderer
 * set-up to the new thread and returns at once. After that, the caller stores a texture id and
 * matrix in volatile fields, and pause queues one draw that reads them. release stops the encoder
 * on the calling thread and posts the EGL teardown behind any queued draw.
 */
package com.hpplay.component.screencapture.glutils;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.recorder.YuvEncodeThread;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Feeds the local recording from the mirror's texture: on its own GL thread, sharing the mirror's
 * context, each frame the mirror hands over (pause() after setTextureId/setTexMatrix) is drawn
 * at the recording size, read back and converted to I420 for the YUV encoder thread. A frame that
 * comes while the last is still being read is dropped.
 */
public class RecordTextureController {

    private static final String TAG = "RecordTextureController";
    private final int width;
    private final int height;
    private YuvEncodeThread encodeThread;
    private HandlerThread glThread;
    private Handler glHandler;
    private EglHelper eglHelper;
    private EGLSurface eglSurface;
    private MirrorTextureRender render;
    /**
     * A value of -1 means no texture yet, and drawFrame skips any negative id.
     */
    private volatile int textureId = -1;
    /**
     * Holds a private copy made in setTexMatrix, so later writes to the caller's array cannot
     * change a frame that is already queued.
     */
    private volatile float[] texMatrix;
    private volatile boolean released;
    /**
     * This is true from the moment pause posts a draw until that draw ends, so at most one draw
     * waits on the GL thread.
     */
    private volatile boolean drawPending;
    /**
     * The read-back buffer is allocated once on the GL thread and reused for every frame.
     */
    private ByteBuffer rgba;

    public RecordTextureController(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setEncodeThread(YuvEncodeThread thread) {
        encodeThread = thread;
    }

    public void startRecording(final EGLContext sharedContext) {
        glThread = new HandlerThread(TAG);
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glHandler.post(() -> {
            try {
                // The context shares the given one, so texture names from the mirror's context can
                // be sampled here.
                eglHelper = new EglHelper(sharedContext, 0);
                eglSurface = eglHelper.createOffscreenSurface(width, height);
                eglHelper.makeCurrent(eglSurface);
                render = new MirrorTextureRender(width, height, 0);
                render.initProgram();
                render.onRenderChange(width, height);
                // The buffer holds 4 bytes per pixel in native order for glReadPixels; 1280x720
                // gives 3,686,400 bytes.
                rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            } catch (Exception e) {
                CLog.w(TAG, e);
                // A failed set-up marks the controller released, so pause and drawFrame do nothing
                // from then on.
                released = true;
            }
        });
        if (encodeThread != null) {
            // The encoder starts on the caller's thread without waiting for the GL set-up posted
            // above.
            encodeThread.start();
        }
    }

    public void setTextureId(int id) {
        textureId = id;
    }

    public void setTexMatrix(float[] matrix) {
        texMatrix = matrix == null ? null : matrix.clone();
    }

    /**
     * Takes the frame now set: drawn and read back on the GL thread.
     */
    public void pause() {
        // Returns without posting before startRecording, after release, or while a draw is still
        // queued; that last case drops the frame.
        if (released || glHandler == null || drawPending) {
            return;
        }
        drawPending = true;
        glHandler.post(() -> {
            try {
                drawFrame();
            } catch (Exception e) {
                CLog.w(TAG, e);
            } finally {
                // Cleared in finally so that a draw that throws does not block every later frame.
                drawPending = false;
            }
        });
    }

    private void drawFrame() {
        // Render stays null until the GL set-up has finished, so frames sent before then are
        // skipped.
        if (released || render == null || textureId < 0 || encodeThread == null) {
            return;
        }
        render.setTextureId(textureId);
        render.setTexMatrix(texMatrix);
        render.onDrawFrame();
        // clear() resets the position to 0 so that glReadPixels fills the buffer from its start.
        rgba.clear();
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
        byte[] i420 = rgbaToI420(rgba, width, height);
        encodeThread.onVideoDataCallback(ByteBuffer.wrap(i420), width, height, 0, System.nanoTime() / 1000);
    }

    /**
     * RGBA rows (bottom up, as GL reads them) to I420 (top down), BT.601.
     */
    public static byte[] rgbaToI420(ByteBuffer rgba, int width, int height) {
        // I420 holds a full-size Y plane followed by quarter-size U and V planes; 4x2 pixels gives
        // 8 + 2 + 2 = 12 bytes.
        byte[] out = new byte[width * height * 3 / 2];
        int uIndex = width * height;
        int vIndex = uIndex + uIndex / 4;
        for (int y = 0; y < height; y++) {
            // Output row y reads GL row height-1-y, which flips the image upright.
            int row = (height - 1 - y) * width * 4;
            for (int x = 0; x < width; x++) {
                int p = row + x * 4;
                int r = rgba.get(p) & 0xFF;
                int g = rgba.get(p + 1) & 0xFF;
                int b = rgba.get(p + 2) & 0xFF;
                // Integer BT.601 limited range; white (255,255,255) gives (56100+128)>>8 = 219,
                // then +16 = 235.
                out[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Each 2x2 block takes its chroma from its top-left pixel only, with no averaging;
                // white gives U = V = 128.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    out[uIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    out[vIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return out;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        // Set first so that draws still queued return early.
        released = true;
        if (encodeThread != null) {
            encodeThread.stopEncoding();
            encodeThread = null;
        }
        if (glHandler != null) {
            // The EGL teardown runs on the GL thread, where the context is current; quitSafely
            // then stops the looper after it.
            glHandler.post(() -> {
                if (eglHelper != null) {
                    eglHelper.release(eglSurface);
                    eglHelper = null;
                }
                glThread.quitSafely();
            });
            glHandler = null;
        }
    }
}
