/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the statistics of a call. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcStats {
    public int txVideoKBitRate;
    public int rxVideoKBitRate;
    public int txAudioKBitRate;
    public int rxAudioKBitRate;
    public int cpuAppUsage, cpuTotalUsage, memoryAppUsageRatio, memoryTotalUsageRatio;
    public long memoryAppUsageInKBytes, totalDuration, txBytes, rxBytes, txAudioBytes, rxAudioBytes, txVideoBytes, rxVideoBytes, upRtt, downRtt;
    public int txAudioPacketLossRate, txAudioPacketLossSum, txAudioJitter, rxAudioPacketLossRate, rxAudioPacketLossSum, rxAudioJitter;
    public int txVideoPacketLossRate, txVideoPacketLossSum, txVideoJitter, rxVideoPacketLossRate, rxVideoPacketLossSum, rxVideoJitter;
}
