package com.alvivan.voiceengine.video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;

/**
 * Stand-in for the YIM engine's capture helper (GL texture capture is a renderer's job, not
 * rebuilt): it runs its own thread and a SurfaceTexture that a virtual display can draw into, and
 * tells the listener of each frame that arrives, with the texture's transform; it converts no
 * texture to YUV.
 */
public class SurfaceTextureHelper {
    public interface OnTextureFrameAvailableListener {
        void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestamp);
    }

    private final HandlerThread thread;
    private final Handler handler;
    private final SurfaceTexture surfaceTexture;
    private final int oesTextureId = 0;
    private OnTextureFrameAvailableListener listener;
    private boolean frameInUse;

    private SurfaceTextureHelper(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture texture) {
                deliverFrame();
            }
        }, handler);
    }

    public static SurfaceTextureHelper create(String threadName, Object sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public Handler getHandler() {
        return handler;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public synchronized void startListening(OnTextureFrameAvailableListener listener) {
        this.listener = listener;
    }

    public synchronized void stopListening() {
        listener = null;
    }

    /** The listener has finished with the frame; the next one may be delivered. */
    public synchronized void returnTextureFrame() {
        frameInUse = false;
    }

    public void textureToYUV(ByteBuffer buffer, int width, int height, int stride, int textureId, float[] matrix) {
        throw new UnsupportedOperationException("texture to YUV needs the engine's GL renderer");
    }

    public void dispose() {
        stopListening();
        surfaceTexture.release();
        thread.quitSafely();
    }

    private void deliverFrame() {
        OnTextureFrameAvailableListener current;
        synchronized (this) {
            if (listener == null || frameInUse) {
                return;
            }
            frameInUse = true;
            current = listener;
        }
        float[] matrix = new float[16];
        surfaceTexture.getTransformMatrix(matrix);
        current.onTextureFrameAvailable(oesTextureId, matrix, surfaceTexture.getTimestamp());
    }
}
