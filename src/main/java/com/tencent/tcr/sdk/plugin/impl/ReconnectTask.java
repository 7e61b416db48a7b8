/*
 * Performs one reconnect attempt for a session. If the session is PENDING_RECONNECT, the app is in
 * the foreground and the network is up, it marks the session RECONNECTING and stops the old peer
 * connection client. It then builds a new client and points the data channels and the video sink
 * at it.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.component.utils.LogUtils;
import com.tencent.component.utils.NetworkUtils;
import com.tencent.tcr.sdk.hide.AppContextHolder;
import com.tencent.tcr.sdk.plugin.manager.ActivityMonitor;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;
import com.tencent.tcr.sdk.plugin.webrtc.PerfValueCollector;
import com.tencent.tcr.sdk.plugin.webrtc.StopTask;

public class ReconnectTask implements Runnable {

    public final TcrSessionImpl session;

    public ReconnectTask(TcrSessionImpl session) {
        this.session = session;
    }

    public void run() {
        // Cheap check without the lock; it is repeated under session.lock because the state may
        // change in between.
        if (session.state != TcrSessionImpl.SessionState.PENDING_RECONNECT) {
            return;
        }
        boolean networkAvailable = NetworkUtils.isNetworkConnected(AppContextHolder.context);
        boolean needReconnect;

        synchronized (session.lock) {
            if (session.state != TcrSessionImpl.SessionState.PENDING_RECONNECT) {
                needReconnect = false;
            } else {
                needReconnect = ActivityMonitor.MonitorHolder.instance.foreground && networkAvailable;
            }

            if (!needReconnect) {
                LogUtils.d("TcrSessionImpl", "checkReconnect() !condition");
                return;
            }
            // The state switches to RECONNECTING inside the lock, so a second task running at the
            // same time sees a non-pending state and returns.
            session.state = TcrSessionImpl.SessionState.RECONNECTING;
        }

        LogUtils.i("TcrSessionImpl", "checkReconnect() mState=PENDING_RECONNECT change to RECONNECTING");

        PeerConnectionClient client = session.peerConnectionClient;
        // The old client is stopped on the shared client executor rather than on this thread.
        PeerConnectionClient.executor.execute(new StopTask(client));

        PerfValueCollector.InstanceHolder.INSTANCE.stop();

        PeerConnectionClient newClient = session.createPeerConnectionClient(session);
        session.peerConnectionClient = newClient;

        DataChannelMgr mgr = session.dataChannelManager;
        mgr.webRtcClient = newClient;
        mgr.openChannels();
        // Each registered custom channel is created again on the new client with its stored label.
        for (CustomDataChannelImpl channel : mgr.channels.values()) {
            LogUtils.i("DataChannelMgr", "createCustomDataChannels() port=" + channel.port);
            mgr.webRtcClient.createDataChannel(channel.label, channel);
        }

        session.peerConnectionClient.setRemoteVideoSink(session.videoSinkHolder);
    }
}
