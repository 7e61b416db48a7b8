/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one group of call statistics. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcVideoLayerRecvStats {
    public int layerType, fps, width, height, receivedBitrate, packetLossRate, decoderOutputFrameRate, rendererOutputFrameRate, totalFrozenTime, frozenRate;
    public String decoderName;
}
