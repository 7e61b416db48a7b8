/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an engine callback that ignores every event it does not override. */
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import java.nio.ByteBuffer;

public abstract class AbsNERtcCallbackEx implements NERtcCallbackEx {
    @Override
    public void onJoinChannel(int code, long channelId, long elapsed, long clientRole) {
    }

    @Override
    public void onReJoinChannel(int code, long channelId) {
    }

    @Override
    public void onLeaveChannel(int code) {
    }

    @Override
    public void onUserJoined(long userId, NERtcUserJoinExtraInfo joinExtraInfo) {
    }

    @Override
    public void onUserJoined(long uid) {
    }

    @Override
    public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo) {
    }

    @Override
    public void onUserLeave(long uid, int reason) {
    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {
    }

    @Override
    public void onUserAudioStart(long uid) {
    }

    @Override
    public void onUserAudioStop(long uid) {
    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {
    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
    }

    @Override
    public void onUserVideoStop(long uid) {
    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {
    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {
    }

    @Override
    public void onUserSubStreamAudioStart(long uid) {
    }

    @Override
    public void onUserSubStreamAudioStop(long uid) {
    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {
    }

    @Override
    public void onUserSubStreamAudioMute(long uid, boolean muted) {
    }

    @Override
    public void onUserVideoMute(NERtcVideoStreamType streamType, long uid, boolean muted) {
    }

    @Override
    public void onUserDataStateChanged(long uid) {
    }

    @Override
    public void onUserDataReceiveMessage(long uid, ByteBuffer bufferData, long bufferSize) {
    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {
    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {
    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {
    }

    @Override
    public void onUserDataStart(long uid) {
    }

    @Override
    public void onUserDataStop(long uid) {
    }

    @Override
    public void onUserDataBufferedAmountChanged(long uid, long previousAmount) {
    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType type) {
    }

    @Override
    public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onReconnectingStart() {
    }

    @Override
    public void onMediaRightChange(boolean isAudioBannedByServer, boolean isVideoBannedByServer) {
    }

    @Override
    public void onCameraExposureChanged(Rect rect) {
    }

    @Override
    public void onCameraFocusChanged(Rect rect) {
    }

    @Override
    public void onFirstVideoFrameDecoded(long userID, int width, int height) {
    }

    @Override
    public void onFirstVideoDataReceived(long uid) {
    }

    @Override
    public void onFirstAudioDataReceived(long uid) {
    }

    @Override
    public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType videoType, int width, int height) {
    }

    @Override
    public void onLabFeatureCallback(String key, Object value) {
    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {
    }

    @Override
    public void onMediaRelayReceiveEvent(int code, int fromChannelId, String channelName) {
    }

    @Override
    public void onLocalAudioFirstPacketSent(NERtcAudioStreamType audioType) {
    }

    @Override
    public void onPermissionKeyWillExpire() {
    }

    @Override
    public void onUpdatePermissionKey(String key, int error, int timeout) {
    }

    @Override
    public void onApiCallExecuted(String api, int error, String result) {
    }

    @Override
    public void onDisconnect(int reason) {
    }

    @Override
    public void onLocalVideoWatermarkState(NERtcVideoStreamType videoStreamType, int state) {
    }

    @Override
    public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {
    }

    @Override
    public void onRecvSEIMsg(long userId, String seiMsg) {
    }

    @Override
    public void onWarning(int code) {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onFirstVideoDataReceived(NERtcVideoStreamType infoProfile, long uid) {
    }

    @Override
    public void onFirstVideoFrameDecoded(NERtcVideoStreamType videoStreamType, long userId, int width, int height) {
    }

    @Override
    public void onFirstVideoFrameRender(long userId, NERtcVideoStreamType videoType, int width, int height, long elapsedTime) {
    }

    @Override
    public void onFirstAudioFrameDecoded(long userId) {
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    @Override
    public void onLastmileQuality(int quality) {
    }

    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean enableVad) {
    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {
    }

    @Override
    public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height) {
    }

    @Override
    public void onAudioRecording(int code, String filePath) {
    }

    @Override
    public void onAudioMixingStateChanged(int reason) {
    }

    @Override
    public void onAudioMixingTimestampUpdate(long current) {
    }

    @Override
    public void onAudioEffectTimestampUpdate(long id, long current) {
    }

    @Override
    public void onAudioEffectFinished(int id) {
    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {
    }

    @Override
    public void onAudioDeviceChanged(int selectedDevice) {
    }

    @Override
    public void onVideoDeviceStageChange(int videoDeviceStage) {
    }
}
