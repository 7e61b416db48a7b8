/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one channel of an engine; the engine's channel class implements it. */
package com.netease.lava.nertc.sdk.channel;

import android.content.Intent;
import android.media.projection.MediaProjection;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.watermark.NERtcCanvasWatermarkConfig;
import java.util.HashMap;

/**
 * One channel's abstract control surface: join with a token and optional options, set role and
 * callback, then publish, mute or subscribe main and sub-stream audio and video, bind renderers,
 * and drive live-stream tasks, media relay, screen capture and snapshots. Many calls come in two
 * overloads, one of which also takes an NERtcVideoStreamType.
 */
public abstract class NERtcChannel {
    public abstract String getChannelName();

    public abstract int addLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback callBack);

    public abstract int adjustLoopBackRecordingSignalVolume(int volume);

    public abstract int adjustUserPlaybackSignalVolume(long uid, int volume);

    public abstract int enableDualStreamMode(boolean isDualStream);

    public abstract int enableLocalAudio(boolean enabled);

    public abstract int enableLocalSubStreamAudio(boolean enabled);

    public abstract int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable);

    public abstract int enableLocalVideo(boolean enable);

    public abstract int enableLoopbackRecording(boolean enabled, Intent screenIntent, MediaProjection.Callback callback);

    public abstract int enableMediaPub(int mediaType, boolean enable);

    public abstract int getConnectionState();

    public abstract int joinChannel(String token);

    public abstract int joinChannel(String token, NERtcJoinChannelOptions options);

    public abstract int leaveChannel();

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int muteLocalSubStreamAudio(boolean mute);

    public abstract int muteLocalVideoStream(boolean mute);

    public abstract int muteLocalVideoStream(boolean mute, NERtcVideoStreamType streamType);

    public abstract int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callBack);

    public abstract int reportCustomEvent(String eventName, String customIdentify, HashMap<String, Object> param);

    public abstract int sendSEIMsg(String msg);

    public abstract int sendSEIMsg(String msg, NERtcVideoStreamType streamType);

    public abstract int setAudioSubscribeOnlyBy(long[] uidArray);

    public abstract int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig);

    public abstract int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType);

    public abstract int setClientRole(int role);

    public abstract int setLocalCanvasWatermarkConfigs(NERtcVideoStreamType streamType, NERtcCanvasWatermarkConfig canvasWatermarkConfig);

    public abstract int setLocalMediaPriority(int priority, boolean isPreemptive);

    public abstract int setLocalPublishFallbackOption(int option);

    public abstract int setLocalVideoConfig(NERtcVideoConfig config);

    public abstract int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType);

    public abstract int setRemoteCanvasWatermarkConfigs(long uid, NERtcVideoStreamType streamType, NERtcCanvasWatermarkConfig config);

    public abstract int setRemoteHighPriorityAudioStream(boolean enabled, long userID);

    public abstract int setRemoteSubscribeFallbackOption(int option);

    public abstract int setupLocalSubStreamVideoCanvas(IVideoRender render);

    public abstract int setupLocalVideoCanvas(IVideoRender render);

    public abstract int setupRemoteSubStreamVideoCanvas(IVideoRender render, long userID);

    public abstract int setupRemoteVideoCanvas(IVideoRender render, long userID);

    public abstract int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration);

    public abstract int startScreenCapture(NERtcScreenConfig profile, Intent screenIntent, MediaProjection.Callback callback);

    public abstract int stopChannelMediaRelay();

    public abstract int subscribeAllRemoteAudioStreams(boolean subAudio);

    public abstract int subscribeRemoteAudioStream(long userID, boolean subscribe);

    public abstract int subscribeRemoteSubStreamAudio(long userID, boolean subscribed);

    public abstract int subscribeRemoteSubStreamVideo(long uid, boolean subscribe);

    public abstract int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe);

    public abstract int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback);

    public abstract int takeRemoteSnapshot(long uid, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback);

    public abstract int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration);

    public abstract int updateLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback callBack);

    public abstract int updatePermissionKey(String key);

    public abstract void release();

    public abstract void setChannelCallback(NERtcChannelCallback callback);

    public abstract void setStatsObserver(NERtcStatsObserver observer);

    public abstract void stopScreenCapture();
}
