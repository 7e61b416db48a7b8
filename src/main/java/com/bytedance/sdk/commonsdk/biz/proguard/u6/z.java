package com.bytedance.sdk.commonsdk.biz.proguard.u6;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A Volley request whose answer is the body as a string (Volley's {@link StringRequest}).
 */
public class z extends StringRequest {
    public z(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
