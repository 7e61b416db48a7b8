/*
 * Volley error callback for a reconnect request: it logs the error and puts the shared session
 * back into PENDING_RECONNECT, the only state from which ReconnectTask will start another attempt.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.component.utils.LogUtils;

public class ReconnectErrorListener implements Response.ErrorListener {
    public final TcrSessionImpl session;

    public ReconnectErrorListener(TcrSessionImpl session) {
        this.session = session;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils.w("TcrSessionImpl", "requestReconnect() onErrorResponse() error=" + volleyError);
        session.state = TcrSessionImpl.SessionState.PENDING_RECONNECT;
    }
}
