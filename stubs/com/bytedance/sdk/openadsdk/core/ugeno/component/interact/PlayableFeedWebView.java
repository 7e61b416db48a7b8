/* Stand-in for the Pangle ad SDK (not the vendor's code): the playable ad layer of a feed ad; it loads no
   playable here and only keeps its state. */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.control.InteractController;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressAdListener;

import org.json.JSONObject;

public class PlayableFeedWebView extends FrameLayout {
    private final InteractController controller;
    private JSONObject materialMeta;
    private ExpressAdListener listener;
    private boolean started;

    public PlayableFeedWebView(InteractController controller, ViewGroup container) {
        super(container.getContext());
        this.controller = controller;
    }

    public void setMaterialMeta(JSONObject materialMeta) {
        this.materialMeta = materialMeta;
    }

    public void setEasyPlayableListener(ExpressAdListener listener) {
        this.listener = listener;
    }

    public void startPlayable() {
        started = true;
        if (listener != null) {
            listener.onAdStart();
        }
    }

    public void showPlayable() {
        setVisibility(View.VISIBLE);
    }

    public void hidePlayable() {
        setVisibility(View.GONE);
    }

    public void setPlayableVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onVisibleChanged(visible);
        }
    }

    public void destroy() {
        started = false;
        listener = null;
        removeAllViews();
    }
}
