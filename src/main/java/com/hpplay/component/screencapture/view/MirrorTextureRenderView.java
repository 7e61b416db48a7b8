/*
 * A TextureView counterpart of MirrorSurfaceRenderView that draws a shared EGL texture through a
 * MirrorFboRender into the view's SurfaceTexture. The EGLContext constructors build the render and
 * a MirrorEglCore. Once the SurfaceTexture becomes available, it is wrapped in a Surface and bound
 * with the shared context before rendering starts. The texture id and matrix setters forward to
 * the render.
 */
package com.hpplay.component.screencapture.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.glutils.MirrorEglCore;
import com.hpplay.component.screencapture.glutils.MirrorFboRender;
import com.hpplay.component.screencapture.glutils.MirrorTextureRender;

public class MirrorTextureRenderView extends TextureView implements IRenderViewInterface {
    private static final String TAG = "MirrorTextureRenderView";

    private MirrorTextureRender mMirrorRender;
    private MirrorEglCore mMirrorEglCore;
    private EGLContext mEglContext;

    public MirrorTextureRenderView(Context context, EGLContext eglContext, int width, int height) {
        this(context, eglContext, width, height, 0);
    }

    /**
     * dimensionType defaults to 0 through the shorter constructor and is passed unchanged to
     * MirrorFboRender; the AttributeSet constructors leave the render and core null.
     */
    public MirrorTextureRenderView(Context context, EGLContext eglContext, int width, int height, int dimensionType) {
        this(context, null);
        mEglContext = eglContext;
        mMirrorRender = new MirrorFboRender(width, height, dimensionType);
        init();
    }

    public MirrorTextureRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Called only from the EGLContext constructor, after the field initializers have set
     * surfaceTextureListener.
     */
    private void init() {
        mMirrorEglCore = new MirrorEglCore();
        mMirrorEglCore.setRender(mMirrorRender);
        mMirrorEglCore.setRenderMode(0);
        setSurfaceTextureListener(surfaceTextureListener);
    }

    TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            CLog.i(TAG, ">>>>>onSurfaceTextureAvailable>>>>>");
            if (mMirrorEglCore != null) {
                // TextureView supplies a SurfaceTexture, so it is wrapped in a Surface before
                // being passed to setSurfaceAndContext.
                Surface s = new Surface(surface);
                mMirrorEglCore.setSurfaceAndContext(s, mEglContext);
                mMirrorEglCore.startRender();
            }
        }

        // Only logs; nothing here passes the new width and height on to the render or the core.
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            CLog.i(TAG, ">>>>>onSurfaceTextureSizeChanged>>>>>");

        }

        // Returning false tells TextureView not to release the SurfaceTexture itself after this
        // callback.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            CLog.i(TAG, ">>>>>onSurfaceTextureDestroyed>>>>>");
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            CLog.i(TAG, ">>>>>onSurfaceTextureUpdated>>>>>");

        }
    };

    @Override
    public MirrorEglCore getMirrorEglCore() {
        return mMirrorEglCore;
    }

    @Override
    public void setTexMatrix(float[] mirrorTexMatrix) {
        if (mMirrorRender != null) {
            mMirrorRender.setTexMatrix(mirrorTexMatrix);
        }
    }

    @Override
    public void setTextureId(int textureId) {
        if (mMirrorRender != null) {
            mMirrorRender.setTextureId(textureId);
        }
    }
}
