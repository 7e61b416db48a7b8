/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. The native engine is not rebuilt: each call answers 0 (success), null or false, with no media, camera or server behind it. */
package com.netease.lava.api;

import android.content.Intent;
import android.media.projection.MediaProjection;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCAudioSDKAPIEngineConfig;
import com.netease.lava.api.model.RTCChannelConfig;
import com.netease.lava.api.model.RTCCompatParam;
import com.netease.lava.api.model.RTCIceServerParam;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCMediaRelayParam;
import com.netease.lava.api.model.RTCRecordParam;
import com.netease.lava.api.model.RTCServerParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.api.model.RTCVideoCorrectionConfiguration;
import com.netease.lava.api.model.RTCVideoEncoderConfigure;
import com.netease.lava.api.model.RTCVirtualBackgroundSource;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public interface ILavaRtcEngine {
    interface SnapshotCallback { void onSnapshot(ByteBuffer buffer, int width, int height, int rotation); }

    default long createChannel(RTCChannelConfig config, long channelId, ILavaRTCEngineSink sink, ILavaRTCStatsObserver observer) { return channelId; }
    default int destroyChannel(long channelId) { return 0; }
    default int joinRoom(RTCLoginParam param) { return 0; }
    default int leaveRoom(int reason, long channelId, boolean mainChannel) { return 0; }
    default void dealLeaveRoom(boolean mainChannel, long channelId) { }
    default int reconnect(long channelId) { return 0; }
    default int switchChannelWithParam(long cid, String channelName, String sessionId, boolean on, long channelId, String permissionKey, String customInfo) { return 0; }
    default int startProbe(RTCLoginParam param) { return 0; }
    default int stopProbe(long channelId) { return 0; }
    default int changeUserRole(int role, long channelId) { return 0; }
    default void clearStats(long channelId) { }
    default int setStatsInterval(int intervalMs, long channelId) { return 0; }
    default RTCCompatParam convertCompatParam(String compat, boolean mainChannel) { return null; }
    default void keepPingAddress(List<RTCUrlParam> urls, int pingId, long cid) { }
    default int updateServerURL(RTCServerParam param, long channelId) { return 0; }
    default int updateRelayServerURL(RTCIceServerParam param, long channelId) { return 0; }
    default int updateServerToken(String token, long channelId) { return 0; }
    default int updatePermissionKey(String key, long channelId) { return 0; }
    default int setEncrypt(String srtp, long channelId) { return 0; }
    default int setChannelProfile(int profile) { return 0; }
    default int setLiveStreamEnable(boolean live, long channelId) { return 0; }
    default int setVideoPubMode(int mode, long channelId) { return 0; }
    default int setRecordParam(RTCRecordParam param, long channelId) { return 0; }
    default int setSpeakerphoneOn(boolean on) { return 0; }
    default int startAudio(long channelId, int sourceType, int profile, boolean publish) { return 0; }
    default int stopAudio(long channelId, int sourceType, int profile) { return 0; }
    default int muteAudio(long channelId, int type) { return 0; }
    default int unMuteAudio(long channelId, int type) { return 0; }
    default int enablePublishAudio(long channelId, boolean enable, int type) { return 0; }
    default int subscribeAudio(long uid, long channelId, int type) { return 0; }
    default int unsubscribeAudio(long uid, long channelId, int type) { return 0; }
    default int setAudioSubscribeOnlyBy(long channelId, long[] uids) { return 0; }
    default int setRemoteHighPriorityAudioStream(long uid, long channelId, boolean enable) { return 0; }
    default int adjustUserPlaybackSignalVolume(long uid, int volume, long channelId) { return 0; }
    default int adjustLoopBackAudio(int volume, long channelId) { return 0; }
    default int startLoopBackAudio(Intent intent, MediaProjection.Callback callback, long channelId) { return 0; }
    default int stopLoopBackAudio(long channelId, boolean closeMixer) { return 0; }
    default int enableAudioVolumeIndication(boolean enable, int interval, boolean vad) { return 0; }
    default int queryAudioMaxBitrate(int scenario, int profile, int channels) { return 0; }
    default void updateAudioApiEngineConfig(RTCAudioSDKAPIEngineConfig config) { }
    default int updateAudioProfile(RTCAudioProfileParam param, Object extra) { return 0; }
    default void updateNeedAudioRecordFlag(boolean need) { }
    default int startAudioRecording(String path, int sampleRate, int quality, int position, int cycleTime) { return 0; }
    default int stopAudioRecording() { return 0; }
    default void stopAudioDump() { }
    default int enableAslStream(boolean enable, long channelId) { return 0; }
    default int updateAslBlackLst(long channelId, long uid, int type, boolean subscribe) { return 0; }
    default CameraVideoCapturer getCamera() { return null; }
    default Object getEglSharedContext() { return null; }
    default int startPreview(boolean frontCamera, int deviceId) { return 0; }
    default int stopPreview(int deviceId) { return 0; }
    default int switchCamera(int deviceId) { return 0; }
    default int startVideo(boolean frontCamera, long channelId, boolean muted, int type) { return 0; }
    default int stopVideo(long channelId, int type) { return 0; }
    default int muteVideo(long channelId, int type) { return 0; }
    default int unMuteVideo(long channelId, int type) { return 0; }
    default int subscribeVideo(long uid, int profile, String sourceId, long channelId) { return 0; }
    default int unsubscribeVideo(long uid, String sourceId, long channelId) { return 0; }
    default int setVideoConfig(RTCVideoEncoderConfigure config, long channelId, int type) { return 0; }
    default int isValidByEncodeConfig(RTCVideoEncoderConfigure config) { return 0; }
    default int setVideoColorFormat(int format) { return 0; }
    default int setVideoCorrectionConfig(RTCVideoCorrectionConfiguration config) { return 0; }
    default int enableSuperResolution(boolean enable) { return 0; }
    default int enableVirtualBackground(boolean enable, RTCVirtualBackgroundSource source) { return 0; }
    default int setLocalVideoRender(IVideoRender render) { return 0; }
    default int setScreenCastRender(IVideoRender render) { return 0; }
    default int setRemoteVideoRender(IVideoRender render, long uid, String sourceId, long channelId) { return 0; }
    default void renderMirrorChange(IVideoRender render, boolean mirror) { }
    default int startScreenCast(RTCVideoEncoderConfigure config, Intent intent, MediaProjection.Callback callback, long channelId) { return 0; }
    default int stopScreenCast(long channelId) { return 0; }
    default int sendSEIMsg(String msg, boolean sub, long channelId) { return 0; }
    default int takeSnapshot(long uid, String sourceId, SnapshotCallback callback, long channelId) { return 0; }
    default int enablePreDecodeObserver(long channelId, boolean enable) { return 0; }
    default int enableVideoEncoderQosObserver(long channelId, boolean enable) { return 0; }
    default int startMediaRelay(ArrayList<RTCMediaRelayParam> params, long channelId) { return 0; }
    default int updateMediaRelay(ArrayList<RTCMediaRelayParam> params, long channelId) { return 0; }
    default int stopMediaRelay(long channelId) { return 0; }
    default void restartChannelMediaRelay(long channelId) { }
}
