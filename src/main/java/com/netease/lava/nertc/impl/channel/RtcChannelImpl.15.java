package com.netease.lava.nertc.impl.channel;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.device.AudioErrorCodeEvent;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.HardwareVideoEncoder;

/**
 * Channel implementation that keeps per-user audio and video state in RtcUserInfo and replays it
 * onto the engine. Public entry points convert codes with engineCodeToRtcCode, while the Internal
 * helpers return raw engine codes, with -1 when there is no engine.
 */
public class RtcChannelImpl extends NERtcChannel
        implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    private String TAG = "RtcChannelImpl";

    // room status
    private volatile int mStatus = 1;
    private RtcConfigParam mConfigParam;
    private ILavaRtcEngine mRtcEngine;
    private final RtcChannelManager mRtcChannelManager;
    private final PluginManager mPluginManager;

    private Boolean mAutoSubscribeAllAudio = null;

    private boolean mFrontCamera = true;

    // user self
    public final RtcUserInfo mUserSelf = new RtcUserInfo();

    // other users
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();

    /**
     * Attempt to open a local audio stream for sending.
     *
     * @param sourceType audio source type, 0 is the microphone
     **/
    private int startLocalAudio(int sourceType) {
        Trace.i(TAG, "startLocalAudio , type: " + sourceType);
        if (mRtcEngine == null) {
            Trace.e(TAG, "startLocalAudio failed rtcEngine is null");
            return 30005;
        }

        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, sourceType);
        // Repeated starts return 0 without touching the engine.
        if (audioInfo.isAudioStarted) {
            Trace.w(TAG, "startLocalAudio cancel because has already startAudio");
            return 0;
        }

        if (isAudience()) {
            Trace.w(TAG, "startLocalAudio cancel because is audience");
            return 0;
        }

        // Publish if this source was already published or auto-publish is configured.
        boolean audioShouldPublic = audioInfo.isLocalAudioPublished || mConfigParam.isAutoPublishAudio;
        int ret = startLocalAudioInternal(sourceType, audioShouldPublic, "startLocalAudio");

        // On failure isLocalAudioPublished is left as it was, so a retry publishes under the same
        // rule.
        audioInfo.isAudioStarted = (ret == 0);
        if (ret == 0) {
            audioInfo.isLocalAudioPublished = audioShouldPublic;
        }
        // Runs regardless of the start result, so a mute requested before starting is applied to
        // the new stream.
        tryMuteAudioInternal(sourceType);

        return engineCodeToRtcCode(ret);
    }

    public int startLocalAudioInternal(int audioSourceType, boolean publish, String reason) {
        if (mRtcEngine == null) {
            return -1;
        }

        if (isAudience()) {
            Trace.w(TAG, "startLocalAudioInternal err because is audience");
            return 403;
        }

        int ret = mRtcEngine.startAudio(getChannelId(), audioSourceType, 4, publish);
        if (ret != 0) {
            Trace.e(TAG, "startLocalAudio failed , ret : " + ret);
        }
        // The record flag only follows the microphone (source 0), and only on success.
        if (audioSourceType == 0 && ret == 0) {
            updateAudioRecordFlag();
        }
        // -11: no permission to record audio
        if (ret == -11) {
            mPluginManager.reportEvent(
                    new AudioErrorCodeEvent(40000, "start audio but no permission"));
            onError(40000, false);
        }
        // The event is committed for every attempt, including failures and the -11 case.
        FunctionEvent.commit(audioSourceType == 0 ?
                FunctionEvent.FUNCTION_AUDIO : FunctionEvent.FUNCTION_PUB_SUB_AUDIO,
                true, "ret: " + ret + " " + ", reason: " + reason, mPluginManager);
        return ret;
    }

    public int tryMuteAudioInternal(int audioSourceType) {
        if (mRtcEngine == null) {
            return 30005;
        }
        int muteRet = 0;
        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, audioSourceType);
        if (audioInfo.isAudioMuted) {
            muteRet = mRtcEngine.muteAudio(getChannelId(), audioSourceType);
            Trace.i(TAG, "muteAudio , ret : " + muteRet);
        }
        return muteRet;
    }

    /**
     * Attempt to close the local audio stream.
     *
     * @param sourceType audio source type, 0 is the microphone
     **/
    private int stopLocalAudio(int sourceType) {
        Trace.i(TAG, "stopLocalAudio , type:" + sourceType);
        if (mRtcEngine == null) {
            Trace.e(TAG, "stopLocalAudio failed rtcEngine is null");
            return 30005;
        }

        RtcUserInfo.AudioInfo audioInfo = getAudioInfo(mUserSelf, sourceType);
        int ret = 0;
        // The started flag is cleared before the engine call, so it stays cleared even if
        // stopAudio fails.
        if (audioInfo.isAudioStarted) {
            audioInfo.isAudioStarted = false;
            ret = engineCodeToRtcCode(stopLocalAudioInternal(sourceType, "stopLocalAudio"));
        }
        return ret;
    }

    public int stopLocalAudioInternal(int sourceType, String reason) {
        if (mRtcEngine == null) {
            return -1;
        }

        int ret = mRtcEngine.stopAudio(getChannelId(), sourceType, 4);
        if (sourceType == 0 && ret == 0) {
            updateAudioRecordFlag();
        }
        FunctionEvent.commit(sourceType == 0 ?
                FunctionEvent.FUNCTION_AUDIO : FunctionEvent.FUNCTION_PUB_SUB_AUDIO,
            false, "ret: " + ret + " " + ", reason: " + reason, mPluginManager);
        return ret;
    }

    private int subscribeVideoInner(RtcUserInfo userInfo,
                                    String sourceId,
                                    int profile,
                                    boolean force,
                                    NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            Trace.e(TAG, "subscribeVideoInner error, but engine is null");
            return 30005;
        }

        if (userInfo == null) {
            Trace.e(TAG, "subscribeVideoInner error,user info is null");
            return 30105;
        }

        // Any sourceId other than "screen-share-default", including null, selects the camera
        // stream info.
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo,
                !"screen-share-default".equals(sourceId) ? "video-default" : "screen-share-default");
        if (!videoInfo.isVideoStarted) {
            Trace.w(TAG, "subscribeVideoInner warning, but user video is not started");
            return 0;
        }
        // A manual unsubscribe sticks until a forced subscribe overrides it.
        if (videoInfo.isVideoManualUnSub && !force) {
            Trace.w(TAG, "subscribeVideoInner warring, but user manual un sub");
            return 0;
        }

        // Subscribes when already subscribed (re-subscribe with a new profile), when video
        // auto-subscribe is on, or when forced.
        boolean shouldDoSub = videoInfo.isVideoSubscribed || mConfigParam.mAutoSubscribeVideo || force;
        if (!shouldDoSub) {
            return 0;
        }

        long uid = userInfo.userId;
        // An existing subscription is dropped first so the new profile takes effect on the
        // resubscribe.
        if (videoInfo.isVideoSubscribed) {
            mRtcEngine.unsubscribeVideo(uid, videoInfo.sourceId, getChannelId());
        }

        // The flag is set before the engine call and stays true even if subscribeVideo fails.
        videoInfo.isVideoSubscribed = true;
        videoInfo.subProfile = profile;
        int ret = mRtcEngine.subscribeVideo(uid, videoInfo.subProfile, videoInfo.sourceId, getChannelId());

        Trace.i(TAG, "subscribeVideoInner : " + uid + " sdk subscribeVideo profile: " + profile + " sourceID: " + sourceId + ", ret: " + ret);
        if (videoInfo.videoRender != null) {
            initRender(uid, videoInfo.videoRender, videoInfo.videoType);
            mRtcEngine.setRemoteVideoRender(videoInfo.videoRender, uid, videoInfo.sourceId, getChannelId());
        } else {
            Trace.w(TAG, "subscribeVideoInner， but not render is null , uid :  " + uid);
        }

        return engineCodeToRtcCode(ret);
    }

    private int unsubscribeVideoInner(RtcUserInfo userInfo, String sourceId, boolean force, NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            return 30005;
        }
        if (userInfo == null) {
            return 30105;
        }

        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo,
                !"screen-share-default".equals(sourceId) ? "video-default" : "screen-share-default");

        int code = 0;
        if (videoInfo.isVideoSubscribed) {
            code = mRtcEngine.unsubscribeVideo(userInfo.userId, sourceId, getChannelId());
        }

        if (videoInfo.videoRender instanceof NERtcVideoView) {
            ((NERtcVideoView) videoInfo.videoRender).mVideoView.clearImage();
        }

        // Only a forced unsubscribe clears isVideoSubscribed. A non-forced one keeps it, so
        // tryReSubscribeVideo and later subscribes still treat the stream as wanted.
        if (force) {
            videoInfo.isVideoSubscribed = false;
        }

        return engineCodeToRtcCode(code);
    }

    private int subscribeAudioInner(long uid, RtcUserInfo.AudioInfo audioInfo, boolean manual) {
        if (mRtcEngine == null || audioInfo == null) {
            return 30005;
        }

        if (!audioInfo.isAudioStarted) {
            return 0;
        }

        // While aslEnable is set, this method never subscribes and returns 0.
        if (audioInfo.aslEnable) {
            return 0;
        }

        // A non-null mAutoSubscribeAllAudio overrides the config's auto-subscribe setting; null
        // means it was never set.
        boolean doSub = (mAutoSubscribeAllAudio != null) ?
                mAutoSubscribeAllAudio || manual || audioInfo.isAudioSubscribed :
                mConfigParam.isAutoSubscribeAudio || manual || audioInfo.isAudioSubscribed;

        int ret = 0;
        if (doSub) {
            ret = mRtcEngine.subscribeAudio(uid, getChannelId(), audioInfo.audioType);
            audioInfo.isAudioSubscribed = true;
        }

        return engineCodeToRtcCode(ret);
    }

    private int unsubscribeAudioInner(long uid, RtcUserInfo.AudioInfo audioInfo, boolean manual) {
        if (mRtcEngine == null || audioInfo == null) {
            return 30005;
        }

        int ret = 0;
        if (audioInfo.isAudioSubscribed) {
            ret = mRtcEngine.unsubscribeAudio(uid, getChannelId(), audioInfo.audioType);
        }

        // Only a successful manual unsubscribe clears the flag, so an automatic unsubscribe keeps
        // the user's subscription for later.
        if (manual && ret == 0) {
            audioInfo.isAudioSubscribed = false;
        }

        return engineCodeToRtcCode(ret);
    }

    private int startLocalVideo(NERtcVideoStreamType type) {
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                "video-default" : "screen-share-default");
        Trace.i(TAG, "startLocalVideo profile: " + videoInfo.pubProfile + " frontCamera: " + mFrontCamera);
        if (mRtcEngine == null) {
            Trace.e(TAG, "startLocalVideo failed rtcEngine is null");
            return 30005;
        }

        // Unlike audio, a repeated start returns 30005 rather than 0.
        if (videoInfo.isVideoStarted) {
            Trace.w(TAG, "startLocalVideo cancel because has already startVideo or screen record.");
            return 30005;
        }

        // An audience member gets the request recorded as started, but nothing is sent to the
        // engine.
        if (isAudience()) {
            Trace.w(TAG, "startLocalVideo cancel because is audience");
            videoInfo.isVideoStarted = true;
            return 0;
        }
        // The camera is shared through the manager. Another channel holding it blocks a
        // non-external start with 30027.
        if (!mRtcChannelManager.isExternalVideoEnabled(type) && mRtcChannelManager.getCameraChannel() != null) {
            Trace.w(TAG, "start local video failed , because camera is occupied.");
            return 30027;
        }

        int pubRet;
        // Status 5 is the fail-over state named in the log. The start is only recorded as started,
        // with no engine call, and the preview and camera ownership are left untouched.
        if (mStatus == 5) {
            Trace.w(TAG, "startLocalVideo but is fail over so cache it!");
            videoInfo.isVideoStarted = true;
            pubRet = 0;
        } else {

            // The preview of the same stream type is stopped before the real start. The preview
            // index is 0 for main and 1 for sub.
            if (mUserSelf.isVideoPreview && type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                mRtcEngine.stopPreview(0);
                mUserSelf.isVideoPreview = false;
            }
            if (mUserSelf.isSubVideoPreview && type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                mRtcEngine.stopPreview(1);
                mUserSelf.isSubVideoPreview = false;
            }

            pubRet = startLocalVideoInternal("startLocalVideo", type);

            videoInfo.isVideoStarted = (pubRet == 0);
            if (videoInfo.isVideoStarted) {
                Trace.i(TAG, "startLocalVideo success");
            } else {
                Trace.e(TAG, "startLocalVideo failed");
                // Every failed start is also raised as error 50001.
                onError(50001, true);
            }
            // This channel takes camera ownership only on success and only for non-external
            // capture.
            saveCameraChannelState(pubRet, type);
            tryMuteVideoInternal(type);
        }
        return engineCodeToRtcCode(pubRet);
    }

    private void saveCameraChannelState(int ret, NERtcVideoStreamType type) {
        if (ret == 0 && !mRtcChannelManager.isExternalVideoEnabled(type)) {
            recoverCameraParam();
            mRtcChannelManager.setCameraChannel(this);
            mUserSelf.cameraRunChannel = type;
        }
    }

    private int startLocalVideoInternal(String reason, NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            return -1;
        }
        if (isAudience()) {
            Trace.w(TAG, "startLocalVideoInternal cancel because is audience");
            return 403;
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                "video-default" : "screen-share-default");

        // The render is initialised before it is handed to the engine.
        initRender(mUserSelf.userId, videoInfo.videoRender, videoInfo.videoType);

        if (type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
            mRtcEngine.setLocalVideoRender(videoInfo.videoRender);
        } else {
            mRtcEngine.setScreenCastRender(videoInfo.videoRender);
        }
        if (mRtcChannelManager.isExternalVideoEnabled(type)) {
            mRtcChannelManager.createExternalCapturerIfNeeded(type);
        }
        if (videoInfo.videoConfig != null) {
            mRtcEngine.setVideoColorFormat(Compat.adaptInt(CompatibleKey.KEY_VIDEO_COLOR_FORMAT, videoInfo.videoConfig.colorFormat));
        }
        // video channel: 0 main, 1 sub
        mRtcEngine.setVideoConfig(getVideoEncodeConfigure(type), getChannelId(), type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain
                ? 0 : 1);
        // isVideoMuted is passed in, so a muted stream starts muted. The last argument is 1 for
        // sub and 0 for main.
        int pubRet = mRtcEngine.startVideo(mFrontCamera, getChannelId(), videoInfo.isVideoMuted, type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub
                ? 1 : 0);

        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO, true,
                "pubProfile: " + videoInfo.pubProfile + " , pubRet: " + pubRet + " , reason:" + reason, mPluginManager);

        if (pubRet == 0) {
            // The first I-frame is reported only after a successful start.
            videoInfo.needReportFirstIFrame = true;
        }
        return pubRet;
    }

    private int stopLocalVideo(NERtcVideoStreamType type) {
        Trace.i(TAG, "stopLocalVideo");
        if (mRtcEngine == null) {
            Trace.e(TAG, "stopLocalVideo failed rtcEngine is null");
            return 30005;
        }

        // While a screen channel exists, the sub stream cannot be stopped here; stopLocalScreen
        // owns it.
        if (type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub && mRtcChannelManager.getScreenChannel() != null) {
            Trace.w(TAG, "stopLocalVideo failed because screen record is running.");
            return 30005;
        }

        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                "video-default" : "screen-share-default");

        boolean isStopVideo = false;
        if (videoInfo.isVideoStarted) {
            videoInfo.isVideoStarted = false;
            isStopVideo = true;
        }

        int result = 0;
        if (isStopVideo) {
            int ret = stopLocalVideoInternal("stopLocalVideo", type);
            result = engineCodeToRtcCode(ret);
            // Camera ownership is released only when the engine no longer holds a camera, and the
            // run channel resets to main.
            if (!mRtcChannelManager.isExternalVideoEnabled(type) && mRtcEngine.getCamera() == null) {
                mRtcChannelManager.setCameraRunChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                mRtcChannelManager.setCameraChannel(null);
            }
        }
        return result;
    }

    private int stopLocalVideoInternal(String reason, NERtcVideoStreamType type) {
        if (mRtcEngine == null) {
            return -1;
        }
        if (mRtcChannelManager.isExternalVideoEnabled(type)) {
            // The external capturer is released before the engine stops the stream.
            mRtcChannelManager.releaseExternalCapturerIfNeeded(type);
        }
        int ret = mRtcEngine.stopVideo(getChannelId(),type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ?
                0 : 1);

        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO,
                false, "ret: " + ret + " " + ", reason: " + reason, mPluginManager);
        return ret;
    }

    /**
     * Re-subscribes the camera and the screen stream of one user, only where marked subscribed,
     * keeping each stored subProfile and rebinding the render.
     */
    private void tryReSubscribeVideo(long uid) {
        RtcUserInfo userInfo = mUserSparseArray.get(uid);
        if (userInfo == null || mRtcEngine == null) {
            return;
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(userInfo, "video-default");
        if (videoInfo.isVideoSubscribed) {
            mRtcEngine.unsubscribeVideo(uid, videoInfo.sourceId, getChannelId());
            mRtcEngine.subscribeVideo(uid, videoInfo.subProfile, videoInfo.sourceId, getChannelId());
            if (videoInfo.videoRender != null) {
                initRender(uid, videoInfo.videoRender, videoInfo.videoType);
                mRtcEngine.setRemoteVideoRender(videoInfo.videoRender, uid, videoInfo.sourceId, getChannelId());
            }
        }
        videoInfo = getVideoInfo(userInfo, "screen-share-default");
        if (videoInfo.isVideoSubscribed) {
            mRtcEngine.unsubscribeVideo(uid, videoInfo.sourceId, getChannelId());
            mRtcEngine.subscribeVideo(uid, videoInfo.subProfile, videoInfo.sourceId, getChannelId());
            if (videoInfo.videoRender != null) {
                initRender(uid, videoInfo.videoRender, videoInfo.videoType);
                mRtcEngine.setRemoteVideoRender(videoInfo.videoRender, uid, videoInfo.sourceId, getChannelId());
            }
        }
    }

    /**
     * Stops the engine streams but leaves isVideoStarted set on both stream infos, so the started
     * state survives the reconnect.
     */
    private void stopVideoForReconnect() {
        RtcUserInfo.VideoInfo cameraInfo = getVideoInfo(mUserSelf, "video-default");
        if (cameraInfo.isVideoStarted) {
            stopLocalVideoInternal("stopVideoForReconnect", NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        }
        RtcUserInfo.VideoInfo screenInfo = getVideoInfo(mUserSelf, "screen-share-default");
        if (screenInfo.isVideoStarted) {
            stopLocalScreenInternal("stopVideoForReconnect");
        }
    }

    private int startLocalScreenInternal(NERtcScreenConfig config, Intent intent,
                                         MediaProjection.Callback callback, String reason) {
        if (mRtcEngine == null) {
            return -1;
        }

        // Returns -3 if any of config, intent or callback is null; the engine is not called.
        if (config == null || intent == null || callback == null) {
            Trace.e(TAG, "startLocalScreenInternal failed , kErrorInvalidParam ");
            return -3;
        }

        if (isAudience()) {
            Trace.w(TAG, "startLocalScreenInternal cancel because is audience");
            return 403;
        }

        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "screen-share-default");

        initRender(mUserSelf.userId, videoInfo.videoRender, videoInfo.videoType);

        mRtcEngine.setScreenCastRender(videoInfo.videoRender);

        int ret = mRtcEngine.startScreenCast(getScreenEncoderConfigure(config), intent, callback, getChannelId());

        // On success the config, intent and callback are retained in videoInfo, and this channel
        // becomes the screen channel.
        if (ret == 0) {
            mRtcChannelManager.setScreenChannel(this);
            HardwareVideoEncoder.setScreenCast(true);
            videoInfo.isVideoStarted = true;
            videoInfo.isScreenStarted = true;
            videoInfo.maxProfile = config.videoProfile;
            videoInfo.pubProfile = config.videoProfile;
            videoInfo.screenConfig = config;
            videoInfo.screenIntent = intent;
            videoInfo.screenCallback = callback;
            if (videoInfo.videoRender != null) {
                // Screen content is never mirrored. stopLocalScreen restores the camera mirror
                // rule.
                videoInfo.videoRender.setMirror(false);
            }
            Trace.i(TAG, "startLocalScreenInternal success");
        } else {
            Trace.e(TAG, "startLocalScreenInternal failed");
        }
        FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO,
                true, "screen , pubProfile: " + videoInfo.pubProfile + " , pubRet: " + ret + ", reason: " + reason, mPluginManager);
        return ret;
    }

    private int stopLocalScreen() {
        // The encoder screen-cast flag is cleared first, even when there is no engine or no screen
        // running.
        HardwareVideoEncoder.setScreenCast(false);
        if (mRtcEngine != null) {
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
            if (videoInfo.videoRender != null) {
                // Mirror is applied only for a front camera with front-preview mirroring
                // configured.
                videoInfo.videoRender.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
            }
            // The call returns 30005 when no screen share is running.
            if (videoInfo.isVideoStarted && mRtcChannelManager.getScreenChannel() != null) {
                mRtcChannelManager.setScreenChannel(null);
                videoInfo.isScreenStarted = false;
                videoInfo.isVideoStarted = false;
                return stopLocalScreenInternal("stopLocalScreen");
            }
        }
        return 30005;
    }

}
