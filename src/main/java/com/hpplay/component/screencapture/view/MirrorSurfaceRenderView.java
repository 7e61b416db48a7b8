/*
 * A SurfaceView that draws a shared EGL texture through a MirrorFboRender once its surface exists.
 * The EGLContext constructors build the render and a MirrorEglCore; surfaceCreated then binds the
 * holder's surface and the shared context to the core and starts rendering. Texture id and matrix
 * updates go straight to the render.
 */
package com.hpplay.component.screencapture.view;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hpplay.component.common.utils.CLog;
import com.hpplay.component.screencapture.glutils.MirrorEglCore;
import com.hpplay.component.screencapture.glutils.MirrorFboRender;
import com.hpplay.component.screencapture.glutils.MirrorTextureRender;

public class MirrorSurfaceRenderView extends SurfaceView implements IRenderViewInterface {
    private static final String TAG = "MirrorSurfaceRenderView";
    private MirrorTextureRender mMirrorRender;
    private MirrorEglCore mMirrorEglCore;
    private EGLContext mEglContext;

    public MirrorSurfaceRenderView(Context context, EGLContext eglContext, int width, int height) {
        this(context, eglContext, width, height, 0);
    }

    /**
     * Only the constructors taking an EGLContext create the render and core; views built from an
     * AttributeSet alone keep both null, which the null checks below absorb.
     */
    public MirrorSurfaceRenderView(Context context, EGLContext eglContext, int width, int height, int dimensionType) {
        this(context, null);
        mEglContext = eglContext;
        mMirrorRender = new MirrorFboRender(width, height, dimensionType);
        init();
    }

    public MirrorSurfaceRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MirrorSurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs after the this() chain returns, so the callback field initializer has already run and
     * the callback is non-null when registered.
     */
    private void init() {
        mMirrorEglCore = new MirrorEglCore();
        mMirrorEglCore.setRender(mMirrorRender);
        mMirrorEglCore.setRenderMode(0);
        getHolder().addCallback(callback);
    }

    public SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        // The core is handed a Surface only here, once the holder has one.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            CLog.i(TAG, ">>>>>surfaceCreated>>>>>");
            Surface surface = holder.getSurface();
            if (mMirrorEglCore != null) {
                mMirrorEglCore.setSurfaceAndContext(surface, mEglContext);
                mMirrorEglCore.startRender();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            CLog.i(TAG, ">>>>>surfaceChanged>>>>>");

        }

        // Only logs; the core is released through SecondMirrorView.release, not when the surface
        // is destroyed.
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            CLog.i(TAG, ">>>>>surfaceDestroyed>>>>>");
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
