package com.bytedance.sdk.commonsdk.biz.proguard.u6;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Makes Volley request queues.
 */
public final class b0 {
    private b0() {
    }

    /** A started queue with Volley's default disk cache and network stack. */
    public static RequestQueue a(Context context) {
        return Volley.newRequestQueue(context);
    }
}
