/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the further media, device and network events an engine callback can receive. */
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import java.nio.ByteBuffer;

/**
 * Widens the basic channel callback with abstract handlers for remote media starts, stops and
 * mutes, first frames, volume, connection, relay, recording, device and probe events, so an
 * implementor must give each one a body. It also redeclares the extra-info join and leave handlers
 * as abstract, which drops the empty default bodies the base interface gives them.
 */
public interface NERtcCallbackEx extends NERtcCallback {
    void onUserJoined(long userId, NERtcUserJoinExtraInfo joinExtraInfo);

    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo);

    void onUserAudioMute(long uid, boolean muted);

    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserSubStreamVideoStop(long uid);

    void onUserSubStreamAudioStart(long uid);

    void onUserSubStreamAudioStop(long uid);

    void onUserVideoMute(long uid, boolean muted);

    void onUserSubStreamAudioMute(long uid, boolean muted);

    void onUserVideoMute(NERtcVideoStreamType streamType, long uid, boolean muted);

    void onUserDataStateChanged(long uid);

    void onUserDataReceiveMessage(long uid, ByteBuffer bufferData, long bufferSize);

    void onLocalAudioVolumeIndication(int volume);

    void onConnectionTypeChanged(int newConnectionType);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onUserDataStart(long uid);

    void onUserDataStop(long uid);

    void onUserDataBufferedAmountChanged(long uid, long previousAmount);

    void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType type);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onConnectionStateChanged(int state, int reason);

    void onReconnectingStart();

    void onMediaRightChange(boolean isAudioBannedByServer, boolean isVideoBannedByServer);

    void onCameraExposureChanged(Rect rect);

    void onCameraFocusChanged(Rect rect);

    void onFirstVideoFrameDecoded(long userID, int width, int height);

    void onFirstVideoDataReceived(long uid);

    void onFirstAudioDataReceived(long uid);

    void onLocalVideoRenderSizeChanged(NERtcVideoStreamType videoType, int width, int height);

    void onLabFeatureCallback(String key, Object value);

    void onMediaRelayStatesChange(int state, String channelName);

    void onMediaRelayReceiveEvent(int code, int fromChannelId, String channelName);

    void onLocalAudioFirstPacketSent(NERtcAudioStreamType audioType);

    void onPermissionKeyWillExpire();

    void onUpdatePermissionKey(String key, int error, int timeout);

    void onApiCallExecuted(String api, int error, String result);

    void onLocalVideoWatermarkState(NERtcVideoStreamType videoStreamType, int state);

    void onVirtualBackgroundSourceEnabled(boolean enabled, int reason);

    void onRecvSEIMsg(long userId, String seiMsg);

    void onWarning(int code);

    void onError(int code);

    void onFirstVideoDataReceived(NERtcVideoStreamType infoProfile, long uid);

    void onFirstVideoFrameDecoded(NERtcVideoStreamType videoStreamType, long userId, int width, int height);

    void onFirstVideoFrameRender(long userId, NERtcVideoStreamType videoType, int width, int height, long elapsedTime);

    void onFirstAudioFrameDecoded(long userId);

    void onLastmileProbeResult(LastmileProbeResult result);

    void onLastmileQuality(int quality);

    void onLocalAudioVolumeIndication(int volume, boolean enableVad);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume);

    void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType);

    void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height);

    void onAudioRecording(int code, String filePath);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long current);

    void onAudioEffectTimestampUpdate(long id, long current);

    void onAudioEffectFinished(int id);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    void onAudioDeviceChanged(int selectedDevice);

    void onVideoDeviceStageChange(int videoDeviceStage);
}
