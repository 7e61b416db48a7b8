/*
 * Runs the decode-capability test and relays its events. start registers with the shared
 * CodecEventDispatcher, creates a TestingEstimatorImpl, and adds a hidden TextureView to the
 * render layout. When that view's SurfaceTexture appears, a Surface is handed to the estimator and
 * rendering begins. A codec result is stored in the shared suggest estimator, converted to a
 * VideoEstimateResult, and passed to the listener. destroy undoes start's registrations and
 * releases the surface.
 */
package com.draletro.lpestimate.codec;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.draletro.lpestimate.CodecEstimator;
import com.draletro.lpestimate.EstimatorManager;
import com.draletro.lpestimate.player.ProgressInfo;
import com.draletro.lpestimate.suggest.SuggestEstimatorImpl;
import com.draletro.lpestimate.codec.testing.TestingEstimator;
import com.draletro.lpestimate.codec.testing.TestingEstimatorImpl;
import com.draletro.lpestimate.codec.testing.TestingListener;
import com.draletro.lpestimate.util.EstimateLog;

public class CodecEstimatorImpl implements   CodecEstimator,
        CodecEventDispatcher.Listener, TextureView.SurfaceTextureListener, TestingListener {

    private TextureView textureView;
    private TestingEstimator estimator;
    private CodecEventDispatcher manager;
    private CodecEstimateListener listener;
    private Surface surface;
    private SuggestEstimatorImpl suggestEstimator;
    private FrameLayout renderLayout;


    /**
     * Takes the dispatcher singleton and the shared suggest estimator from EstimatorManager, so
     * every instance reports into the same place.
     */
    public CodecEstimatorImpl(Context context) {
        manager = CodecEventDispatcher.getInstance();
        suggestEstimator = (SuggestEstimatorImpl) EstimatorManager.getSuggestEstimator();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onCodecResult(CodecEstimateResult result) {
        EstimateLog.log("CodecEstimator", "onResult: " + result.getModel().toString());
        suggestEstimator.setCodecResult(result);
        if(listener != null) {
            listener.onResult(com.draletro.lpestimate.codec.VideoLevelConverter.convert(result));
        }
    }

    @Override
    public void onEstimatorReady(TestingEstimator estimator) {
    }

    @Override
    public void onProgress(ProgressInfo progress) {
        if(listener != null) {
            listener.onProgress(progress.fps, progress.pixFmt, progress.bitrate, progress.width, progress.height);
        }
    }

    @Override
    public void showSurface() {
        textureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        estimator.destroy();
        manager.removeListener(this);
        estimator = null;
        renderLayout.removeView(textureView);
        if(surface != null) {
            surface.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        EstimateLog.log("CodecEstimator", "onSurfaceTextureAvailable");
        this.surface = new Surface(surface);
        estimator.setSurface(this.surface);
        estimator.startRender();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        EstimateLog.log("CodecEstimator", "onSurfaceTextureDestroyed");
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        EstimateLog.log("CodecEstimator", "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        EstimateLog.log("CodecEstimator", "onSurfaceTextureUpdated");
    }

    @Override
    public void setCodecEstimateListener(CodecEstimateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRenderLayout(FrameLayout renderLayout) {
        this.renderLayout = renderLayout;
    }

    /**
     * 开启解调能力测量
     */
    @Override
    public void start(Activity activity) {
        if(estimator != null) {
            throw new IllegalStateException("CodecEstimator is running..");
        }
        manager.addListener(this);
        estimator = new TestingEstimatorImpl(activity, this);
        estimator.init();
        estimator.start();

        textureView = new TextureView(activity);
        textureView.setVisibility(View.GONE);
        textureView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Index 0 places the view behind the layout's other children, filling the layout.
        renderLayout.addView(textureView, 0, param);
    }

}
