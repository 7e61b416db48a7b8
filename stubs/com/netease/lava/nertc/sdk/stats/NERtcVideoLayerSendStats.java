/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one group of call statistics. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcVideoLayerSendStats {
    public int layerType, capWidth, capHeight, width, height, sendBitrate, targetBitrate, encoderBitrate;
    public int encoderOutputFrameRate, captureFrameRate, sentFrameRate, renderFrameRate;
    public String encoderName;
    public boolean dropBwStrategyEnabled;
}
