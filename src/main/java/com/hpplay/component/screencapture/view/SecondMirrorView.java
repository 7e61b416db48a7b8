/*
 * A layout that hosts one mirror render view, a SurfaceView or TextureView variant chosen by
 * renderViewType, and forwards texture updates to it. createRenderView builds the view, clears old
 * children and posts the actual addView to the main thread; release tears down the view's EGL core
 * and hides the layout. setRenderViewType must be called before createRenderView to take effect.
 */
package com.hpplay.component.screencapture.view;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.component.common.utils.CLog;

public class SecondMirrorView extends RelativeLayout {
    public static final int RENDERVIEWTYPE_TEXTUREVIEW = 2;
    public static final int RENDERVIEWTYPE_SURFACEVIEW = 1;
    /**
     * Any value other than RENDERVIEWTYPE_TEXTUREVIEW selects the SurfaceView renderer.
     */
    public int renderViewType = RENDERVIEWTYPE_SURFACEVIEW;
    public Context context;
    public IRenderViewInterface renderView;
    public SecondMirrorView(Context context) {
        this(context, null);
    }

    public SecondMirrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondMirrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Set by release and cleared by createRenderView, so a released layout can be reused by
     * creating a new render view.
     */
    public boolean released;

    /**
     * 创建渲染视图，并在主线程中添加到布局。
     */
    public void createRenderView(EGLContext eglContext, int width, int height) {
        released = false;
        setVisibility(View.VISIBLE);
        if (renderViewType == RENDERVIEWTYPE_TEXTUREVIEW) {
            renderView = new MirrorTextureRenderView(context, eglContext, width, height);
        } else {
            renderView = new MirrorSurfaceRenderView(context, eglContext, width, height);
        }
        removeAllViews();
        // getMainExecutor exists from Android P (API 28), so older versions post through a Handler
        // on the main looper instead; either way the runnable reads renderView when it runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    postAddRenderView(SecondMirrorView.this);
                }
            });
        } else {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    postAddRenderView(SecondMirrorView.this);
                }
            });
        }
    }

    public static void postAddRenderView(SecondMirrorView secondMirrorView) {
        secondMirrorView.addRenderView();
    }

    /**
     * Releases only the EGL core; the render view stays a child until the next createRenderView
     * removes it.
     */
    public void release() {
        released = true;
        if (renderView != null && renderView.getMirrorEglCore() != null) {
            renderView.getMirrorEglCore().release();
        }
        setVisibility(GONE);
    }

    public boolean isReleased() {
        return released;
    }

    public void pauseRender() {
        if (renderView != null && renderView.getMirrorEglCore() != null) {
            renderView.getMirrorEglCore().requestRender();
        }
    }

    public final void addRenderView() {
        try {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The cast holds because both IRenderViewInterface implementations here are Views; an
            // addView failure is logged rather than thrown.
            addView((View) renderView, layoutParams);
        } catch (Exception e) {
            CLog.w("SecondMirrorView", e);
        }
    }

    public Object getRenderView() {
        return renderView;
    }

    public void setRenderViewType(int renderViewType) {
        this.renderViewType = renderViewType;
    }

    public void setTexMatrix(float[] mirrorTexMatrix) {
        if (renderView != null) {
            renderView.setTexMatrix(mirrorTexMatrix);
        }
    }

    public void setTextureId(int textureId) {
        if (renderView != null) {
            renderView.setTextureId(textureId);
        }
    }
}
