/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. */
package com.netease.lava.nertc.sdk.channel;

import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

/**
 * Channel-scoped events with no default bodies, so an implementor must define every handler,
 * including both the plain and extra-info join and leave forms and both the plain and stream-typed
 * first-video and mute forms.
 */
public interface NERtcChannelCallback {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);
    void onReJoinChannel(int result, long channelId);
    void onLeaveChannel(int result);
    void onClientRoleChange(int oldRole, int newRole);
    void onConnectionStateChanged(int state, int reason);
    void onDisconnect(int reason);
    void onReconnectingStart(long channelId, long uid);
    void onError(int code);
    void onWarning(int code);
    void onFirstAudioDataReceived(long uid);
    void onFirstAudioFrameDecoded(long uid);
    void onFirstVideoDataReceived(long uid);
    void onFirstVideoDataReceived(NERtcVideoStreamType type, long uid);
    void onFirstVideoFrameDecoded(long uid, int width, int height);
    void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long uid, int width, int height);
    void onLiveStreamState(String taskId, String pushUrl, int liveState);
    void onLocalAudioVolumeIndication(int volume);
    void onLocalAudioVolumeIndication(int volume, boolean vadFlag);
    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume);
    void onMediaRelayReceiveEvent(int event, int code, String channelName);
    void onMediaRelayStatesChange(int state, String channelName);
    void onMediaRightChange(boolean isAudioBannedByServer, boolean isVideoBannedByServer);
    void onRecvSEIMsg(long uid, String seiMsg);
    void onUserJoined(long uid);
    void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo);
    void onUserLeave(long uid, int reason);
    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo);
    void onUserAudioStart(long uid);
    void onUserAudioStop(long uid);
    void onUserAudioMute(long uid, boolean muted);
    void onUserSubStreamAudioStart(long uid);
    void onUserSubStreamAudioStop(long uid);
    void onUserSubStreamAudioMute(long uid, boolean muted);
    void onUserVideoStart(long uid, int maxProfile);
    void onUserVideoStop(long uid);
    void onUserVideoMute(long uid, boolean muted);
    void onUserVideoMute(NERtcVideoStreamType streamType, long uid, boolean muted);
    void onUserSubStreamVideoStart(long uid, int maxProfile);
    void onUserSubStreamVideoStop(long uid);
}
