/*
 * Receives renderer callbacks for one render view and events for its session, and registers itself
 * as a session observer when constructed. When the session connects, it resets the renderer state.
 * It reports the delay to the first rendered frame once and then enables the TimingBuffer.
 * Resolution changes become a VIDEO_STREAM_CONFIG_CHANGED session event plus a ViewPort size
 * update on the UI thread.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.ThreadUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.data.VideoStreamConfig;
import com.tencent.tcr.sdk.api.view.TcrRenderView;
import com.tencent.tcr.sdk.hide.ViewPort;
import com.tencent.tcr.sdk.hide.ViewPortSizeTask;

import com.tencent.tcr.sdk.plugin.manager.TimingBuffer;
import com.tencent.tcr.sdk.plugin.webrtc.PerfValueCollector;
import com.tencent.tcr.sdk.plugin.webrtc.SurfaceRenderView;
import com.tencent.tcr.sdk.plugin.webrtc.TextureRenderView;

import org.twebrtc.RendererCommon;

public class RendererEventHandler implements RendererCommon.RendererEvents, TcrSession.Observer {
    public final RenderViewImpl renderView;
    public final TcrSessionImpl session;
    /**
     * Cleared after the first onFirstFrameRendered call, so the timing and buffer steps run once
     * per handler.
     */
    public boolean awaitingFirstFrame = true;

    public RendererEventHandler(RenderViewImpl renderView, TcrSessionImpl session) {
        this.renderView = renderView;
        this.session = session;
        session.addObserver(this);
    }

    @Override
    public void onEvent(TcrSession.Event event, Object data) {
        if (event == TcrSession.Event.STATE_CONNECTED) {
            LogUtils.i("RendererEventHandler", "onEvent() event=" + event + " postDelayed");
            // Uses the session's current render view, which may differ from this handler's own
            // renderView.
            TcrRenderView v = (RenderViewImpl) this.session.getRenderView();
            if (v != null) {
                if (v.mTcrRenderViewType == TcrRenderView.TcrRenderViewType.SURFACE) {
                    ((SurfaceRenderView) v.mRenderView).renderer.resetState();
                } else {
                    ((TextureRenderView) v.mRenderView).renderer.resetState();
                }
            }
        }
    }

    @Override
    public void onFirstFrameRendered() {
        TcrRenderView.Observer observer = renderView.getObserver();
        if (observer != null) {
            observer.onFirstFrameRendered();
        }
        if (awaitingFirstFrame) {
            final ReconnectState state = ReconnectState.InstanceHolder.instance;
            // ReconnectState is a shared singleton, so once any handler has recorded the
            // first-frame delay, later handlers only log.
            if (state.started) {
                LogUtils.d("TimeCost", "onFirstFrameRendered() mFirstFrameRendered=true");
            } else {
                long lastActiveTime = state.lastActiveTime;

                // The delay is measured from the stored lastActiveTime; for example, a
                // lastActiveTime 850 ms before now yields 850, which is stored in the perf values
                // and reported as first_frame.
                long timeCost = System.currentTimeMillis() - lastActiveTime;
                LogUtils.i("TimeCost", "First Frame rendered: " + timeCost);

                PerfValueCollector.InstanceHolder.INSTANCE.perfValues.firstFrameRenderDelay = timeCost;

                TcrReporter.InstanceHolder.instance.addRecordWithValue("first_frame", Long.valueOf(timeCost));

                state.started = true;
            }
            TimingBuffer buf = TimingBuffer.TimingHolder.instance;
            // Both flags change under the buffer's monitor, so other threads see them as one
            // update.
            synchronized (buf) {
                buf.enabled = true;
                buf.flushing = false;
            }
        }
        awaitingFirstFrame = false;
    }

    @Override
    public void onFrameResolutionChanged(final int videoWidth, final int videoHeight,
                                         final int rotation) {
        // Observers are notified from the UI thread, and the ViewPort size update is handed to the
        // UI thread as a separate ViewPortSizeTask with the same width and height.
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                TcrSessionImpl session = RendererEventHandler.this.session;
                LogUtils.i("TcrSessionImpl", "videoWidth = " + videoWidth + ", videoHeight = " + videoHeight
                        + ",rotation=" + rotation);
                VideoStreamConfig config = new VideoStreamConfig(videoWidth, videoHeight);
                session.notifyObservers(TcrSession.Event.VIDEO_STREAM_CONFIG_CHANGED, config);
                ViewPort viewPort = ViewPort.Holder.INSTANCE;
                ThreadUtils.runOnUiThread(new ViewPortSizeTask(viewPort, videoWidth, videoHeight));
            }
        });
    }

    @Override
    public void onFrozenUpdated(boolean isFrozen) {
        // do nothing
    }

    @Override
    public void onStats(int w, int h, float fps, long r, long s) {
        // do nothing
    }
}
