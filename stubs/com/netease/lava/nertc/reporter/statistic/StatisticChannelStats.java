/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.reporter.statistic;

public class StatisticChannelStats {
    public int txAudioKBitRate, rxAudioKBitRate, txVideoKBitRate, rxVideoKBitRate;
    public long totalDuration, txBytes, rxBytes, txAudioBytes, rxAudioBytes, txVideoBytes, rxVideoBytes, upRtt, downRtt;
    public int txAudioPacketLossRate, txAudioPacketLossSum, txAudioJitter, rxAudioPacketLossRate, rxAudioPacketLossSum, rxAudioJitter;
    public int txVideoPacketLossRate, txVideoPacketLossSum, txVideoJitter, rxVideoPacketLossRate, rxVideoPacketLossSum, rxVideoJitter;
}
