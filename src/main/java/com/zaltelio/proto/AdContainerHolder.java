/*
 * Keeps weak references to three views of a native ad layout: an outer container, an inner frame
 * and the ad's native view. addView2 must run first: it adds a new AdContainerLayout to the given
 * parent, records it as the root and stores the native view. initView then places a full-size
 * UMNFrameLayout inside that root and records it as the container. Each step runs at most once per
 * instance, guarded by its own flag, and exceptions are logged instead of thrown.
 */
package com.zaltelio.proto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.core.common.ui.UMNFrameLayout;

import java.lang.ref.WeakReference;

public class AdContainerHolder implements NativeAdViewProvider {
    private boolean isBound = false;
    private boolean isAttached = false;
    /**
     * Weak references let these views be collected along with their screen, so each getter returns
     * null when its reference is unset or already cleared.
     */
    private WeakReference<View> parentGroupRef;
    private WeakReference<ViewGroup> frameRef;
    private WeakReference<ViewGroup> frameGroupRef;
    @Override
    public View getView() {
        return parentGroupRef != null && parentGroupRef.get() != null ? parentGroupRef.get() : null;
    }

    @Override
    public ViewGroup getContainer() {
        return frameRef != null && frameRef.get() != null ? frameRef.get() : null;
    }

    @Override
    public ViewGroup getRootView() {
        return frameGroupRef != null && frameGroupRef.get() != null ? frameGroupRef.get() : null;
    }

    @Override
    public ViewGroup createViewGroup(Context context) {
        UMNFrameLayout groupView = new UMNFrameLayout(context);
        return groupView;
    }

    @Override
    public ViewGroup createContainer(Context context) {
        AdContainerLayout frameLayout = new AdContainerLayout(context);
        return frameLayout;
    }

    @Override
    public void initView(Context context) {
        try {
            // Returns early once a frame is attached, so repeated calls never stack frames inside
            // the root.
            if(isAttached) return;
            if(context == null) return;
            // Without a root from addView2 nothing is added and isAttached stays false, so a later
            // call can still attach the frame.
            if(getRootView() != null) {
                ViewGroup frameLayout = createViewGroup(context);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                this.frameRef = new WeakReference<>(frameLayout);
                ViewGroup rootView = getRootView();
                rootView.addView(frameLayout);
                isAttached = true;
            }
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    @Override
    public void addView2(ViewGroup rootView, View nativeView) {
        try {
            if(isBound) return;
            ViewGroup rootContainer = getRootView();
            if (null != rootContainer) {
                rootContainer.removeAllViews();
            }
            ViewGroup container = createContainer(rootView.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.addView(container);
            frameGroupRef = new WeakReference<>(container);
            // A native view recorded earlier and still reachable is kept, and the new one is
            // ignored.
            if (null != nativeView && null == getView()) {
                parentGroupRef = new WeakReference<>(nativeView);
            }
            isBound = true;
        } catch(Exception e) {
            Logger2.error(e);
        }
    }
}
