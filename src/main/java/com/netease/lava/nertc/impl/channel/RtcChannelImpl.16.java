package com.netease.lava.nertc.impl.channel;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCPublishMediaInfo;
import com.netease.lava.api.model.RTCUserInfo;
import com.netease.lava.api.model.RTCVideoEncoderConfigure;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.RtcCameraParam;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.NV21ToBitmap;
import com.netease.lava.video.VideoViewActionListener;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Channel-scoped side of the RTC engine: keeps the local user and a per-uid cache of remote users,
 * binds renders to streams, and turns user lists from the engine into SDK callbacks.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver,
        ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {
    private RtcCameraParam mCameraParam;
    private RtcConfigParam mConfigParam;
    private ILavaRtcEngine mRtcEngine;
    /**
     * Remote users keyed by uid; the local user is kept separately in mUserSelf and is never
     * stored here.
     */
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    /**
     * Fallback encoder and capture configs per stream type, used only for fields the local
     * VideoInfo has not set yet.
     */
    private final Map<NERtcVideoStreamType, RtcUserInfo.CoverInfo> reCoverInfo = new HashMap<>();
    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    private String TAG = "RtcChannelImpl";
    private final RtcChannelManager mRtcChannelManager;
    private final PluginManager mPluginManager;

    /**
     * Returns -1 without reporting anything when there is no engine; otherwise returns the engine
     * result and reports it together with the scene.
     */
    private int stopLocalScreenInternal(String scene) {
        if (mRtcEngine == null) {
            return -1;
        }
        int ret = mRtcEngine.stopScreenCast(getChannelId());
        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO, false, "screen ret: " + ret + " , reason: " + scene, mPluginManager);

        return ret;
    }

    /**
     * Reapplies a cached mute to the engine; nothing is sent when the cached state is unmuted.
     */
    private void tryMuteVideoInternal(NERtcVideoStreamType streamType) {
        if (mRtcEngine == null) {
            return;
        }
        String sourceId;
        if (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
            sourceId = "video-default";
        } else {
            sourceId = "screen-share-default";
        }
        RtcUserInfo.VideoInfo info = getVideoInfo(mUserSelf, sourceId);
        if (info.isVideoMuted) {
            // 0: main video, 1: screen share
            int type = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1;
            int ret = mRtcEngine.muteVideo(getChannelId(), type);
            Trace.i(TAG, "muteVideo , ret : " + ret);
        }
    }

    /**
     * The previous render is stripped of its watermark and released before the new one is bound,
     * so one render never stays attached to two slots. A null view only unbinds and returns 0.
     */
    private int setupLocalRenderInner(String sourceId, IVideoRender view, NERtcVideoStreamType streanType) {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        IVideoRender preRender = videoInfo.videoRender;
        if (preRender != null) {
            clearRenderWatermark(preRender);
            releaseRender(preRender);
        }
        if (view == null) {
            if (streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                mRtcEngine.setScreenCastRender(null);
            } else {
                mRtcEngine.setLocalVideoRender(null);
            }
            videoInfo.videoRender = null;
            return 0;
        }
        checkRenderBindOthers(view, mUserSelf.userId, videoInfo.sourceId, true);
        initRender(mUserSelf.userId, view, videoInfo.videoType);
        videoInfo.videoRender = view;
        return streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub ? mRtcEngine.setScreenCastRender(view) : mRtcEngine.setLocalVideoRender(view);
    }

    /**
     * Cache-only variant: the render is recorded and initialised, but the engine is not told, and
     * checkRenderBindOthers runs with clearOld false so other bindings are dropped only from the
     * cache.
     */
    private void cacheLocalRender(String sourceId, IVideoRender view, NERtcVideoStreamType streanType) {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        releaseRender(videoInfo.videoRender);
        if (view == null) {
            clearRenderWatermark(videoInfo.videoRender);
        } else {
            checkRenderBindOthers(view, mUserSelf.userId, videoInfo.sourceId, false);
            initRender(mUserSelf.userId, view, videoInfo.videoType);
        }
        videoInfo.videoRender = view;
    }


    /**
     * Returns 30105 when the uid is not cached. The engine is given the sourceId stored in the
     * cache, not the sourceId argument.
     */
    private int setupRemoteRenderInner(long uid, String sourceId, IVideoRender view, NERtcVideoStreamType streanType) {
        RtcUserInfo remoteUser = mUserSparseArray.get(uid);
        if (remoteUser == null) {
            Trace.w(TAG, "setRemoteRender but not find user uid: " + uid + " sourceId: " + sourceId);
            return 30105;
        }
        String defSourceId;
        if (streanType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
            defSourceId = "video-default";
        } else {
            defSourceId = "screen-share-default";
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(remoteUser, defSourceId);
        IVideoRender preRender = videoInfo.videoRender;
        String sourceId_c = videoInfo.sourceId;
        if (preRender != null) {
            clearRenderWatermark(preRender);
            releaseRender(preRender);
        }
        if (view == null) {
            mRtcEngine.setRemoteVideoRender(null, uid, sourceId_c, getChannelId());
            videoInfo.videoRender = null;
            return 0;
        }
        checkRenderBindOthers(view, uid, sourceId_c, true);
        initRender(uid, view, parseVideoTypeFromSourceId(sourceId_c));
        videoInfo.videoRender = view;
        int ret = mRtcEngine.setRemoteVideoRender(view, uid, sourceId_c, getChannelId());
        // Remote views are forced unmirrored, and only when the engine accepted the binding.
        if (ret == 0) {
            view.setMirror(false);
        }
        return ret;
    }

    /**
     * Keeps each render bound to at most one stream. Every local slot holding it is cleared; among
     * remote users only the first slot held by a different uid or sourceId is cleared before the
     * method returns. With clearOld false only the cache is updated.
     */
    private void checkRenderBindOthers(IVideoRender render, long uid, String sourceId, boolean clearOld) {
        for (RtcUserInfo.VideoInfo videoInfo : mUserSelf.videoMap.values()) {
            if (render != videoInfo.videoRender) {
                continue;
            }
            Trace.w(TAG, "setupVideoCanvas local render: " + render + " has bind in uid: " + mUserSelf.userId + " sourceId:" + sourceId + " so unbind");
            if (clearOld) {
                if ("screen-share-default".equals(videoInfo.sourceId)) {
                    mRtcEngine.setScreenCastRender(null);
                } else {
                    mRtcEngine.setLocalVideoRender(null);
                }
            }
            videoInfo.videoRender = null;
        }
        int size = mUserSparseArray.size();
        for (int i = 0; i < size; i++) {
            RtcUserInfo userInfo = mUserSparseArray.valueAt(i);
            if (userInfo.videoMap.isEmpty()) {
                continue;
            }
            for (RtcUserInfo.VideoInfo videoInfo : userInfo.videoMap.values()) {
                // A render already bound to this same uid and sourceId is left in place.
                if (render == videoInfo.videoRender && (userInfo.userId != uid || !TextUtils.equals(sourceId, videoInfo.sourceId))) {
                    Trace.w(TAG, "setupVideoCanvas sourceId: " + sourceId + " remote render: " + render + " pre sourceId: " + videoInfo.sourceId + " has bind in uid: " + userInfo.userId + " so unbind");
                    if (clearOld) {
                        mRtcEngine.setRemoteVideoRender(null, userInfo.userId, videoInfo.sourceId, getChannelId());
                    }
                    videoInfo.videoRender = null;
                    return;
                }
            }
        }
    }

    /**
     * Clamps in place: videoProfile into 0..4, for example 7 becomes 4 and -1 becomes 0; negative
     * minFramerate, minBitrate and bitrate become 0. A null config is ignored.
     */
    private void checkVideoEncodeConfig(NERtcEncodeConfig config) {
        if (config == null) {
            return;
        }
        /**修正config值**/
        if (config.videoProfile < 0) {
            config.videoProfile = 0;
        }
        if (config.videoProfile > 4) {
            config.videoProfile = 4;
        }
        if (config.minFramerate < 0) {
            config.minFramerate = 0;
        }
        if (config.minBitrate < 0) {
            config.minBitrate = 0;
        }
        if (config.bitrate < 0) {
            config.bitrate = 0;
        }
    }

    private RTCVideoEncoderConfigure getVideoEncodeConfigure(NERtcVideoStreamType streamType) {
        RTCVideoEncoderConfigure encoderConfigure = new RTCVideoEncoderConfigure();
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        RtcUserInfo.CoverInfo coverInfo = reCoverInfo.get(streamType);
        // Cover values are copied into the VideoInfo, so later calls see them as set. pubProfile
        // is taken from the cover config only when that config is adopted.
        if (videoInfo.videoConfig == null && coverInfo != null && coverInfo.videoConfig != null) {
            videoInfo.videoConfig = coverInfo.videoConfig;
            videoInfo.pubProfile = coverInfo.videoConfig.videoProfile;
        }
        if (videoInfo.captureConfig == null && coverInfo != null) {
            videoInfo.captureConfig = coverInfo.captureConfig;
        }
        encoderConfigure.setProfile(videoInfo.pubProfile);
        if (videoInfo.videoConfig != null) {
            encoderConfigure.setWidth(videoInfo.videoConfig.width);
            encoderConfigure.setHeight(videoInfo.videoConfig.height);
            encoderConfigure.setFramerate(videoInfo.videoConfig.frameRate.getValue());
            encoderConfigure.setMinFrameRate(videoInfo.videoConfig.minFramerate);
            encoderConfigure.setBitrate(videoInfo.videoConfig.bitrate);
            encoderConfigure.setMinBitrate(videoInfo.videoConfig.minBitrate);
            // Simulcast follows the channel's dual-stream setting for both camera and screen slots
            // here.
            encoderConfigure.setSimulcast(mConfigParam.isDualStream);
            switch (videoInfo.videoConfig.degradationPrefer) {
                case DEGRADATION_MAINTAIN_FRAMERATE:
                    encoderConfigure.setDegradation(1);
                    break;
                case DEGRADATION_MAINTAIN_QUALITY:
                    encoderConfigure.setDegradation(2);
                    break;
                case DEGRADATION_DEFAULT:
                    // the default preference depends on the channel profile
                    int profile = mRtcChannelManager.channelShareConfig().channelProfile;
                    // A channel profile other than 0 or 1 leaves the degradation unset.
                    if (profile == 0) {
                        encoderConfigure.setDegradation(3);
                    } else if (profile == 1) {
                        encoderConfigure.setDegradation(2);
                    }
                    break;
                default:
                    encoderConfigure.setDegradation(3);
                    break;
            }
            encoderConfigure.setMirrorMode(videoInfo.videoConfig.mirrorMode.ordinal());
            encoderConfigure.setOrientationMode(videoInfo.videoConfig.orientationMode.ordinal());
            encoderConfigure.setVideoCropMode(videoInfo.videoConfig.videoCropMode);
        }

        if (videoInfo.captureConfig != null) {
            encoderConfigure.setCaptureWidth(videoInfo.captureConfig.captureWidth);
            encoderConfigure.setCaptureHeight(videoInfo.captureConfig.captureHeight);
            // The rotation enum's ordinal is turned into degrees, for example ordinal 2 gives 180.
            encoderConfigure.setCaptureExtraRotation(videoInfo.captureConfig.extraRotation.ordinal() * 90);
        }
        return encoderConfigure;
    }


    /**
     * Negative frame rate and bitrate floors become 0. Screen share never uses simulcast.
     */
    private RTCVideoEncoderConfigure getScreenEncoderConfigure(NERtcScreenConfig config) {
        RTCVideoEncoderConfigure encoderConfigure = new RTCVideoEncoderConfigure();
        encoderConfigure.setProfile(config.videoProfile);
        encoderConfigure.setFramerate(config.frameRate.getValue());
        encoderConfigure.setMinFrameRate(Math.max(config.minFramerate, 0));
        encoderConfigure.setBitrate(Math.max(config.bitrate, 0));
        encoderConfigure.setMinBitrate(Math.max(config.minBitrate, 0));
        encoderConfigure.setSimulcast(false);
        encoderConfigure.setSubPrefer(config.contentPrefer.ordinal());
        return encoderConfigure;
    }

    /**
     * Reapplies saved camera state after the camera is recreated. Any exception is logged and
     * swallowed, so the remaining settings are skipped after the first failure.
     */
    private void recoverCameraParam() {
        try {
            if (mCameraParam == null || mRtcEngine == null || mRtcEngine.getCamera() == null) {
                return;
            }
            // Zoom is reapplied only when positive, and flash only when it was on.
            if (mCameraParam.zoomValue > 0) {
                Trace.i(TAG, "recover camera zoom: " + mCameraParam.zoomValue);
                mRtcEngine.getCamera().setZoom(mCameraParam.zoomValue);
            }

            if (mCameraParam.isFlashOn) {
                Trace.i(TAG, "recover camera flash on");
                mRtcEngine.getCamera().setFlash(mCameraParam.isFlashOn);
            }

            // -1 on both axes means no focus point was set; one axis set is enough to reapply.
            if (mCameraParam.focusX != -1.0f || mCameraParam.focusY != -1.0f) {
                Trace.i(TAG, "recover camera focus: " + mCameraParam.focusX + "," + mCameraParam.focusY);
                mRtcEngine.getCamera().setFocusAreas(mCameraParam.focusX, mCameraParam.focusY);
            }

            if (mCameraParam.exposureX != -1.0f || mCameraParam.exposureY != -1.0f) {
                Trace.i(TAG, "recover camera exposure: " + mCameraParam.exposureX + "," + mCameraParam.exposureY);
                mRtcEngine.getCamera().setMeteringAreas(mCameraParam.exposureX, mCameraParam.exposureY);
            }
        } catch (Exception e) {
            Trace.w(TAG, "recover camera param failed: " + e.getMessage());
        }
    }

    /**
     * The callback is invoked exactly once: 0 with the bitmap on success, 30001 with null on any
     * exception.
     */
    private void snapshot(ByteBuffer buffer, int width, int height, int rotation, NERtcTakeSnapshotCallback takeSnapshotCallback, boolean fromLocal) {
        try {
            NV21ToBitmap.getInstance().init(GlobalRef.applicationContext);
            // Copies the whole capacity from position 0, so the frame must fill the buffer.
            buffer.position(0);
            final byte[] i420 = new byte[buffer.capacity()];
            buffer.get(i420);
            Bitmap bitmap = NV21ToBitmap.getInstance().nv21ToBitmap(i420, width, height);
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation);
                // Rotation produces a new bitmap, cut from the full width by height of the decoded
                // one.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            }
            Trace.i(TAG,    (fromLocal ? "takeLocalSnapshot" : "takeRemoteSnapshot") + " success bitmap: " + bitmap + " width: " + width + " height: " + height);
            takeSnapshotCallback.onTakeSnapshotResult( 0, bitmap);
        } catch (Exception e) {
            Trace.e(TAG, (fromLocal ? "takeLocalSnapshot" : "takeRemoteSnapshot") + " failed: " + e.getMessage());
            takeSnapshotCallback.onTakeSnapshotResult( 30001, null);
        }
    }

    /**
     * Users already cached are reset rather than replaced, so render bindings held in the same
     * object remain reachable. Media types other than those listed are ignored.
     */
    private void recvNewUserListTrySubscribeMediaAuto(RTCUserInfo[] rtcUserInfos) {
        if (rtcUserInfos == null || rtcUserInfos.length == 0) {
            return;
        }
        Trace.i(TAG, "subscribeMediaAuto , user count: " + rtcUserInfos.length);
        for (RTCUserInfo userInfo : rtcUserInfos) {
            long uid = userInfo.getUserID();
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
            if (rtcUserInfo == null) {
                rtcUserInfo = new RtcUserInfo();
                rtcUserInfo.userId = uid;
                mUserSparseArray.put(uid, rtcUserInfo);
            } else {
                rtcUserInfo.resetForReJoin();
            }
            for (RTCPublishMediaInfo mediaInfo : userInfo.getPublishMediaInfo()) {
                // media types 0 and 5 are audio, 1 to 3 are video, 2 being screen share
                switch (mediaInfo.getMediaType()) {
                    case 0:
                    case 5:
                        // Type 0 maps to audio stream 0 and type 5 to stream 1.
                        int type = mediaInfo.getMediaType() == 0 ? 0 : 1;
                        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, type);
                        audioInfo.aslEnable = mediaInfo.isAslEnabled();
                        userAudioStart(rtcUserInfo.userId, type, audioInfo.aslEnable, "subscribeMediaAuto");
                        break;
                    case 1:
                    case 2:
                    case 3:
                        boolean isScreenShare = mediaInfo.getMediaType() == 2;
                        // Types 1 and 3 share the "video-default" slot, so the later of the two
                        // overwrites the earlier.
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, isScreenShare ? "screen-share-default" : "video-default");
                        videoInfo.isVideoMuted = mediaInfo.isMuted();
                        videoInfo.sourceId = mediaInfo.getSourceId();
                        userVideoStart(uid, mediaInfo.getSourceId(), mediaInfo.getVideoProfile(), "subscribeMediaAuto");
                        break;
                }
            }
        }
    }

    /**
     * An empty or null list returns at once, so no cached user is treated as offline in that case.
     */
    private void notifyUserListToSdk(RTCUserInfo[] allUser) {
        if (allUser == null || allUser.length == 0) {
            return;
        }
        long currentChannelId = getChannelId();
        LongSparseArray<RTCUserInfo> userInfoArray = new LongSparseArray<>();
        for (RTCUserInfo userInfo : allUser) {
            // Order matters: joins for every server user, then leaves for cached users missing
            // from the server, then media start and mute callbacks.
            onUserJoin(userInfo.getUserID(), userInfo.getUserName(), currentChannelId, userInfo.getCustomInfo());
            userInfoArray.put(userInfo.getUserID(), userInfo);
        }

        // Offline users are gathered first and left afterwards, so mUserSparseArray is only read
        // during the scan.
        LongSparseArray<RtcUserInfo> offLineUserArray = new LongSparseArray<>();
        for (int i = 0; i < mUserSparseArray.size(); i++) {
            RtcUserInfo cacheUserInfo = mUserSparseArray.valueAt(i);
            RTCUserInfo serverUser = userInfoArray.get(cacheUserInfo.userId);
            if (serverUser == null) {
                offLineUserArray.put(cacheUserInfo.userId, cacheUserInfo);
            }
        }

        int size = offLineUserArray.size();
        for (int i = 0; i < size; i++) {
            RtcUserInfo offlineUser = offLineUserArray.valueAt(i);
            Trace.i(TAG, "onSyncFinished user: " + offlineUser.userId + " not in server so remove cache and call onUserLeave");
            userLeave(offlineUser.userId, 0, offlineUser.customInfo);
        }

        for (RTCUserInfo userInfo : allUser) {
            long uid = userInfo.getUserID();
            for (RTCPublishMediaInfo mediaInfo : userInfo.getPublishMediaInfo()) {
                switch (mediaInfo.getMediaType()) {
                    case 0:
                    case 5:
                        int type = mediaInfo.getMediaType() == 0 ? 0 : 1;
                        onUserAudioStart(uid, mediaInfo.isAslEnabled(), currentChannelId, type);
                        // Mute is reported after start, so the stream already exists when it is
                        // marked muted.
                        if (mediaInfo.isMuted()) {
                            onUserAudioMute(uid, currentChannelId, type);
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        onUserVideoStart(uid, mediaInfo.getSourceId(), mediaInfo.getVideoProfile(), currentChannelId);
                        if (mediaInfo.isMuted()) {
                            onUserVideoMute(uid, mediaInfo.getSourceId(), currentChannelId);
                        }
                        break;
                }
            }
        }
    }
}
