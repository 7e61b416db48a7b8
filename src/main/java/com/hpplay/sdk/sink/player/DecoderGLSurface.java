/*
 * Java side of a native GL renderer that sits between a video decoder and a display Surface.
 * start() passes the display surface, screen DPI and size to native code, which calls
 * initSurfaceTexture back to build a SurfaceTexture on its texture id. start() then wraps that
 * texture in the Surface it returns for the decoder to write into. Each decoded frame fires
 * onFrameAvailable, which hands control to native code. Native code also calls the private methods
 * to read the transform matrix, update or release the texture, and deliver capture, snapshot,
 * black-frame and green-frame events to whichever listeners are set. Public setters only forward
 * to native code.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.hpplay.sdk.source.log.SourceLog;

import java.nio.ByteBuffer;

public class DecoderGLSurface {
    public static final int CAPTURE_TYPE_RECORD = 1;
    public static final int CAPTURE_TYPE_SNAPSHOT = 2;
    public static final int FILTER_TYPE_ANTI_ALIASING = 11;
    public static final int FILTER_TYPE_BRIGHTNESS = 1;
    public static final int FILTER_TYPE_CONTRAST = 2;
    public static final int FILTER_TYPE_DEFAULT = 0;
    public static final int FILTER_TYPE_ENHANCE = 12;
    public static final int FILTER_TYPE_FADE = 9;
    public static final int FILTER_TYPE_HIGH_LIGHT = 5;
    public static final int FILTER_TYPE_HUE = 8;
    public static final int FILTER_TYPE_LIGHT_SENSATION = 4;
    public static final int FILTER_TYPE_SATURATION = 3;
    public static final int FILTER_TYPE_SHADOW = 6;
    public static final int FILTER_TYPE_SHARP = 10;
    public static final int FILTER_TYPE_SUPER_RESOLUTION = 13;
    public static final int FILTER_TYPE_TEMPERATURE = 7;
    public static final int FILTER_TYPE_VIRTUAL_REALITY = 14;
    private static final String TAG = "DecoderGLSurface";
    /**
     * Process-wide value shared by all instances and read or written only through the static
     * accessors; it is not passed to native code here.
     */
    private static float sRenderScale = 1.0f;
    public static int mCastType = 102;
    private Surface mDecoderSurface;
    private Surface mDisplaySurface;
    /**
     * Sixteen floats, the 4x4 matrix that SurfaceTexture.getTransformMatrix fills.
     */
    private float[] mMatrix;
    private OnBlackFrameListener mOnBlackFrameListener;
    private OnCaptureFrameListener mOnCaptureFrameListener;
    private OnGreenFrameListener mOnGreenFrameListener;

    private OnSnapshotListener mOnSnapshotListener;
    private SurfaceTexture mSurfaceTexture;
    // Used by the native layer to hold its context.
    private long nativeContext;
    /**
     * Fires on whatever thread SurfaceTexture chooses for each new decoder frame, and leaves
     * consuming the frame to native code.
     */
    private SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            DecoderGLSurface.this._native_update_texture();
        }
    };

    private native boolean _native_initialize(Surface surface, float xdpi, float ydpi, int width, int height, float horizonDpi, float verticalDpi, boolean admit);

    private native boolean _native_release();

    private native void _native_set_detection(boolean skip);

    private native void _native_set_filter(int type, float value);

    private native void _native_set_flip(boolean flipH, boolean flipV);

    private native void _native_set_scale(float scale);

    private native void _native_set_size(int x, int y, int width, int height);

    private native void _native_set_surface(Surface surface);

    private native void _native_snapshot(int texId, int flag);

    private native void _native_update_texture();

    public interface OnBlackFrameListener {
        void onBlackFrame();
    }

    public interface OnCaptureFrameListener {
        void onCaptureFrame(ByteBuffer data, int size, int index, long pts);
    }

    public interface OnGreenFrameListener {
        void onGreenFrame();
    }

    public interface OnSnapshotListener {
        void onSnapshot(ByteBuffer data, int size, int type, int result);
    }

    public static float getRenderScale() {
        return sRenderScale;
    }

    public static void setRenderScale(float scale) {
        sRenderScale = scale;
    }

    // The private methods below are called from native code.
    private void initSurfaceTexture(int displayTextureID) {
        // Allocated once and reused by getSurfaceMatrix, so each matrix read allocates nothing.
        this.mMatrix = new float[16];
        this.mSurfaceTexture = new SurfaceTexture(displayTextureID);
        this.mSurfaceTexture.setOnFrameAvailableListener(this.onFrameAvailableListener);
    }

    private float[] getSurfaceMatrix() {
        // The matrix reflects the frame most recently latched by updateSurfaceTexture.
        this.mSurfaceTexture.getTransformMatrix(this.mMatrix);
        return this.mMatrix;
    }

    private void updateSurfaceTexture() {
        // updateTexImage must run on the thread whose GL context owns the texture, so native code
        // calls it from its render thread.
        this.mSurfaceTexture.updateTexImage();
    }

    private void releaseSurfaceTexture() {
        // The listener is cleared before release so that no later frame callback reaches
        // _native_update_texture.
        this.mSurfaceTexture.setOnFrameAvailableListener(null);
        this.mSurfaceTexture.release();
    }

    private void onCaptureFrame(ByteBuffer data, int size, int index, long pts) {
        // Copies the field into a local, so a concurrent setter cannot null it between the check
        // and the call; the same pattern is used in the three callbacks below.
        OnCaptureFrameListener listener = this.mOnCaptureFrameListener;
        if (listener != null) {
            listener.onCaptureFrame(data, size, index, pts);
        }
    }

    private void onCaptureSnapshot(ByteBuffer data, int size, int type, int result) {
        OnSnapshotListener listener = this.mOnSnapshotListener;
        if (listener != null) {
            listener.onSnapshot(data, size, type, result);
        }
    }

    private void onBlackFrame() {
        OnBlackFrameListener listener = this.mOnBlackFrameListener;
        if (listener != null) {
            listener.onBlackFrame();
        }
    }

    private void onGreenFrame() {
        OnGreenFrameListener listener = this.mOnGreenFrameListener;
        if (listener != null) {
            listener.onGreenFrame();
        }
    }

    public Surface start(Context context, Surface displaySurface, int width, int height, float horizonDpi, float verticalDpi, boolean admit) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // On failure nothing is stored and null is returned, so callers must check the result
        // before giving it to a decoder.
        if (!_native_initialize(displaySurface, displayMetrics.xdpi, displayMetrics.ydpi, width, height, horizonDpi, verticalDpi, admit)) {
            SourceLog.i(TAG, "start error!");
            return null;
        }
        this.mDisplaySurface = displaySurface;
        // Relies on native initialization having called initSurfaceTexture, so that
        // mSurfaceTexture is set before it is wrapped here.
        this.mDecoderSurface = new Surface(this.mSurfaceTexture);
        return this.mDecoderSurface;
    }

    public void setSurface(Surface surface) {
        _native_set_surface(surface);
    }

    public void setFilter(int type, float value) {
        _native_set_filter(type, value);
    }

    public void setFlip(boolean flipH, boolean flipV) {
        _native_set_flip(flipH, flipV);
    }

    public void setScale(float scale) {
        _native_set_scale(scale);
    }

    public void setDetection(boolean skip) {
        _native_set_detection(skip);
    }

    public void setGLRenderSize(int x, int y, int width, int height) {
        _native_set_size(x, y, width, height);
    }

    public boolean snapshot(int type, int res) {
        // Always returns true; the actual outcome arrives later through
        // OnSnapshotListener.onSnapshot.
        _native_snapshot(type, res);
        return true;
    }

    public void stop() {
        // The native result is ignored; releasing the texture is left to the native callback into
        // releaseSurfaceTexture.
        _native_release();
    }

    /**
     * Passing null stops delivery; the setters below behave the same way.
     */
    public void setOnCaptureFrameListener(OnCaptureFrameListener listener) {
        this.mOnCaptureFrameListener = listener;
    }

    public void setOnSnapshotListener(OnSnapshotListener listener) {
        this.mOnSnapshotListener = listener;
    }

    public void setOnBlackFrameListener(OnBlackFrameListener listener) {
        this.mOnBlackFrameListener = listener;
    }

    public void setOnGreenFrameListener(OnGreenFrameListener listener) {
        this.mOnGreenFrameListener = listener;
    }
}
