/*
 * Android view that shows a session's remote video through either a surface-based or a
 * texture-based render view, chosen by mTcrRenderViewType; every renderer call casts mRenderView
 * to the matching class. The constructor creates a RendererEventHandler, which registers itself as
 * a session observer, and hands it and the decoder EGL context to the renderer. It also adds a
 * debug panel and applies the scale type and rotation held in the shared ViewPort singleton.
 * Window attach and detach keep ActivityMonitor pointed at the hosting Activity, whose foreground
 * flag gates reconnection. release undoes the renderer and observer setup.
 */
package com.tencent.tcr.sdk.plugin.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.PropertyUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.api.view.TcrRenderView;
import com.tencent.tcr.sdk.hide.ViewPort;
import com.tencent.tcr.sdk.plugin.debug.DebugViewHolder;
import com.tencent.tcr.sdk.plugin.manager.ActivityMonitor;
import com.tencent.tcr.sdk.plugin.webrtc.CountDownTask;
import com.tencent.tcr.sdk.plugin.webrtc.CountDownTaskAlt;
import com.tencent.tcr.sdk.plugin.webrtc.MonetEglRenderer;
import com.tencent.tcr.sdk.plugin.webrtc.PerfValueCollector;
import com.tencent.tcr.sdk.plugin.webrtc.SurfaceRenderView;
import com.tencent.tcr.sdk.plugin.webrtc.TextureEglRenderer;
import com.tencent.tcr.sdk.plugin.webrtc.TextureRenderView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.twebrtc.EglRenderer;
import org.twebrtc.ThreadUtils;
import org.twebrtc.VideoSink;

@SuppressLint("ViewConstructor")
public class RenderViewImpl extends TcrRenderView {

    /**
     * Created on first use by setEnableFrameCallback and reused after that; null while frame
     * callbacks are off.
     */
    @Nullable
    public EglRenderer.FrameListener frameListener;

    public final RendererEventHandler eventHandler;

    public RenderViewImpl(@NonNull Context context, TcrRenderViewType type,
                          @NonNull TcrSession session) {
        super(context, type, session);
        // The handler is built before renderer init because init receives it as the renderer's
        // event listener.
        eventHandler = new RendererEventHandler(this, (TcrSessionImpl) session);
        if (mTcrRenderViewType == TcrRenderViewType.SURFACE) {
            ((SurfaceRenderView) mRenderView).init(TcrSdkPlugin.getVideoDecoderEglBaseContext(), eventHandler);
        } else {
            ((TextureRenderView) mRenderView).init(TcrSdkPlugin.getVideoDecoderEglBaseContext(), eventHandler);
        }

        addDebugView(context);

        // The initial scale type and rotation come from ViewPort, so a new view inherits whatever
        // an earlier view set.
        setVideoScaleType(ViewPort.getInstance().getScaleType());
        setVideoRotation(ViewPort.getInstance().getVideoRotation());
    }

    /**
     * Each new view replaces DebugViewHolder.instance with a weak reference to its own panel, so
     * the most recently built view owns the shared debug panel. The panel starts visible only when
     * the log.tag.tcr.enable-debug-view property equals true, ignoring case; otherwise it is GONE.
     */
    public final void addDebugView(Context context) {
        DebugViewHolder.DebugPanel debugPanel = new DebugViewHolder.DebugPanel(context, null, 0);
        addView(debugPanel);
        DebugViewHolder.instance = new WeakReference<>(debugPanel);

        boolean enableDisDebugLog = "true".equalsIgnoreCase(PropertyUtils.getQuickly("log.tag.tcr.enable-debug-view", ""));
        debugPanel.setVisibility(enableDisDebugLog ? View.VISIBLE : View.GONE);
    }

    @Override
    public View createRenderView(TcrRenderViewType type) {
        if (type == TcrRenderViewType.SURFACE) {
            return new SurfaceRenderView(getContext());
        } else {
            return new TextureRenderView(getContext());
        }
    }

    @Nullable
    public Observer getObserver() {
        return mObserver;
    }

    public VideoSink getVideoSink() {
        return (VideoSink) mRenderView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = null;
        Context context = getContext();
        // Walks down the ContextWrapper chain until an Activity is found, since the view may be
        // given a wrapped context such as a theme wrapper. A context that is not a wrapper ends
        // the loop with activity still null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        // Attaching records the Activity weakly, registers the monitor's lifecycle callbacks on
        // its Application and marks the app foreground, which ReconnectTask requires before
        // reconnecting.
        if (activity != null) {
            ActivityMonitor monitor = ActivityMonitor.MonitorHolder.instance;
            monitor.monitoredActivity = new WeakReference<>(activity);
            Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(monitor.lifecycleCallbacks);
            monitor.application = application;
            monitor.foreground = true;
        } else {
            LogUtils.e("TcrRenderView", "onAttachedToWindow() but activity=null");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching unregisters the callbacks and drops both references but leaves
        // monitor.foreground unchanged.
        ActivityMonitor monitor = ActivityMonitor.MonitorHolder.instance;
        Application application = monitor.application;
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(monitor.lifecycleCallbacks);
        }
        monitor.monitoredActivity = null;
        monitor.application = null;
    }

    @Override
    public void release() {
        LogUtils.d("TcrRenderView", "release " + this);
        // Releases the renderer, then removes the event handler from the session's observer list
        // under that list's monitor, so the handler no longer receives session events.
        if (mTcrRenderViewType == TcrRenderViewType.SURFACE) {
            ((SurfaceRenderView) mRenderView).renderer.release();
        } else {
            ((TextureRenderView) mRenderView).renderer.release();
        }
        TcrSessionImpl session = eventHandler.session;
        synchronized (session.observers) {
            session.observers.removeElement(eventHandler);
        }
    }

    @Override
    public void setDisplayDebugView(boolean enable) {
        LogUtils.d("DebugViewManager", "enableDebugView:" + enable);
        DebugViewHolder.DebugPanel debugPanel =
                DebugViewHolder.instance == null ? null : DebugViewHolder.instance.get();
        if (debugPanel != null) {
            // The property forces the panel visible even when enable is false. Hiding uses
            // INVISIBLE, which keeps the panel's layout space, unlike the GONE used in
            // addDebugView.
            debugPanel.setVisibility(enable
                    || "true".equalsIgnoreCase(PropertyUtils.getQuickly("log.tag.tcr.enable-debug-view", ""))
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setEnableFrameCallback(float fps) {
        // Any fps of zero or more turns callbacks on, and a negative fps turns them off by passing
        // a null listener. The listener reads mObserver at each frame, so an observer set later
        // still gets frames.
        if (fps >= 0.0f) {
            if (frameListener == null) {
                frameListener = new EglRenderer.FrameListener() {
                    @Override
                    public void onFrame(Bitmap bitmap) {
                        Observer observer = mObserver;
                        if (observer != null) {
                            observer.onFrame(bitmap);
                        }
                    }
                };
            }
        } else {
            frameListener = null;
        }
        if (mTcrRenderViewType == TcrRenderViewType.SURFACE) {
            ((SurfaceRenderView) mRenderView).renderer.setFrameListener(frameListener, fps);
        } else {
            ((TextureRenderView) mRenderView).renderer.setFrameListener(frameListener, fps);
        }
    }

    @Override
    public void setEnableSuperResolution(boolean enabled) {
        // Before a surface exists, only the flag is stored. With a surface, a change of mode first
        // releases the EGL surface and blocks this thread until the task counts the latch down,
        // then applies the new mode. For example, enabling while surfaceReady is false takes the
        // release path, while enabling when it is already true goes straight to setMonetEnabled.
        if (mTcrRenderViewType == TcrRenderViewType.SURFACE) {
            MonetEglRenderer renderer = ((SurfaceRenderView) mRenderView).renderer;
            if (renderer.surface == null) {
                renderer.surfaceReady = enabled;
            } else {
                if (renderer.surfaceReady != enabled) {
                    CountDownLatch cdl = new CountDownLatch(1);
                    renderer.releaseEglSurface(new CountDownTask(renderer, cdl));
                    ThreadUtils.awaitUninterruptibly(cdl);
                }
                renderer.setMonetEnabled(enabled);
            }
        } else {
            // Same sequence for the texture renderer, keyed on its monetEnabled field.
            TextureEglRenderer renderer = ((TextureRenderView) mRenderView).renderer;
            if (renderer.surface == null) {
                renderer.monetEnabled = enabled;
            } else {
                if (renderer.monetEnabled != enabled) {
                    CountDownLatch cdl = new CountDownLatch(1);
                    renderer.releaseEglSurface(new CountDownTaskAlt(renderer, cdl));
                    ThreadUtils.awaitUninterruptibly(cdl);
                }
                renderer.setMonetEnabled(enabled);
            }
        }
        // Recorded for performance stats whether or not a surface exists yet.
        PerfValueCollector.InstanceHolder.INSTANCE.perfValues.srEnabled = enabled;
    }

    @Override
    public void setVideoRotation(VideoRotation rotation) {
        LogUtils.i("TcrRenderView", "setVideoRotation " + rotation);
        ViewPort viewPort = ViewPort.Holder.INSTANCE;
        // ViewPort is recomputed only when the rotation actually changes, but the debug entry and
        // the renderer are updated on every call.
        if (viewPort.videoRotation != rotation) {
            viewPort.videoRotation = rotation;
            LogUtils.d("ViewPort", String.format(Locale.ENGLISH, "setVideoRotation[%d]",
                    Integer.valueOf(rotation.getValue())));
            viewPort.updateViewPort2();
        }
        String rotationStr = rotation.toString();
        DebugViewHolder.DebugPanel debugPanel =
                DebugViewHolder.instance == null ? null : DebugViewHolder.instance.get();
        if (debugPanel != null) {
            debugPanel.infoView.addEntry("Rotation", rotationStr, false, true);
        }
        if (mTcrRenderViewType == TcrRenderViewType.SURFACE) {
            ((SurfaceRenderView) mRenderView).setVideoRotation(rotation.getValue());
        } else {
            ((TextureRenderView) mRenderView).setVideoRotation(rotation.getValue());
        }
    }

    @Override
    public void setVideoScaleType(@NonNull ScaleType scalingType) {
        LogUtils.d("TcrRenderView", "setScalingType:" + scalingType);
        ViewPort viewPort = ViewPort.Holder.INSTANCE;
        // Same change-only rule for the shared ViewPort; the renderer is always updated.
        if (viewPort.scaleType != scalingType) {
            viewPort.scaleType = scalingType;
            LogUtils.d("ViewPort", String.format(Locale.ENGLISH, "setVideoScaleType[%s]", scalingType));
            viewPort.updateViewPort2();
        }
        if (mTcrRenderViewType == TcrRenderViewType.SURFACE) {
            // Each matched case returns, so the warning below is logged only for a value outside
            // the three mapped ones.
            switch (scalingType) {
                case SCALE_ASPECT_FIT:
                    ((SurfaceRenderView) mRenderView).setScaleType(EglRenderer.ScaleType.SCALE_FIT);
                    return;
                case SCALE_ASPECT_CROP:
                    ((SurfaceRenderView) mRenderView).setScaleType(EglRenderer.ScaleType.SCALE_CROP);
                    return;
                case SCALE_ASPECT_FILL:
                    ((SurfaceRenderView) mRenderView).setScaleType(EglRenderer.ScaleType.SCALE_FILL);
                    return;
            }
        } else {
            switch (scalingType) {
                case SCALE_ASPECT_FIT:
                    ((TextureRenderView) mRenderView).setScaleType(EglRenderer.ScaleType.SCALE_FIT);
                    return;
                case SCALE_ASPECT_CROP:
                    ((TextureRenderView) mRenderView).setScaleType(EglRenderer.ScaleType.SCALE_CROP);
                    return;
                case SCALE_ASPECT_FILL:
                    ((TextureRenderView) mRenderView).setScaleType(EglRenderer.ScaleType.SCALE_FILL);
                    return;
            }
        }
        LogUtils.w("TcrRenderView", "cannot set:" + scalingType);
    }

}
