/*
 * Callbacks marked as invoked from native code, taking audio and video packets on the send and
 * receive paths and returning a boolean to native.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.CalledByNative;

public interface LiteSDKPacketObserver {
    @CalledByNative
    boolean OnSendAudioPacket(LiteSDKMediaPacket packet);
    @CalledByNative
    boolean OnSendVideoPacket(LiteSDKMediaPacket packet);
    @CalledByNative
    boolean OnReceiveAudioPacket(LiteSDKMediaPacket packet);
    @CalledByNative
    boolean OnReceiveVideoPacket(LiteSDKMediaPacket packet);
}
