/*
 * Volley string request that carries a fixed string body, encoding it as UTF-8 each time Volley
 * asks for the body bytes.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.android.volley.Response;
import com.tencent.tcr.sdk.plugin.network.RedirectStringRequest;
import com.tencent.tcr.sdk.plugin.utils.Charsets2;

public class StringBodyRequest extends RedirectStringRequest {
    public final String body;

    public StringBodyRequest(TcrSessionImpl session, com.android.volley.RequestQueue options, int method, String url,
                             Response.Listener<String> listener, Response.ErrorListener errorListener,
                             String body) {
        super(options, method, url, listener, errorListener);
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        // Non-ASCII text grows when encoded; for example, "é" becomes two bytes.
        return this.body.getBytes(Charsets2.utf8);
    }
}
