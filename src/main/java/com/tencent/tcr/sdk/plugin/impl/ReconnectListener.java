/*
 * Handles the string reply to a reconnect request. After the owner's state check, it reports a
 * failure for an empty reply, an unparseable body, a nonzero code or a server session that
 * ServerSession.parse rejects. Otherwise it applies the parsed SDP to the owner's peer connection
 * as the remote answer. Unlike the JSON listener, it keeps the parsed session in a local variable
 * and stores it nowhere.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.ReconnectResp;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;

import com.tencent.tcr.sdk.plugin.utils.GsonUtils;
import com.tencent.tcr.sdk.plugin.utils.SdpUtils;

import org.twebrtc.SessionDescription;

public class ReconnectListener implements Response.Listener {

    public final TcrSessionImpl owner;

    public ReconnectListener(TcrSessionImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object result) {
        String respString = (String) result;
        if (owner.checkStateDuringReconnection("requestReconnect() onResponse()")) {
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so either one ends the reconnect as a
        // failure.
        if (TextUtils.isEmpty(respString)) {
            LogUtils.e("TcrSessionImpl", "requestReconnect() onResponse() response is empty.");
            owner.onReconnectFailure("requestReconnect() response empty.");
            return;
        }

        String msg = "requestReconnect() onResponse() response=" + respString;
        LogUtils.i("TcrSessionImpl", msg);
        // The full reply is reported before parsing, so a malformed reply still reaches the
        // reporter.
        TcrReporter.InstanceHolder.instance.reportLog(msg);
        ReconnectResp resp = GsonUtils.fromJson(respString,
                ReconnectResp.class, true);
        if (resp == null) {
            String errMsg = "requestReconnect() onResponse() ReconnectResp fromJson fail.";
            LogUtils.w("TcrSessionImpl", errMsg);
            owner.onReconnectFailure("requestReconnect() resp=null.");
            return;
        }

        if (resp.code != 0) {
            String errMsg = "requestReconnect() onResponse() resp.code=" + resp.code;
            LogUtils.w("TcrSessionImpl", errMsg);
            owner.onReconnectFailure("requestReconnect() resp.code=" + resp.code);
            return;
        }

        // The server session in the reply needs a second parse step; a null result fails the
        // reconnect just like a bad outer body.
        ServerSession serverSessionObj = ServerSession.parse(resp.serverSession);
        if (serverSessionObj == null) {
            String errMsg = "requestReconnect() onResponse() serverSession parse fail";
            LogUtils.w("TcrSessionImpl", errMsg);
            owner.onReconnectFailure("requestReconnect() serverSessionObj=null");
            return;
        }

        String reportMsg = "reconnect set remote answer:" +
                SdpUtils.escapeNewlines(serverSessionObj.sdp);
        TcrReporter.InstanceHolder.instance.reportLog(reportMsg);
        SessionDescription sessionDescription = new SessionDescription(
                SessionDescription.Type.ANSWER, serverSessionObj.sdp);
        owner.peerConnectionClient.setRemoteDescription(sessionDescription);
    }
}
