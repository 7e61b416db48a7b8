/*
 * Offers two callback registration methods whose bodies are empty, so any callback passed in is
 * neither stored nor called.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.render;

import android.content.Context;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderView;

public final class DynamicRenderHelper {
    public static void registerCallback(DynamicRenderView.IDynamicRenderCallback callback) {
    }

    public static void registerCallbackWithContext(DynamicRenderView.IDynamicRenderCallback callback, Context context) {
    }
}
