/*
 * Handles the JSON reply to a reconnect request. It returns early when the owner's state check
 * returns true, and reports a reconnect failure for a null body, a body that does not parse, or a
 * nonzero error code. On success it writes the returned SDP into the ServerSession given at
 * construction and applies that SDP to the owner's peer connection as the remote answer.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.tcr.sdk.plugin.manager.TcrReporter;
import com.android.volley.Response;
import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.ReconnectRespJetson;
import com.tencent.tcr.sdk.plugin.bean.ServerSession;

import com.tencent.tcr.sdk.plugin.utils.GsonUtils;
import com.tencent.tcr.sdk.plugin.utils.SdpUtils;

import org.json.JSONObject;
import org.twebrtc.SessionDescription;

public class JetsonReconnectListener implements Response.Listener {

    public final TcrSessionImpl owner;
    public final ServerSession serverSession;

    public JetsonReconnectListener(TcrSessionImpl owner, ServerSession serverSession) {
        this.owner = owner;
        this.serverSession = serverSession;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseJson = (JSONObject) response;
        // A true result ends handling before anything else runs, so even a null response is then
        // dropped without calling onReconnectFailure.
        if (owner.checkStateDuringReconnection("requestReconnectJetson() onResponse()")) {
            return;
        }

        if (responseJson == null) {
            String msg = "requestReconnectJetson() onResponse() response=null";
            LogUtils.e("TcrSessionImpl", msg);
            owner.onReconnectFailure(msg);
            return;
        }

        String responseString = responseJson.toString();
        LogUtils.i("TcrSessionImpl", "requestReconnectJetson() onResponse() response=" + responseString);

        ReconnectRespJetson resp = GsonUtils.fromJson(
                responseString, ReconnectRespJetson.class, true);
        if (resp == null) {
            String msg = "requestReconnectJetson() onResponse() " +
                    "ReconnectRespJetson fromJson fail.";
            LogUtils.e("TcrSessionImpl", msg);
            owner.onReconnectFailure("requestReconnectJetson() onResponse() resp=null");
            return;
        }

        // Only errCode 0 counts as success; any other value, negative ones included, fails the
        // reconnect.
        if (resp.errCode != 0) {
            String msg = "requestReconnectJetson() onResponse() resp.errCode=" + resp.errCode;
            LogUtils.w("TcrSessionImpl", msg);
            owner.onReconnectFailure(
                    "requestReconnectJetson() onResponse() resp.errCode=" + resp.errCode);
        } else {
            // This changes the ServerSession object passed to the constructor, so any holder of
            // that same object sees the new answer.
            serverSession.sdp = resp.remoteSdp.sdp;
            String reportMsg = "jetson reconnect set remote answer:"
                    + SdpUtils.escapeNewlines(serverSession.sdp);
            LogUtils.d("TcrSessionImpl[SDP]", reportMsg);
            TcrReporter.InstanceHolder.instance.reportLog(reportMsg);
            // The answer is built from the value just stored, so the peer connection and
            // serverSession.sdp hold the same text.
            SessionDescription sessionDescription = new SessionDescription(
                    SessionDescription.Type.ANSWER, serverSession.sdp);
            owner.peerConnectionClient.setRemoteDescription(sessionDescription);
        }
    }
}
