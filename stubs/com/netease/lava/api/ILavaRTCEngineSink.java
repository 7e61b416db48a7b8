/* Stand-in for the NetEase NERTC SDK (not the vendor's code): receives the media engine's room, user and media events. */
package com.netease.lava.api;

import com.netease.lava.api.model.RTCAudioProcessingParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.api.model.RTCUserInfo;
import com.netease.lava.api.model.RtcPreDecodeFrameInfo;

public interface ILavaRTCEngineSink {
    void onPingResult(long pingAddressId, RTCUrlParam[] successAddress, RTCUrlParam[] failAddress, long mediaAddressRTTMs);

    void onPreDecodeFrame(RtcPreDecodeFrameInfo frameInfo, long channelId);

    void onASLFallback(long cid, int error);

    void onAbilityNotMatchNotify(int type, String detail, long cid);

    void onAsyncCallFinish(int type, int res, long obj1, Object obj2, long channelId);

    void onAudioDeviceErr(String devicePath, int errorCode, int errorType, int openType, String description);

    void onAudioDeviceStateChange(String devicePath, int deviceType, int somethingType);

    void onAudioMixTaskStateChanged(long taskId, int state);

    void onAudioProcessingParamUpdate(RTCAudioProcessingParam param);

    void onAudioRecording(int code, String filePath);

    void onAuthBeautyStats(Integer[] array);

    void onBitrateUpdated(int bitrateKbps, int suggestKbps, long channelId, boolean isSub, long uid);

    void onChangeMediaRight(long registerId, boolean restrictAudio, boolean restrictVideo);

    void onConnectUpdate(int reason, long channelId);

    void onDisconnect(int reason, long cid);

    void onFirstAudioDataReceived(long uid, long cid, long netTimestamp);

    void onFirstAudioDataSent(long timestamp, long channelId, String sourceId);

    void onFirstAudioFrameDecoded(long uid, long netTimestamp, long netRecvTimestamp, long cid);

    void onFirstVideoCompleteFrameReceived(long uid, String videoSource, long timeMs, long cid);

    void onFirstVideoDataReceived(long uid, String videoSource, long cid);

    void onFirstVideoDataSent(long timestamp, String sourceId, long channelId);

    void onFirstVideoFrameDecoded(long uid, String videoSource, long netTimestamp, int width, int height, long netRecvTimestamp, long cid);

    void onFirstVideoFrameToRender(long uid, String videoSource, long timeMs, long nativeTimeMs, long cid);

    void onICEMessage(long uid, String iceMessage, int error,long toid);

    void onJoinRoom(long uid, int result, int videoCodec, int role, long rtt, long channelId, RTCUserInfo[] userInfos, String errorMsg, boolean isAudioBanned, boolean isVideoBanned);

    void onLastmileProbeQuality(int quality, long cid);

    void onLastmileProbeTestResult(int rttAvg, int resultState, boolean upAvailable, int upJitter, int upLossRate, int upBandwidth, int upRtt, boolean downAvailable, int downJitter, int downLossRate, int downBandwidth, int downRtt, long cid);

    void onLeaveRoom(int reason, long channelId);

    void onLiveStreamState(String taskId, String url, int liveState, long cid);

    void onLocalPublishFallbackToAudioOnly(boolean isFallback, int streamType, long cid);

    void onLocalVideoWatermarkState(int videoStreamType, int state);

    void onMediaConnectionStatusUpdate(int status, long userId, int mediaType, long channelId);

    void onMediaPublishError(int type, int res, long cid);

    void onMediaRelayPubSucc(long cid, long destinationRoomId, String destinationRoomName, int relayState, long srcRoomId);

    void onMediaRelayStart(long cid, long roomId, String roomName, int code, String errorMsg, long srcRoomId);

    void onMediaRelayStop(long cid, long roomId, String roomName, int code, String errorMsg, long srcRoomId);

    void onMediaSubscribeError(int type, int res, long cid);

    void onPermissionKeyWillExpire(long cid);

    void onRecvSEIMsg(long channelId, String data, long cid);

    void onRedirectNotify(long lbsTimeout);

    void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, int streamType, long cid);

    void onRequestSendKeyFrame(boolean isSub, long channelId);

    void onSignalRestart(long channelId);

    void onSyncFinished(int dataType, long cid);

    void onTimestampUpdate(long audioTimestamp, long videoTimestamp);

    void onUpdatePermissionKey(String key, int error, int timeoutInSeconds, long cid);

    void onUserAudioMute(long uid, long cid, int audioType);

    void onUserAudioStart(long userId, boolean asl, long channelId, int type);

    void onUserAudioStop(long userId, long cid, int audioType);

    void onUserAudioUnMute(long uid, long cid, int audioType);

    void onUserJoin(long userId, String userName, long channelId, String customInfo);

    void onUserLeave(long userId, int reason, long channelId, String customInfo);

    void onUserRoleChanged(int role, long channelId);

    void onUserVideoMute(long userId, String videoSource, long cid);

    void onUserVideoProfileUpdate(long userId, String videoSource, int maxProfile, long cid);

    void onUserVideoStart(long uid, String videoSource, int maxProfile, long cid);

    void onUserVideoStop(long userId, String videoSource, long cid);

    void onUserVideoUnMute(long userId, String videoSource, long cid);

    void onVideoCodecSelected(int codecType, boolean isSub, long channelId);

    void onVideoDeviceStageChange(String device, int primaryMode, int secondaryMode);

    void onVirtualBackgroundSourceEnabled(boolean b, int i2);
}
