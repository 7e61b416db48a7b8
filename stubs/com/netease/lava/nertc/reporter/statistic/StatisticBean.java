/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.reporter.statistic;

import android.util.LongSparseArray;
import com.netease.lava.api.model.stats.RTCEngineAudioDeviceStats;
import com.netease.lava.api.model.stats.RTCEngineAudioRecvStats;
import com.netease.lava.api.model.stats.RTCEngineAudioSendStats;
import com.netease.lava.api.model.stats.RTCEngineChannelStats;
import com.netease.lava.api.model.stats.RTCEngineSendBweStats;
import com.netease.lava.api.model.stats.RTCEngineSystemStats;
import com.netease.lava.api.model.stats.RTCEngineVideoRecvStats;
import com.netease.lava.api.model.stats.RTCEngineVideoSendStats;

public class StatisticBean {
    private final StatisticChannelStats channelStats = new StatisticChannelStats();
    private final StatisticSystemInfo systemInfo = new StatisticSystemInfo();
    private final StatisticTx statisticTx = new StatisticTx();
    private final LongSparseArray<StatisticRx> statisticRx = new LongSparseArray<>();
    private StatisticAudioDeviceStats recordAudioDeviceStats;
    private RTCEngineVideoSendStats videoSendStats;
    private RTCEngineVideoRecvStats videoRecvStats;
    private RTCEngineAudioSendStats audioSendStats;
    private RTCEngineAudioRecvStats audioRecvStats;
    private RTCEngineSendBweStats sendBweStats;
    private RTCEngineAudioDeviceStats audioDeviceStats;
    private RTCEngineChannelStats engineChannelStats;
    private RTCEngineSystemStats systemStats;

    public StatisticChannelStats getChannelStats() { return channelStats; }
    public StatisticSystemInfo getSystemInfo() { return systemInfo; }
    public StatisticTx getStatisticTx() { return statisticTx; }
    public LongSparseArray<StatisticRx> getStatisticRxSparseArray() { return statisticRx; }
    public StatisticAudioDeviceStats getRecordAudioDeviceStats() { return recordAudioDeviceStats; }
    public void setVideoSendStats(RTCEngineVideoSendStats stats) { videoSendStats = stats; }
    public void setVideoRecvStats(RTCEngineVideoRecvStats stats) { videoRecvStats = stats; }
    public void setAudioSendStats(RTCEngineAudioSendStats stats) { audioSendStats = stats; }
    public void setAudioRecvStats(RTCEngineAudioRecvStats stats) { audioRecvStats = stats; }
    public void setSendBweStats(RTCEngineSendBweStats stats) { sendBweStats = stats; }
    public void setAudioDeviceStats(RTCEngineAudioDeviceStats stats) { audioDeviceStats = stats; }
    public void setChannelStats(RTCEngineChannelStats stats) { engineChannelStats = stats; }
    public void setSystemStats(RTCEngineSystemStats stats) { systemStats = stats; }

    /** Keeps the render rates of a remote stream in that user's receive figures. */
    public void setVideoRecvExtraStats(long uid, int renderFps, int toRenderFps, int videoType) {
        StatisticRx rx = statisticRx.get(uid);
        if (rx == null) statisticRx.put(uid, rx = new StatisticRx());
        StatisticRx.VideoRxStats v = rx.videoRxStatsMap.get(videoType);
        if (v == null) rx.videoRxStatsMap.put(videoType, v = new StatisticRx.VideoRxStats());
        v.videoType = videoType;
        v.renderFrameRate = renderFps;
    }
}
