package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.stats.RTCEngineVideoSendSimulcastStats;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.reporter.statistic.StatisticAudioDeviceStats;
import com.netease.lava.nertc.reporter.statistic.StatisticBean;
import com.netease.lava.nertc.reporter.statistic.StatisticChannelStats;
import com.netease.lava.nertc.reporter.statistic.StatisticRx;
import com.netease.lava.nertc.reporter.statistic.StatisticSystemInfo;
import com.netease.lava.nertc.reporter.statistic.StatisticTx;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;

public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver,
        ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    private String TAG = "RtcChannelImpl";

    private ILavaRtcEngine mRtcEngine;

    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();

    private RtcConfigParam mConfigParam;

    public final RtcUserInfo mUserSelf = new RtcUserInfo();

    /**
     * Users keyed by uid. mUserSelf is held apart and is reported first in network quality.
     */
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();

    private volatile int mStatus = 1;

    private boolean mIsAudioBanned = false;
    private boolean mIsVideoBanned = false;

    private final RtcChannelManager mRtcChannelManager;

    private StatisticBean mStatisticCur;

    private volatile boolean mASLEnable;

    private final PluginManager mPluginManager;

    private NERtcChannelCallback mChannelCallback;

    private NERtcStatsObserver mStatsObserver;

    private boolean qosConfigTurnOnASL;


    /**
     * Builds public stats from mStatisticCur and sends them to mStatsObserver: overall stats,
     * local tx, remote rx, then network quality. Does nothing when the observer, the current
     * sample, or its channel or system info is missing.
     */
    private void statsToObserver() {
        try {
            if (mStatsObserver == null || mStatisticCur == null) {
                return;
            }
            StatisticChannelStats channelStats = mStatisticCur.getChannelStats();
            StatisticSystemInfo systemInfo = mStatisticCur.getSystemInfo();
            if (channelStats == null || systemInfo == null) {
                return;
            }
            NERtcStats stats = new NERtcStats();
            stats.cpuTotalUsage = systemInfo.cpuTotalUsage;
            stats.memoryAppUsageRatio = systemInfo.appMemoryLoad;
            stats.memoryTotalUsageRatio = systemInfo.memoryLoad;
            stats.memoryAppUsageInKBytes = systemInfo.appMemoryUsage;
            stats.cpuAppUsage = systemInfo.cpuAppUsage;

            stats.totalDuration = channelStats.totalDuration;
            stats.txBytes = channelStats.txBytes;
            stats.txAudioBytes = channelStats.txAudioBytes;
            stats.txVideoBytes = channelStats.txVideoBytes;
            stats.rxBytes = channelStats.rxBytes;
            stats.rxAudioBytes = channelStats.rxAudioBytes;
            stats.rxVideoBytes = channelStats.rxVideoBytes;
            stats.txAudioKBitRate = channelStats.txAudioKBitRate;
            stats.rxAudioKBitRate = channelStats.rxAudioKBitRate;
            stats.txVideoKBitRate = channelStats.txVideoKBitRate;
            stats.rxVideoKBitRate = channelStats.rxVideoKBitRate;
            stats.upRtt = channelStats.upRtt;
            stats.downRtt = channelStats.downRtt;
            stats.rxAudioPacketLossRate = channelStats.rxAudioPacketLossRate;
            stats.rxVideoPacketLossRate = channelStats.rxVideoPacketLossRate;
            stats.rxAudioPacketLossSum = channelStats.rxAudioPacketLossSum;
            stats.rxVideoPacketLossSum = channelStats.rxVideoPacketLossSum;
            stats.rxAudioJitter = channelStats.rxAudioJitter;
            stats.rxVideoJitter = channelStats.rxVideoJitter;
            stats.txVideoPacketLossRate = channelStats.txVideoPacketLossRate;
            stats.txVideoPacketLossSum = channelStats.txVideoPacketLossSum;
            stats.txVideoJitter = channelStats.txVideoJitter;
            stats.txAudioPacketLossRate = channelStats.txAudioPacketLossRate;
            stats.txAudioPacketLossSum = channelStats.txAudioPacketLossSum;
            stats.txAudioJitter = channelStats.txAudioJitter;

            {
                StatisticTx statisticTx = mStatisticCur.getStatisticTx();
                NERtcAudioSendStats audioSendS = new NERtcAudioSendStats();
                NERtcVideoSendStats videoSendS = new NERtcVideoSendStats();
                if (statisticTx != null) {
                    // tx audio stats
                    SparseArray<StatisticTx.AudioTxStats> audioTxStatsArray = statisticTx.audioTxStatsMap;
                    StatisticAudioDeviceStats audioDeviceStats = mStatisticCur.getRecordAudioDeviceStats();
                    for (int i = 0; i < audioTxStatsArray.size(); i++) {
                        StatisticTx.AudioTxStats statArray = audioTxStatsArray.valueAt(i);
                        NERtcAudioLayerSendStats layerStats = new NERtcAudioLayerSendStats();
                        layerStats.streamType = statArray.type == 0 ? NERtcAudioStreamType.kNERtcAudioStreamTypeMain :
                                NERtcAudioStreamType.kNERtcAudioStreamTypeSub;

                        layerStats.rtt = statArray.rtt;
                        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, statArray.type);
                        // A muted stream reports 0 volume whatever level was measured.
                        layerStats.volume = audioInfo.isAudioMuted ? 0 : statArray.mixVolume;
                        layerStats.capVolume = audioInfo.isAudioMuted ? 0 : statArray.capVolume;
                        // Bytes per second to kbps with integer truncation, e.g. 16000 B/s * 8 /
                        // 1000 = 128.
                        layerStats.kbps = statArray.bytesSentPerSec * 8 / 1000;
                        layerStats.lossRate = statArray.packetsLostRate;
                        // The sub stream always reports 2 channels at 48000 Hz. The main stream
                        // takes the record device values, or keeps the defaults when no device
                        // stats exist.
                        if (layerStats.streamType == NERtcAudioStreamType.kNERtcAudioStreamTypeSub) {
                            layerStats.numChannels = 2;
                            layerStats.sentSampleRate = 48000;
                        } else if (audioDeviceStats != null) {
                            layerStats.numChannels = audioDeviceStats.channels;
                            // The device rate is scaled by 1000 here, e.g. 48 becomes 48000.
                            layerStats.sentSampleRate = audioDeviceStats.sampleRate * 1000;
                        }
                        audioSendS.audioLayers.add(layerStats);
                    }
                    // tx video stats
                    SparseArray<StatisticTx.VideoTxStats> videoTxStatsArray = statisticTx.videoTxStatsMap;
                    for (int i = 0; i < videoTxStatsArray.size(); i++) {
                        StatisticTx.VideoTxStats statArray = videoTxStatsArray.get(videoTxStatsArray.keyAt(i));
                        NERtcVideoLayerSendStats videoStats = new NERtcVideoLayerSendStats();

                        videoStats.layerType = statArray.videoType;
                        videoStats.capWidth = statArray.capWidth;
                        videoStats.capHeight = statArray.capHeight;
                        videoStats.width = statArray.width;
                        videoStats.height = statArray.height;
                        videoStats.sendBitrate = statArray.bytesSentPerSec * 8 / 1000;
                        int targetBitrate = 0, highFramerate = -1, lowFramerate = -1, encoderBitrate = 0;
                        if (statArray.simulcastStats != null) {
                            for (RTCEngineVideoSendSimulcastStats simulcastStats : statArray.simulcastStats) {
                                encoderBitrate += simulcastStats.getLayerRelKbps();
                                targetBitrate += simulcastStats.getLayerTargetEncodeBitrate();
                                // Level 0 supplies the high frame rate and level 2 the low one;
                                // other levels add to the bitrates only.
                                if (simulcastStats.getLevel() == 0) {
                                    highFramerate = simulcastStats.getLayerSendFPS();
                                } else if (simulcastStats.getLevel() == 2) {
                                    lowFramerate = simulcastStats.getLayerSendFPS();
                                }
                            }
                        }
                        videoStats.targetBitrate = targetBitrate;
                        videoStats.encoderBitrate = encoderBitrate / 1000;
                        // Prefers the level-0 rate. If neither level 0 nor level 2 is present,
                        // both stay -1 and Math.max reports 0.
                        int encoderOutputFrameRate = highFramerate != -1 ? highFramerate : lowFramerate;
                        videoStats.encoderOutputFrameRate = Math.max(encoderOutputFrameRate, 0);
                        videoStats.captureFrameRate = statArray.captureFrameRate;
                        //暂时等价于 encoderOutputFrameRate
                        videoStats.sentFrameRate = videoStats.encoderOutputFrameRate;
                        //暂时等价于 selfVideoInfo.renderFps
                        RtcUserInfo.VideoInfo selfVideoInfo
                                = findVideoInfo(mUserSelf.userId, statArray.videoType);
                        // 0 when no local video info exists for this layer type.
                        videoStats.renderFrameRate = selfVideoInfo != null ? selfVideoInfo.renderFps : 0;
                        videoStats.encoderName = statArray.codecName;
                        videoStats.dropBwStrategyEnabled = statArray.enableDropBwStrategy;
                        videoSendS.videoLayers.add(videoStats);
                    }
                }
                // Reached only after the tx loops finish. An exception there also suppresses
                // onRtcStats, because the catch below skips every remaining callback.
                mStatsObserver.onRtcStats(stats);
                // 本端音视频流的统计信息
                mStatsObserver.onLocalAudioStats(audioSendS);
                mStatsObserver.onLocalVideoStats(videoSendS);

            }

            {
                LongSparseArray<StatisticRx> statisticRxSparseArray = mStatisticCur.getStatisticRxSparseArray();
                int size = statisticRxSparseArray != null ? statisticRxSparseArray.size() : 0;
                // Both arrays are null when there are no remote stats, and the remote callbacks
                // are then skipped. Index i refers to the same uid in both arrays.
                NERtcAudioRecvStats[] audioRecvS = size > 0 ? new NERtcAudioRecvStats[size] : null;
                NERtcVideoRecvStats[] videoRecvS = size > 0 ? new NERtcVideoRecvStats[size] : null;
                for (int i = 0; i < size; i++) {
                    long uid = statisticRxSparseArray.keyAt(i);
                    StatisticRx statisticRx = statisticRxSparseArray.valueAt(i);
                    // remote rx video stats
                    NERtcVideoRecvStats stats1 = new NERtcVideoRecvStats();
                    SparseArray<StatisticRx.VideoRxStats> videoRxStatsMap = statisticRx.videoRxStatsMap;
                    stats1.uid = uid;
                    for (int j = 0; j < videoRxStatsMap.size(); j++) {
                        StatisticRx.VideoRxStats statArray = videoRxStatsMap.get(videoRxStatsMap.keyAt(j));
                        NERtcVideoLayerRecvStats videoLayerRecvStats = new NERtcVideoLayerRecvStats();
                        videoLayerRecvStats.layerType = statArray.videoType;
                        videoLayerRecvStats.fps = statArray.framerate;
                        videoLayerRecvStats.width = statArray.width;
                        videoLayerRecvStats.height = statArray.height;
                        videoLayerRecvStats.receivedBitrate = statArray.bytesRecvPerSec * 8 / 1000;
                        videoLayerRecvStats.packetLossRate = statArray.packetLossRate;
                        videoLayerRecvStats.decoderOutputFrameRate = statArray.framerate;
                        videoLayerRecvStats.rendererOutputFrameRate = statArray.renderFrameRate;
                        videoLayerRecvStats.totalFrozenTime = statArray.totalFrozenTime;
                        videoLayerRecvStats.frozenRate = statArray.frozenRate;
                        videoLayerRecvStats.decoderName = statArray.codecName;
                        stats1.layers.add(videoLayerRecvStats);
                    }
                    videoRecvS[i] = stats1;
                    // remote rx audio stats
                    NERtcAudioRecvStats stats2 = new NERtcAudioRecvStats();
                    SparseArray<StatisticRx.AudioRxStats> audioRxStatsMap = statisticRx.audioRxStatsMap;
                    stats2.uid = uid;
                    for (int j = 0; j < audioRxStatsMap.size(); j++) {
                        StatisticRx.AudioRxStats statArray = audioRxStatsMap.valueAt(j);
                        NERtcAudioLayerRecvStats statsArray = new NERtcAudioLayerRecvStats();
                        statsArray.streamType = statArray.type == 0 ? NERtcAudioStreamType.kNERtcAudioStreamTypeMain :
                                NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
                        statsArray.volume = statArray.outputLevel;
                        statsArray.kbps = statArray.bytesRecvPerSec * 8 / 1000;
                        statsArray.lossRate = statArray.packetsLostRate;
                        statsArray.totalFrozenTime = statArray.totalFrozenTime;
                        statsArray.frozenRate = statArray.frozenRate;
                        stats2.layers.add(statsArray);
                    }
                    audioRecvS[i] = stats2;
                }
                if (size > 0) {
                    mStatsObserver.onRemoteAudioStats(audioRecvS);
                    // rx 视频流统计数据
                    mStatsObserver.onRemoteVideoStats(videoRecvS);
                }
            }
            {
                //网络质量
                NERtcNetworkQualityInfo[] infos = new NERtcNetworkQualityInfo[mUserSparseArray.size() + 1];
                NERtcNetworkQualityInfo networkQualityInfo;
                networkQualityInfo = new NERtcNetworkQualityInfo();
                networkQualityInfo.userId = mUserSelf.userId;
                networkQualityInfo.upStatus = mUserSelf.upStatus;
                networkQualityInfo.downStatus = mUserSelf.downStatus;
                infos[0] = networkQualityInfo;
                RtcUserInfo userInfo;
                for (int i = 0, size = mUserSparseArray.size(); i < size; i++) {
                    userInfo = mUserSparseArray.valueAt(i);
                    networkQualityInfo = new NERtcNetworkQualityInfo();
                    networkQualityInfo.userId = userInfo.userId;
                    networkQualityInfo.upStatus = userInfo.upStatus;
                    networkQualityInfo.downStatus = userInfo.downStatus;
                    infos[i + 1] = networkQualityInfo;
                }
                mStatsObserver.onNetworkQuality(infos);

            }
        } catch (Exception e) {
            Trace.w(TAG, "statsToObserver failed: " + e.getMessage());
        }


    }


    private int tryEnableAslStream(boolean enable) {
        if (!mASLEnable) {
            Trace.w(TAG, "tryEnableAslStream , but asl not enable ");
            // 30004 is returned when ASL was not enabled at the last join; nothing is recorded.
            return 30004;
        }
        //记录下 asl 的状态
        mRtcLoginParam.setAslStreamEnable(enable);
        if (!isValidStatus()) {
            // Returns 0 without touching the engine; the stored value is applied when the channel
            // joins.
            Trace.w(TAG, "tryEnableAslStream , but status is   " + mStatus + " enable: " + enable);
            return 0;
        }
        return mRtcEngine.enableAslStream(enable, getChannelId());
    }

    private void userVideoStart(long uid, String videoSource, int videoProfile, String log) {
        RtcUserInfo userInfo = mUserSparseArray.get(uid);
        if (userInfo == null) {
            Trace.e(TAG, log + " user video start error,user not joined");
            return;
        }
        // Only the exact "screen-share-default" source is treated as screen share; any other
        // source, including null, updates the main video info.
        boolean isScreen = TextUtils.equals(videoSource, "screen-share-default");
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo, isScreen ? "screen-share-default" : "video-default");
        videoInfo.isVideoStarted = true;
        videoInfo.pubProfile = videoProfile;
        videoInfo.sourceId = videoSource;
        // Screen share takes the publisher's profile as its subscribe profile. Main video keeps
        // whatever subscribe profile was already set.
        if (isScreen) {
            videoInfo.subProfile = videoProfile;
        }
        // The flag is keyed by source and set only after a successful subscribe. A repeated start
        // does not subscribe twice, and a failed subscribe is tried again on the next start.
        if (userInfo.hasFlag("User_Video_Start_Subscribed_Flag_" + videoSource)) {
            Trace.w(TAG, log + " user video start, but had subscribed , uid " + uid + ", id: " + videoSource);
            return;
        }
        int result = subscribeVideoInner(userInfo, videoSource, videoInfo.subProfile, false,
                isScreen ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub : NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        if (result == 0) {
            userInfo.markFlag("User_Video_Start_Subscribed_Flag_" + videoSource, true);
            FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO_SUB, true, "ret : " + result, uid, mPluginManager);
        }
    }

    private void userAudioStart(long uid, int streamType, boolean enableASL, String log) {
        RtcUserInfo userInfo = mUserSparseArray.get(uid);
        if (userInfo == null) {
            Trace.e(TAG, log + "user audio start error,user not joined");
            return;
        }
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(userInfo, streamType);
        audioInfo.isAudioStarted = true;
        audioInfo.aslEnable = enableASL;
        // With ASL on, every start is subscribed; with ASL off, a stream is subscribed again only
        // if an earlier start already subscribed it, so first-time starts are skipped here.
        boolean needFilter = !enableASL && !userInfo.hasFlag("User_Audio_Start_Subscribed_Flag_" + streamType);
        // The high-priority stream is restored on every main-stream start, before the filter
        // below, so it applies even when no subscribe follows.
        if (streamType == 0 && (userInfo.remoteHighPriorityUserId == uid || mUserSelf.remoteHighPriorityUserId == uid)) {
            mRtcEngine.setRemoteHighPriorityAudioStream(uid, getChannelId(), true);
        }
        if (needFilter) {
            return;
        }
        int result = subscribeAudioInner(uid, audioInfo, false);
        if (result == 0) {
            userInfo.markFlag("User_Audio_Start_Subscribed_Flag_" + streamType, true);
            FunctionEvent.commit(streamType == 0 ? FunctionEvent.FUNCTION_AUDIO_SUB : FunctionEvent.FUNCTION_SUB_SUB_AUDIO, true, "ret :" + result, uid, mPluginManager);
        }
        // Logged for failed subscribes too; the flag and event are recorded only for result 0.
        Trace.i(TAG, log + ": " + uid + " sdk subscribeAudio , ret :" + result);

    }

    private NERtcVideoStreamType getVideoStreamType(String videoSource) {
        // Null or any other string maps to the main stream.
        if (TextUtils.equals(videoSource, "screen-share-default")) {
            return NERtcVideoStreamType.kNERtcVideoStreamTypeSub;
        }
        return NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
    }

    private void notifyWarning(int code) {
        // Runs on the UI thread. The main callback takes precedence; the channel callback is used
        // only when no main callback is set.
        postOnUI(() -> {
            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();
            if (mainCallbackEx != null) {
                mainCallbackEx.onWarning(code);
            } else {
                NERtcChannelCallback channelCallback = mChannelCallback;
                if (channelCallback != null) {
                    channelCallback.onWarning(code);
                }
            }
        });
    }

    private int joinRoomInternal() {
        // Returns -1 without touching the ASL state when there is no engine.
        if (mRtcEngine == null) {
            Trace.i(TAG, "join room but engine is null");
            return -1;
        }
        // Recomputed on every join from the auto-subscribe config and the QoS switch, so
        // tryEnableAslStream before a join sees the previous value.
        mASLEnable = mConfigParam.isAutoSubscribeAudio && qosConfigTurnOnASL;
        return mRtcEngine.joinRoom(mRtcLoginParam);
    }

    private String changeVideoSource(NERtcVideoStreamType videoType) {
        // Every value other than Main, including null, is labelled Sub.
        return videoType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain
                ? "VideoStreamTypeMain" : "VideoStreamTypeSub";
    }

    private void processAudioRight(long uid, boolean audioBanned) {
        // Acts only on the change from allowed to banned. Any report of not banned clears the
        // flag, so a later ban stops the devices again.
        if (audioBanned && !mIsAudioBanned) {
            Trace.i(TAG, "processAudioRight stop audioDevice");
            // Auto-start, audio mixing and effects belong to the main channel, so only that
            // channel turns them off.
            if (isMainChannel()) {
                mConfigParam.isAutoStartMainAudio = false;
                mRtcChannelManager.stopAudioMixingIfNeeded();
                mRtcChannelManager.stopAllEffectsIfNeeded();
            }

            if (isAudioStarted(0)) {
                enableLocalAudioInternal(false, 0, "processAudioRight");
            }
            if (isAudioStarted(1)) {
                enableLocalAudioInternal(false, 1, "processAudioRight");
            }
            // Set after stopping, so the enableLocalAudioInternal calls above run while the ban
            // flag is still false.
            mIsAudioBanned = true;
        } else {
            mIsAudioBanned = false;
        }
    }

    private void processVideoRight(long uid, boolean videoBanned) {
        // Like processAudioRight, this acts only on the change to banned; repeated ban reports do
        // nothing.
        if (videoBanned && !mIsVideoBanned) {
            Trace.i(TAG, "processVideoRight stop videoDevice");
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "video-default");
            if (videoInfo.isVideoStarted) {
                stopLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                // Clears the manager's main video channel binding once the camera stream is
                // stopped.
                mRtcChannelManager.setVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, null);
            }
            // Auto-start is cleared even when no camera video was running, so video does not start
            // by itself while banned.
            mConfigParam.isAutoStartVideo = false;
            RtcUserInfo.VideoInfo videoScreenInfo = getVideoInfo(mUserSelf, "screen-share-default");
            if (videoScreenInfo.isVideoStarted) {
                // When the manager has a screen channel registered, the screen is stopped through
                // stopLocalScreen; otherwise only the local sub stream is stopped.
                if (mRtcChannelManager.getScreenChannel() != null) {
                    stopLocalScreen();
                } else {
                    stopLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                }
            }
            mIsVideoBanned = true;
        } else {
            mIsVideoBanned = false;
        }
    }
}
