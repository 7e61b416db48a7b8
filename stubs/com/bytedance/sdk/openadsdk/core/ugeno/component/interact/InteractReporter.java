/* Stand-in for the Pangle ad SDK (not the vendor's code): interaction reports go to logcat only. */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.util.Log;

import com.bytedance.sdk.openadsdk.core.model.MaterialMeta;

import java.util.Map;

public class InteractReporter {
    private static final String TAG = "InteractReporter";

    public static void reportLoadResult(MaterialMeta meta, boolean success, int interactType, int code) {
        Log.d(TAG, "load type=" + interactType + " success=" + success + " code=" + code);
    }

    public static void reportRenderStart(MaterialMeta meta, int interactType) {
        Log.d(TAG, "render start type=" + interactType);
    }

    public static void reportRenderResult(MaterialMeta meta, boolean success, int interactType, Map<String, Object> extra) {
        Log.d(TAG, "render type=" + interactType + " success=" + success + " extra=" + extra);
    }

    public static void reportRenderError(MaterialMeta meta, boolean success, int interactType, int code, Map<String, Object> extra) {
        Log.d(TAG, "render error type=" + interactType + " code=" + code + " extra=" + extra);
    }
}
