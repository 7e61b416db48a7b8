/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.reporter.statistic;

import android.util.SparseArray;

public class StatisticRx {
    public static class AudioRxStats {
        public int type, outputLevel, bytesRecvPerSec, packetsLostRate, totalFrozenTime, frozenRate;
    }

    public static class VideoRxStats {
        public int videoType, framerate, width, height, bytesRecvPerSec, packetLossRate, renderFrameRate, totalFrozenTime, frozenRate;
        public String codecName;
    }

    public final SparseArray<AudioRxStats> audioRxStatsMap = new SparseArray<>();
    public final SparseArray<VideoRxStats> videoRxStatsMap = new SparseArray<>();
}
