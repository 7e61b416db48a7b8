/*
 * Handles a failed reconnect HTTP request by logging the error and setting the owner's state back
 * to PENDING_RECONNECT, without calling onReconnectFailure.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.component.utils.LogUtils;

public class ReconnectErrorListener2 implements Response.ErrorListener {

    public final TcrSessionImpl owner;

    public ReconnectErrorListener2(TcrSessionImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtils.w("TcrSessionImpl", "requestReconnectJetson() onErrorResponse() error=" + error);
        owner.state = TcrSessionImpl.SessionState.PENDING_RECONNECT;
    }
}
