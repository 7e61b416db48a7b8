/*
 * Runs a codec estimate inside an Activity. start passes this object to manager.a, creates a
 * tester with this object as its callback target, calls init and start on it, then adds a hidden
 * TextureView to the render layout. When the texture becomes available, a Surface is wrapped
 * around it and given to the tester. The a(...) callbacks forward progress and results to the
 * listener and store each result in the shared SuggestEstimatorImpl, and b() shows the view.
 * destroy reverses start: it destroys the tester, passes this object to manager.b, removes the
 * view and releases the Surface.
 */
package com.draletro.estimate.codec;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draletro.estimate.CodecEstimator;
import com.draletro.estimate.EstimatorManager;
import com.draletro.estimate.player.d;
import com.draletro.estimate.suggest.SuggestEstimatorImpl;
import com.draletro.estimate.util.c;

public class CodecEstimatorImpl implements
        CodecEstimator, a.b, TextureView.SurfaceTextureListener, com.draletro.estimate.codec.testing.b {

    private final a manager;
    private Surface surface;
    private TextureView textureView;
    private FrameLayout renderLayout;
    private CodecEstimateListener listener;
    private com.draletro.estimate.codec.testing.a tester;
    private final SuggestEstimatorImpl suggestEstimator;

    public CodecEstimatorImpl(Context context) {
        manager = a.a();
        // The cast relies on EstimatorManager holding a SuggestEstimatorImpl, which its static
        // field creates; any other type would throw ClassCastException.
        suggestEstimator = (SuggestEstimatorImpl) EstimatorManager.getSuggestEstimator();
    }

    @Override
    public void setCodecEstimateListener(CodecEstimateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRenderLayout(FrameLayout layout) {
        this.renderLayout = layout;
    }

    @Override
    public void start(Activity activity) {
        // A non-null tester marks a run in progress, so calling start again without destroy
        // throws.
        if (tester != null) {
            throw new IllegalStateException("CodecEstimator is running..");
        }
        manager.a(this);
        // 创建估测器
        tester = new com.draletro.estimate.codec.testing.d(activity, this);
        tester.init();
        tester.start();
        // 创建 texture
        textureView = new TextureView(activity);
        textureView.setVisibility(View.GONE);
        textureView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // setRenderLayout must run before start, or renderLayout is null here; index 0 puts the
        // view beneath the layout's existing children.
        renderLayout.addView(textureView, 0, params);
    }

    @Override
    public void destroy() {
        // Requires a prior start, since tester is null before one.
        tester.destroy();
        manager.b(this);

        // Clearing tester lets start run again after destroy.
        tester = null;
        // The texture view is removed from the layout on destroy.
        renderLayout.removeView(textureView);
        // surface is only created once the texture becomes available, so it can still be null if
        // destroy comes before that.
        if (surface != null) {
            surface.release();
        }
    }

    //-----------------tester callback-------------------------------

    @Override
    public void a(CodecEstimateResult result) {
        c.a("CodecEstimator", "onResult: " + result.getModel().toString());
        // The raw level-based result goes into the shared suggest estimator, while the listener
        // receives the VideoEstimateResult that b.a returns for it.
        suggestEstimator.setCodecResult(result);
        if (listener != null) {
            listener.onResult(b.a(result));
        }
    }

    @Override
    public void a(d progress) {
        if (listener != null) {
            // Fields a, b, c, e and f map to totalLength, totalTimes, curLength, curTimes and
            // latency in that order; field d is not passed on.
            listener.onProgress(
                    progress.a, progress.b,
                    progress.c, progress.e,
                    progress.f
            );
        }
    }

    @Override
    public void a(com.draletro.estimate.codec.testing.a tester) {

    }

    @Override
    public void a() {

    }

    //-----------------------surface callback------------------------------
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        c.a("CodecEstimator", "onSurfaceTextureAvailable");
        // A new Surface is wrapped around each available texture and handed to the tester through
        // a(Surface) before tester.a() is called.
        this.surface = new Surface(surface);
        tester.a(this.surface);
        tester.a();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        c.a("CodecEstimator", "onSurfaceTextureSizeChanged");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        c.a("CodecEstimator", "onSurfaceTextureDestroyed");
        // Returning true lets the TextureView release the SurfaceTexture; the Surface wrapper
        // is released in destroy.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        c.a("CodecEstimator", "onSurfaceTextureUpdated");
    }

    @Override
    public void b() {
        // Shows the TextureView, which stays GONE from start until this callback.
        textureView.setVisibility(View.VISIBLE);
    }
}
