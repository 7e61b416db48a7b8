/*
 * Completes the connect handshake of a CustomDataChannelImpl. The reply text is parsed as a
 * ConnectResponse. The channel's observer gets onConnected when the code is 0, or onError with
 * 102001 when parsing fails, the code is nonzero, or no reply arrives in time.
 */
package com.tencent.tcr.sdk.plugin.impl;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.bean.ConnectResponse;
import com.tencent.tcr.sdk.plugin.utils.GsonUtils;

public class UdpConnectCallback implements DataChannelMgr.ResponseCallback<Object> {

    public final CustomDataChannelImpl channel;

    public UdpConnectCallback(CustomDataChannelImpl channel) {
        this.channel = channel;
    }

    @Override
    public void onResponse(Object request, String s) {
        ConnectResponse ackResponse = GsonUtils.fromJson(s, ConnectResponse.class, true);
        if (ackResponse == null) {
            LogUtils.e(CustomDataChannelImpl.TAG, "requestWebRTCToCloudAppConnection() onResponse() fromJson fail.");
            channel.observer.onError(channel.port, 102001, "parse rsp fail");
            return;
        }
        // Take code 5 as an example: the observer gets the message "rsp.code=5".
        if (ackResponse.code != 0) {
            LogUtils.e(CustomDataChannelImpl.TAG, "requestWebRTCToCloudAppConnection() onResponse() resp.code=" + ackResponse.code);
            channel.observer.onError(channel.port, 102001, "rsp.code=" + ackResponse.code);
            return;
        }

        LogUtils.i(CustomDataChannelImpl.TAG, "requestWebRTCToCloudAppConnection() onResponse() success. mPort=" + channel.port);
        channel.observer.onConnected(channel.port);
    }

    @Override
    public void onTimeout() {
        LogUtils.i(CustomDataChannelImpl.TAG, "connect CustomDataChannel " + channel.port + " timeout!");
        // A timeout uses the same code, 102001, as a failed reply; only the message tells them
        // apart.
        channel.observer.onError(channel.port, 102001, "create CustomDataChannel timeout.");
    }

}
