/* Stand-in for the Pangle ad SDK (not the vendor's code): the base of an ad's interaction layer; attaches
   the layer's view over the ad and tells the host. */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.widget.group.ViewGroupWidget;
import com.bytedance.sdk.openadsdk.core.control.InteractController;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdListener;

public abstract class BaseInteract {
    protected final MaterialMeta materialMeta;
    protected final ExpressAdListener adapter;
    protected boolean isFeedAd;

    protected BaseInteract(MaterialMeta materialMeta, ExpressAdListener adapter) {
        this.materialMeta = materialMeta;
        this.adapter = adapter;
    }

    protected abstract int getInteractType();

    public abstract InteractListener getInteractListener();

    public abstract boolean canShow(int showPercent, int showTime);

    protected void attachInteractView(ViewGroup container, View anchor, View view, boolean isFeed, boolean needDetect,
                                      ViewGroupWidget rootWidget, InteractController controller) {
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (adapter != null) {
            adapter.onViewReady(view);
        }
    }
}
