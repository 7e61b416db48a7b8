/*
 * Mutable snapshot of connection and playback statistics that is shared between threads. Most
 * fields are volatile, so a write from one thread is visible to readers on another, and long
 * values are read and written atomically. The fields are filled from outside the class, and
 * toString renders them as one log line. The reported frame rate depends on srEnabled: getFps
 * returns srFrameRateOutput when it is true and googFrameRateOutput otherwise. No method updates
 * fields together, so a reader can see values taken at different sampling moments.
 */
package com.tencent.tcr.sdk.plugin.constant;

import androidx.annotation.NonNull;

public final class PerfValue {
    public volatile long connectTime;           // 连接时间
    public volatile long startTime;
    public volatile long firstVideoPacketReceived;    // 首个视频包接收时间点
    public volatile long firstAudioPacketReceived;    // 首个音频包收到时间
    public volatile long firstFrameRenderDelay;       // 首帧渲染延迟
    public volatile long sendCost;               // 发送耗时
    public volatile long responseCost;           // 响应耗时

    /**
     * These start as empty strings rather than null, so toString prints '' until a value is set.
     */
    public volatile String cpu = "";
    public volatile String gpu = "";
    public volatile long bitrate;
    public volatile long videoBitrate;
    public volatile long videoSendBitrate;
    public volatile long rtt;
    public volatile long nackCount;

    public volatile int srFrameRateOutput;
    /**
     * False by default, so getFps reports googFrameRateOutput until srEnabled is set to true.
     */
    public volatile boolean srEnabled = false;

    /**
     * With srEnabled true and srFrameRateOutput 60, this returns 60 whatever googFrameRateOutput
     * holds. With srEnabled false, it returns googFrameRateOutput.
     */
    public int getFps() {
        return srEnabled ? srFrameRateOutput : googFrameRateOutput;
    }

    public volatile long audioPacketsSent;
    public volatile long audioBytesSent;
    public volatile long videoPacketsSent;
    public volatile long videoBytesSent;
    public volatile long frameWidth;
    public volatile long frameHeight;
    public volatile long framesDecoded;
    public volatile long framesDropped;
    public volatile long framesReceived;
    public volatile long timestamp;
    public volatile long bytesReceived;
    public volatile long playTime;
    public volatile long playDelay;
    public volatile long freezeCount;
    /**
     * Unlike the fields around them, these two doubles are not volatile, so the field itself does
     * not make updates visible across threads.
     */
    public double totalFreezesDuration;
    public double freezeDuringLast10s;
    // debug info.
    public volatile String deviceModel;
    public volatile int googTargetDelayMs;
    public volatile int googCurrentDelayMs;
    public volatile int googJitterBufferMs;
    public volatile String codecImplementationName;
    public volatile int googDecodeMs;
    public volatile int googFirstFrameReceivedToDecodedMs;
    public volatile int googMaxDecodeMs;
    public volatile int googRenderDelayMs;
    public volatile int googMinPlayoutDelayMs;
    public volatile int googInterframeDelayMax;
    public volatile int googFrameRateOutput;
    public volatile int googFrameRateReceived;
    public volatile int googFrameRateDecoded;
    public volatile int packetsLost;              // 丢包数量
    public volatile long packetsReceived;           // 收包数量
    public volatile int stunPingRequest;
    public volatile int stunPingResponse;

    @NonNull
    @Override
    public String toString() {
        // Fields are printed in a fixed order that differs from declaration order. fps is computed
        // through getFps, the audio loss, receive and bitrate entries are always the constant 0,
        // and the goog values are printed in quotes even though they are ints.
        return "PerfValue{" +
                ", firstFrameRenderDelay=" + firstFrameRenderDelay +
                ", firstAudioPacketReceived=" + firstAudioPacketReceived +
                ", firstVideoPacketReceived=" + firstVideoPacketReceived +
                ", connectTime=" + connectTime +
                ", cpu='" + cpu + '\'' +
                ", gpu='" + gpu + '\'' +
                ", responseCost=" + responseCost +
                ", srFrameRateOutput=" + srFrameRateOutput +
                ", fps=" + getFps() +
                ", bitrate=" + bitrate +
                ", videoBitrate=" + videoBitrate +
                ", videoPacketsSent=" + videoPacketsSent +
                ", videoBytesSent=" + videoBytesSent +
                ", framesDecoded=" + framesDecoded +
                ", framesDropped=" + framesDropped +
                ", framesReceived=" + framesReceived +
                ", packetsLost=" + packetsLost +
                ", packetsRecved=" + packetsReceived +
                ", frameWidth=" + frameWidth +
                ", frameHeight=" + frameHeight +
                ", rtt=" + rtt +
                ", nackCount=" + nackCount +
                ", audioPacketsLost=" + 0 +
                ", audioPacketsReceived=" + 0 +
                ", audioPacketsSent=" + audioPacketsSent +
                ", audioBytesSent=" + audioBytesSent +
                ", audioBitrate=" + 0 +
                ", bytesReceived=" + bytesReceived +
                ", playTime=" + playTime +
                ", freezeCount=" + freezeCount +
                ", totalFreezesDuration=" + totalFreezesDuration +
                ", freezeDuringLast10s=" + freezeDuringLast10s +
                ", timestamp=" + timestamp +
                ", googTargetDelayMs='" + googTargetDelayMs + '\'' +
                ", googCurrentDelayMs='" + googCurrentDelayMs + '\'' +
                ", googJitterBufferMs='" + googJitterBufferMs + '\'' +
                ", codecImplementationName='" + codecImplementationName + '\'' +
                ", googDecodeMs='" + googDecodeMs + '\'' +
                ", googFirstFrameReceivedToDecodedMs='" + googFirstFrameReceivedToDecodedMs + '\'' +
                ", googMaxDecodeMs='" + googMaxDecodeMs + '\'' +
                ", googRenderDelayMs='" + googRenderDelayMs + '\'' +
                ", googMinPlayoutDelayMs='" + googMinPlayoutDelayMs + '\'' +
                ", googInterframeDelayMax='" + googInterframeDelayMax + '\'' +
                ", googFrameRateOutput='" + googFrameRateOutput + '\'' +
                ", googFrameRateReceived='" + googFrameRateReceived + '\'' +
                ", googFrameRateDecoded='" + googFrameRateDecoded + '\'' +
                ", stunPingRequest='" + stunPingRequest + '\'' +
                ", stunPingResponse='" + stunPingResponse + '\'' +
                '}';
    }
}
