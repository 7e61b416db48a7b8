/* Stand-in for the Pangle ad SDK (not the vendor's code): renders an interaction template; there is no
   template engine here, so a render answers failure on the main thread. */
package com.bytedance.sdk.openadsdk.core.ugeno.express;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.widget.group.ViewGroupWidget;
import com.bytedance.sdk.component.adexpress.listener.DynamicClickListener;
import com.bytedance.sdk.component.adexpress.listener.RenderListener;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.CloseListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractListener;

public class InteractExpressRender {
    public static final int RENDER_UNSUPPORTED = 106;

    protected final Context context;
    protected final MaterialMeta materialMeta;
    protected final UgenExpressConfig config;
    protected final ViewGroup container;
    protected InteractListener interactListener;
    protected DynamicClickListener clickListener;
    protected CloseListener closeListener;
    private boolean destroyed;

    public InteractExpressRender(Context context, MaterialMeta materialMeta, UgenExpressConfig config, ViewGroup container) {
        this.context = context;
        this.materialMeta = materialMeta;
        this.config = config;
        this.container = container;
    }

    public void setInteractListener(InteractListener listener) {
        this.interactListener = listener;
    }

    public void setClickListener(DynamicClickListener listener) {
        this.clickListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void render(RenderListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onRenderFail(RENDER_UNSUPPORTED, "no template engine");
            }
        });
    }

    public ViewGroupWidget getRootWidget() {
        return null;
    }

    public void destroy() {
        destroyed = true;
        interactListener = null;
        clickListener = null;
        closeListener = null;
    }
}
