/* Stand-in for the Pangle ad SDK (not the vendor's code): the controller of an ad's interaction layer;
   keeps what the layer hands it and hands close events to the event listener. */
package com.bytedance.sdk.openadsdk.core.control;

import android.view.View;

import com.bytedance.sdk.openadsdk.bridge.event.broadcast.listener.BroadcastEventListener;
import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

public class InteractController {
    private final MaterialMeta materialMeta;
    private BroadcastEventListener eventListener;
    private View webView;
    private int triggerCount;
    private boolean closed;

    public InteractController(MaterialMeta materialMeta) {
        this.materialMeta = materialMeta;
    }

    public void setEventListener(BroadcastEventListener listener) {
        this.eventListener = listener;
    }

    public void setWebView(View webView) {
        this.webView = webView;
    }

    public void handleTrigger(MaterialMeta meta) {
        triggerCount++;
    }

    public void handleClose() {
        closed = true;
    }
}
