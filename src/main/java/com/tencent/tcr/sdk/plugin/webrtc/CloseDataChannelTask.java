/*
 * Closes one of the client's data channels by label, on whatever thread runs the task, and drops
 * it from the client's map.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import com.tencent.component.utils.LogUtils;

import org.twebrtc.DataChannel;

public class CloseDataChannelTask implements Runnable {

    public final PeerConnectionClient peerConnectionClient;
    public final String label;

    public CloseDataChannelTask(PeerConnectionClient peerConnectionClient, String label) {
        this.peerConnectionClient = peerConnectionClient;
        this.label = label;
    }

    @Override
    public void run() {
        // After stop, StopTask has already disposed every channel and cleared the map, so there is
        // nothing left to close.
        if (peerConnectionClient.hasStop) {
            LogUtils.w("PeerConnectionClient", "closeDataChannelInner() mHasStop");
            return;
        }
        DataChannel dataChannel = peerConnectionClient.dataChannels.get(label);
        if (dataChannel == null) {
            LogUtils.d("PeerConnectionClient", "closeDataChannelInner() dataChannel=null label=" + label);
            return;
        }
        LogUtils.i("PeerConnectionClient", "closeDataChannelInner() label=" + label);
        // Detach the observer, free the native channel, then forget the label; a repeat call with
        // the same label then finds nothing and returns early.
        dataChannel.unregisterObserver();
        dataChannel.dispose();
        peerConnectionClient.dataChannels.remove(label);
    }
}
