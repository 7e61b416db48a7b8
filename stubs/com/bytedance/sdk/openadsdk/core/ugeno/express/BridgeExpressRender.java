/* Stand-in for the Pangle ad SDK (not the vendor's code): renders a template bridged to the ad's view data. */
package com.bytedance.sdk.openadsdk.core.ugeno.express;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

public class BridgeExpressRender extends InteractExpressRender {
    public BridgeExpressRender(Context context, MaterialMeta materialMeta, UgenExpressConfig config, ViewGroup container) {
        super(context, materialMeta, config, container);
    }
}
