/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.reporter.statistic;

import android.util.SparseArray;
import com.netease.lava.api.model.stats.RTCEngineVideoSendSimulcastStats;

public class StatisticTx {
    public static class AudioTxStats {
        public int type, rtt, mixVolume, capVolume, bytesSentPerSec, packetsLostRate;
    }

    public static class VideoTxStats {
        public int videoType, capWidth, capHeight, width, height, bytesSentPerSec, captureFrameRate;
        public RTCEngineVideoSendSimulcastStats[] simulcastStats;
        public String codecName;
        public boolean enableDropBwStrategy;
    }

    public final SparseArray<AudioTxStats> audioTxStatsMap = new SparseArray<>();
    public final SparseArray<VideoTxStats> videoTxStatsMap = new SparseArray<>();
}
