/* Stand-in for the NetEase NERTC SDK (not the vendor's code): receives the media engine's periodic statistics. */
package com.netease.lava.api;

import com.netease.lava.api.model.RTCAudioLevelInfo;
import com.netease.lava.api.model.stats.RTCEngineAudioDeviceStats;
import com.netease.lava.api.model.stats.RTCEngineAudioRecvStats;
import com.netease.lava.api.model.stats.RTCEngineAudioSendStats;
import com.netease.lava.api.model.stats.RTCEngineChannelStats;
import com.netease.lava.api.model.stats.RTCEngineSendBweStats;
import com.netease.lava.api.model.stats.RTCEngineSystemStats;
import com.netease.lava.api.model.stats.RTCEngineVideoRecvStats;
import com.netease.lava.api.model.stats.RTCEngineVideoSendStats;
import com.netease.lava.api.model.stats.RTCNetworkStatus;

public interface ILavaRTCStatsObserver {
    int onAudioDeviceStats(RTCEngineAudioDeviceStats audioDeviceStats);

    int onAudioRecvStats(RTCEngineAudioRecvStats rtcEngineAudioRecvStats);

    int onAudioSendStats(RTCEngineAudioSendStats rtcEngineAudioSendStats);

    int onChannelStats(RTCEngineChannelStats channelStats);

    int onPlayoutAudioLevelStats(RTCAudioLevelInfo[] playoutAudioLevelInfo, int iSpeakingCount, int iTotalVolume);

    int onRecordingAudioLevelStats(int iLevel, boolean silence);

    int onSendBweStats(RTCEngineSendBweStats sendBweStats);

    int onStatsChanged(long userId, String statsName, String value, int valueType);

    int onSystemStats(RTCEngineSystemStats systemStats);

    int onUserNetworkStats(RTCNetworkStatus[] rtcNetworkStatus, int length);

    int onVideoRecvStats(RTCEngineVideoRecvStats rtcEngineVideoRecvStats);

    int onVideoSendStats(RTCEngineVideoSendStats rtcEngineVideoSendStats);
}
