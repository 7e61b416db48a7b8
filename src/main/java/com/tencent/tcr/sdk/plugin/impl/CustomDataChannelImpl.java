/*
 * Represents one application-defined data channel tied to a numeric port, and relays its WebRTC
 * events to a CustomDataChannel.Observer. When the shared PeerConnectionClient reports the channel
 * OPEN, onStateChange asks the remote side to connect the port. In normal mode it sends a JSON
 * request over the manager's ack channel; in publisher mode it sends a binary command. Either way
 * the reply goes to a UdpConnectCallback. Incoming buffers go to the observer along with the port,
 * and send writes to the same client under this channel's label.
 */
package com.tencent.tcr.sdk.plugin.impl;

import androidx.annotation.NonNull;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.CustomDataChannel;
import com.tencent.tcr.sdk.plugin.bean.UdpTrans;
import com.tencent.tcr.sdk.plugin.utils.Charsets2;
import com.tencent.tcr.sdk.plugin.webrtc.CloseDataChannelTask;
import com.tencent.tcr.sdk.plugin.webrtc.PeerConnectionClient;

import java.nio.ByteBuffer;

import org.twebrtc.DataChannel;

public class CustomDataChannelImpl implements CustomDataChannel, org.twebrtc.DataChannel.Observer {

    protected static final String TAG = "CustomDataChannelImpl";

    public final int port;
    @NonNull
    public final String label;
    @NonNull
    public final CustomDataChannel.Observer observer;
    @NonNull
    public final DataChannelMgr manager;
    @NonNull
    public DataChannel.State state = DataChannel.State.CONNECTING;

    public CustomDataChannelImpl(int port, @NonNull CustomDataChannel.Observer observer, @NonNull DataChannelMgr manager) {
        this.port = port;
        // For port 8000 the label is "custom_trans_8000". That same string is used to query state,
        // send data and close the channel.
        this.label = DataChannelMgr.LABEL_CUSTOM + port;
        this.observer = observer;
        this.manager = manager;
    }

    @Override
    public void close() {
        LogUtils.i(TAG, "close() mPort=" + port);
        // The close runs on the client's executor rather than the caller's thread. The resulting
        // CLOSED state comes back later through onStateChange and is reported there as error
        // 102002.
        PeerConnectionClient.executor.execute(new CloseDataChannelTask(manager.webRtcClient, label));
    }

    @Override
    public void onBufferedAmountChange(long l) {
        LogUtils.v(TAG, "onBufferedAmountChange() l=" + l);
    }

    @Override
    public void onStateChange() {
        // The observer callback carries no arguments, so the current state is fetched from the
        // client by label.
        state = manager.webRtcClient.getDataChannelState2(label);
        LogUtils.i(TAG, "onStateChange() mLabel=" + label + " mState=" + state);
        if (state == DataChannel.State.OPEN) {
            LogUtils.i(TAG, "requestWebRTCToCloudAppConnection() mPort=" + port);
            UdpConnectCallback connectCallback = new UdpConnectCallback(this);
            if (!manager.publisher) {
                // The UdpTrans payload is tracked by the manager, so the callback gets either the
                // reply or a timeout after 5 seconds.
                manager.sendRequest(new UdpTrans(port, label), connectCallback);
            } else {
                // 二进制命令：[0]为'Y'，[1..8]留给序号，[9..10]为端口，其后为label
                final byte[] labelBytes = label.getBytes(Charsets2.utf8);
                // For port 8000 the label is 17 bytes, so cmd is 28 bytes long. Byte 9 is 8000 &
                // 0xFF = 64 and byte 10 is 8000 >> 8 = 31, which puts the port in little-endian
                // order.
                final byte[] cmd = new byte[11 + labelBytes.length];
                cmd[0] = 'Y';
                cmd[9] = (byte) (port & 0x00FF);
                cmd[10] = (byte) ((port >> 8) & 0x00FF);
                for (int i = 11; i < cmd.length; ++i) {
                    cmd[i] = labelBytes[i - 11];
                }
                // Bytes 1 to 8 stay zero here because sendPublisherBuffer writes the sequence
                // number into them before sending.
                manager.sendPublisherBuffer(ByteBuffer.wrap(cmd), connectCallback);
            }
        } else if (state == DataChannel.State.CLOSED) {
            // Other states, such as CLOSING, are only stored and cause no callback.
            observer.onError(port, 102002, "CustomDataChannel is closed.");
        }
    }

    @Override
    public void onMessage(org.twebrtc.DataChannel.Buffer buffer) {
        LogUtils.d(TAG, "onMessage() mPort=" + port);
        observer.onMessage(port, buffer.data);
    }

    @Override
    public boolean send(ByteBuffer data) {
        // Only the remaining bytes count toward the limit. 1200 is accepted; 1201 returns false
        // and nothing is sent. The buffer's position is left untouched either way.
        if (data.remaining() > 1200) {
            LogUtils.e(TAG, "send() out of limit. data.remaining=" + data.remaining());
            return false;
        }
        LogUtils.i(TAG, "send() mPort=" + port);
        manager.webRtcClient.sendData(label, data);
        // true means only that the buffer was handed to the client, not that it was delivered.
        return true;
    }

}
