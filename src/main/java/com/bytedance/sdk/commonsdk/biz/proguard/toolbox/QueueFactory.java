package com.bytedance.sdk.commonsdk.biz.proguard.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Makes Volley request queues.
 */
public final class QueueFactory {
    private QueueFactory() {
    }

    /** A started queue with Volley's default disk cache and network stack. */
    public static RequestQueue create(Context context) {
        return Volley.newRequestQueue(context);
    }
}
