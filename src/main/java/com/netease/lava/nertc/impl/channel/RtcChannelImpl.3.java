package com.netease.lava.nertc.impl.channel;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;
import java.util.HashMap;

/**
 * One channel among several; the camera, the main and sub video slots and screen capture are
 * shared through RtcChannelManager, and each has at most one owner channel. Public methods log,
 * delegate to an inner method, then report the result and params through the plugin manager.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    private String TAG = RtcChannelImpl.class.getSimpleName();

    private final PluginManager mPluginManager;
    private final RtcChannelManager mRtcChannelManager;

    private ILavaRtcEngine mRtcEngine;

    /**
     * Read without a lock in the guards below. Status 3 rejects preview start and stop, and it is
     * the only status in which enableLocalVideo reaches the engine.
     */
    private volatile int mStatus = 1;

    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    private boolean mFrontCamera = true;

    public final RtcUserInfo mUserSelf = new RtcUserInfo();

    private RtcConfigParam mConfigParam;

    private boolean mIsVideoBanned = false;

    /**
     * Set only when a loopback start returns 0, but cleared on disable whatever the stop returns.
     */
    private volatile boolean mEnableLoopbackAudio = false;

    /**
     * Returns 30005 with no engine, for an audience or in status 3. Returns 0 without an engine
     * call if that stream's preview is already on. Returns 30027 while any channel holds the
     * camera; this includes this channel, so a camera preview on main blocks one on sub.
     */
    private int startVideoPreviewInner(NERtcVideoStreamType streamType) {
        int engineCode = 0;
        if (mRtcEngine == null || isAudience() || mStatus == 3) {
            Trace.w(TAG, "startVideoPreview ERR_INVALID_OPERATION");
            engineCode = 30005;
        } else if ((streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain && mUserSelf.isVideoPreview)
                || (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub && mUserSelf.isSubVideoPreview)) {
            Trace.i(TAG, "startVideoPreview , streamType :" + streamType.name() + ", already started!");
        } else {
            // 非外部视频源时摄像头只能被一个通道占用
            if (!mRtcChannelManager.isExternalVideoEnabled(streamType) && mRtcChannelManager.getCameraChannel() != null) {
                Trace.w(TAG, "start preview failed , because camera is occupied.");
                return 30027;
            }
            // External sources get their capturer before startPreview and never claim the camera.
            // Only the video slot is recorded for them.
            if (mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                mRtcChannelManager.createExternalCapturerIfNeeded(streamType);
            }

            // Stream index 0 is main and 1 is sub, the same mapping that stopPreview, muteVideo
            // and unMuteVideo use.
            int ret = mRtcEngine.startPreview(mFrontCamera, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
            if (ret == 0) {
                if (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                    mUserSelf.isVideoPreview = true;
                } else {
                    mUserSelf.isSubVideoPreview = true;
                }
                // Flags and ownership change only when the engine returns 0. A failed start leaves
                // them as they were.
                mRtcChannelManager.setVideoChannel(streamType, this);
                if (!mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                    mRtcChannelManager.setCameraChannel(this);
                    mRtcChannelManager.setCameraRunChannel(streamType);
                }
            }
            engineCode = engineCodeToRtcCode(ret);
        }
        return engineCode;
    }

    public int stopVideoPreview() {
        Trace.i(TAG, "stopVideoPreview");
        int engineCode = stopVideoPreviewInner(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        HashMap<String, Object> params = new HashMap<>();
        params.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("stopVideoPreview", engineCode, params);
        return engineCode;
    }

    public int stopVideoPreview(NERtcVideoStreamType streamType) {
        Trace.i(TAG, "stopViewPreview(streamType) : " + streamType.name());
        int engineCode = stopVideoPreviewInner(streamType);
        HashMap<String, Object> params = new HashMap<>();
        params.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("stopVideoPreview", engineCode, params);
        return engineCode;
    }

    /**
     * Stopping a stream that is not previewing makes no engine call and returns the conversion of
     * 0.
     */
    private int stopVideoPreviewInner(NERtcVideoStreamType streamType) {
        int engineCode = 0;
        if (mRtcEngine == null || mStatus == 3) {
            Trace.w(TAG, "stopVideoPreview ERR_INVALID_OPERATION");
            engineCode = 30005;
        } else {
            // For an external source the capturer is released and the slot is freed even when no
            // preview was running.
            if (mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                mRtcChannelManager.releaseExternalCapturerIfNeeded(streamType);
                mRtcChannelManager.setVideoChannel(streamType, null);
            }

            RtcChannelImpl cameraChannel = mRtcChannelManager.getCameraChannel();
            if (cameraChannel != null) {
                NERtcVideoStreamType camereRunChannel = mRtcChannelManager.checkCameraRunChannel();
                // Camera ownership is cleared by stream type alone. The owner is not compared with
                // this channel.
                if (camereRunChannel == streamType) {
                    mRtcChannelManager.setVideoChannel(streamType, null);
                    mRtcChannelManager.setCameraChannel(null);
                    // Main is the default run stream once the camera is free.
                    mRtcChannelManager.setCameraRunChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                }
            }

            int ret = 0;
            if (mUserSelf.isVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                ret = mRtcEngine.stopPreview(0);
            } else if (mUserSelf.isSubVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                ret = mRtcEngine.stopPreview(1);
            }

            // Preview flags are cleared even if stopPreview failed.
            if (mUserSelf.isVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                mUserSelf.isVideoPreview = false;
            }
            if (mUserSelf.isSubVideoPreview && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
                mUserSelf.isSubVideoPreview = false;
            }
            engineCode = engineCodeToRtcCode(ret);
        }
        return engineCode;
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender render) {
        Trace.i(TAG, "setupLocalVideoCanvas: " + String.valueOf(render));
        int engineCode = 0;
        RtcChannelImpl videoChannel = mRtcChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        // While another channel owns the main slot, the render is cached and 30005 is returned
        // instead of attaching it.
        if (videoChannel != null && videoChannel != this) {
            engineCode = 30005;
            cacheLocalRender("video-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        } else if (mRtcEngine == null) {
            engineCode = 30005;
        } else {
            int err = setupLocalRenderInner("video-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            if (err == 0 && render != null) {
                // Mirroring needs both the config flag and the front camera. A back camera is
                // never mirrored.
                render.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
            }
            engineCode = engineCodeToRtcCode(err);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        mPluginManager.reportApiEvent("setupLocalVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender render, long userID) {
        Trace.i(TAG, "setupRemoteVideoCanvas uid: " + userID + " render: " + String.valueOf(render));
        // The value from checkUid, not userID, is used for both the render and the report.
        long uid = NERtcImpl.checkUid(userID);
        int engineCode = 0;
        if (mRtcEngine == null) {
            engineCode = 30005;
        } else {
            int err = setupRemoteRenderInner(uid, "video-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            engineCode = engineCodeToRtcCode(err);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        mPluginManager.reportApiEvent("setupRemoteVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        Trace.i(TAG, "enableLocalVideo: " + enable + " , role : " + mRtcLoginParam.getUserRole());
        int engineCode = enableLocalVideoInner(enable, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);

        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        params.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("enableLocalVideo", engineCode, params);
        return engineCode;
    }

    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        Trace.i(TAG, "enableLocalVideo : " + enable + ", streamType : " + streamType.name());
        int engineCode = enableLocalVideoInner(enable, streamType);

        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enable);
        params.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("enableLocalVideo", engineCode, params);
        return engineCode;
    }

    /**
     * Checks run in this order: ban (30403), engine, a screen capture blocking sub, then slot
     * ownership. Every refusal except the ban returns the default 30005.
     */
    private int enableLocalVideoInner(boolean enable, NERtcVideoStreamType streamType) {
        RtcChannelImpl channelImpl = mRtcChannelManager.getVideoChannel(streamType);
        int engineCode = 30005;
        if (mIsVideoBanned) {
            engineCode = 30403;
            Trace.w(TAG, "enableLocalVideo: video is banned");
        } else if (mRtcEngine == null) {
            Trace.w(TAG, "enableLocalVideoInner error, engine is null.");
        } else if (mRtcChannelManager.getScreenChannel() != null && streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub) {
            Trace.e(TAG, "enable sub video channel failed, because screen capture started.");
        } else if (channelImpl == null || channelImpl == this) {
            // The auto-start setting is stored even outside status 3. In that case the call
            // returns 0 with no engine action.
            if (streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                mConfigParam.isAutoStartVideo = enable;
            }

            if (mStatus == 3 && mRtcEngine != null) {
                int ret = 0;
                if (enable) {
                    ret = startLocalVideo(streamType);
                    if (ret == 0) {
                        mRtcChannelManager.setVideoChannel(streamType, this);
                    } else {
                        // A failed start frees the slot so another channel can claim it.
                        mRtcChannelManager.setVideoChannel(streamType, null);
                    }
                } else {
                    ret = stopLocalVideo(streamType);
                    // Disabling frees the slot whatever stopLocalVideo returns.
                    mRtcChannelManager.setVideoChannel(streamType, null);
                }

                // The value from startLocalVideo or stopLocalVideo is returned as is, without
                // engineCodeToRtcCode.
                engineCode = ret;
            } else {
                engineCode = 0;
            }
        } else {
            Trace.i(TAG, "enableLocalVideo: " + enable + " , role : " + mRtcLoginParam.getUserRole()
                    + " channelName: " + mUserSelf.channelName + " failed, because "
                    + channelImpl.getChannelName() + " has enable video");
        }
        return engineCode;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        Trace.i(TAG, "muteLocalVideoStream: " + mute);
        int engineCode = muteLocalVideoStreamInner(mute, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mute", mute);
        params.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("muteLocalVideoStream", engineCode, params);
        return engineCode;
    }

    @Override
    public int muteLocalVideoStream(boolean mute, NERtcVideoStreamType streamType) {
        Trace.i(TAG, "muteLocalVideoStream: " + mute + ", streamType : " + streamType);
        int engineCode = muteLocalVideoStreamInner(mute, streamType);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mute", mute);
        params.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("muteLocalVideoStream", engineCode, params);
        return engineCode;
    }

    private int muteLocalVideoStreamInner(boolean mute, NERtcVideoStreamType streamType) {
        int engineCode = 0;
        // Main maps to "video-default" and sub to "screen-share-default". The same keys name the
        // renders.
        RtcUserInfo.VideoInfo videoInfo =  getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" :  "screen-share-default");
        // The mute state is stored first so that it holds even when it cannot be applied yet.
        videoInfo.isVideoMuted = mute;
        // 状态无效或视频未开启时只缓存静音状态
        if (isValidStatus() && videoInfo.isVideoStarted) {
            int ret = 0;
            if (mute) {
                ret = mRtcEngine.muteVideo(getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
            } else {
                ret =  mRtcEngine.unMuteVideo(getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
            }
            // Only 0 and -101 are converted and returned. Any other engine result is logged and
            // reported as the conversion of 0.
            if (ret == 0 || ret == -101) {
                engineCode = engineCodeToRtcCode(ret);
            } else {
                Trace.w(TAG, "muteLocalVideoStreamInner lava cancel because: " + ret + " , type: " + streamType.ordinal() + ", mute:" + mute);
                engineCode = engineCodeToRtcCode(0);
            }
        } else {
            Trace.w(TAG, "cache muteLocalVideoStream , status : " + isValidStatus() + " , video start : "
                    + videoInfo.isVideoStarted + ", streamType : " + streamType);
            engineCode = engineCodeToRtcCode(0);
        }
        return engineCode;
    }

    @Override
    public int setupLocalSubStreamVideoCanvas(IVideoRender render) {
        Trace.i(TAG, "setupLocalSubStreamVideoCanvas: " + String.valueOf(render));
        int engineCode = 0;
        RtcChannelImpl screenChannelImpl = mRtcChannelManager.getScreenChannel();
        if (screenChannelImpl != null && screenChannelImpl != this) {
            engineCode = 30005;
            cacheLocalRender("screen-share-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        } else if (mRtcEngine == null) {
            engineCode = 30005;
        } else {
            int err = setupLocalRenderInner("screen-share-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
            if (err == 0 && render != null) {
                // Camera mirroring applies only when no channel captures the screen. A screen
                // capture render is never mirrored.
                if (screenChannelImpl == null) {
                    render.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
                } else {
                    render.setMirror(false);
                }
            }
            engineCode = engineCodeToRtcCode(err);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        mPluginManager.reportApiEvent("setupLocalSubStreamVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int setupRemoteSubStreamVideoCanvas(IVideoRender render, long userID) {
        Trace.i(TAG, "setupRemoteSubStreamVideoCanvas uid: " + userID + " render: " + String.valueOf(render));
        int err = 30005;
        if (mRtcEngine != null) {
            // userID goes through as given, with no checkUid step as in the main-stream method.
            err = setupRemoteRenderInner(userID, "screen-share-default", render, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userID);
        params.put("setup", render == null ? false : true);
        params.put("render", NERtcImpl.hashCodeStr(render));
        int engineCode = engineCodeToRtcCode(err);
        mPluginManager.reportApiEvent("setupRemoteSubStreamVideoCanvas", engineCode, params);
        return engineCode;
    }

    @Override
    public int startScreenCapture(NERtcScreenConfig profile, Intent screenIntent, MediaProjection.Callback callback) {
        Trace.i(TAG, "startScreenCapture profile: " + String.valueOf(profile) + " intent: " + String.valueOf(screenIntent) + " callback: " + String.valueOf(callback) + " current Role: " + mRtcLoginParam.getUserRole());
        int engineCode = 30005;
        if (mRtcEngine == null) {
            engineCode = 30005;
            Trace.e(TAG, "startScreenCapture sdk uninitialized");
        } else if (mIsVideoBanned) {
            engineCode = 30403;
            Trace.e(TAG, "startScreenCapture video is banned");
        } else if (mRtcChannelManager.getVideoChannel(NERtcVideoStreamType.kNERtcVideoStreamTypeSub) != null) {
            Trace.e(TAG, "startScreenCapture failed, because sub video channel is occupied.");
        } else {
            RtcChannelImpl screenChannelImpl = mRtcChannelManager.getScreenChannel();
            if (screenChannelImpl == null || screenChannelImpl == this) {
                RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
                if (!videoInfo.isVideoStarted) {
                    checkVideoEncodeConfig(profile);
                    // In status 5 or with a role other than 0, the request is only cached. It is
                    // marked started and returns 0 without an engine call.
                    if (mStatus == 5 || mRtcLoginParam.getUserRole() != 0) {
                        // 正在重连或非主播角色时先缓存
                        Trace.w(TAG, "startScreenCapture but is fail over so cache it!");
                        videoInfo.isVideoStarted = true;
                        videoInfo.screenIntent = screenIntent;
                        videoInfo.screenCallback = callback;
                        videoInfo.screenConfig = profile;
                        engineCode = 0;
                    } else {
                        // 正常的发送共享屏幕数据流
                        int err = startLocalScreenInternal(profile, screenIntent, callback, "startScreenCapture");
                        engineCode = engineCodeToRtcCode(err);
                    }
                    // This runs after both the cached start and the live start.
                    tryMuteVideoInternal(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                } else {
                    // A repeated start is ignored and returns 30005.
                    Trace.w(TAG, "startScreenCapture cancel because has already startScreenCapture or sub video channel");
                }
            } else {
                Trace.i(TAG, "startScreenCapture failed, role : " + mRtcLoginParam.getUserRole()
                        + " channelName: " + mUserSelf.channelName + " , because "
                        + screenChannelImpl.getChannelName() + " has startScreenCapture");
            }
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("screenProfile", profile.videoProfile);
        mPluginManager.reportApiEvent("startScreenCapture", engineCode, params);
        return engineCode;
    }

    @Override
    public void stopScreenCapture() {
        Trace.i(TAG, "stopScreenCapture");

        int engineCode = 0;
        RtcChannelImpl screenChannel = mRtcChannelManager.getScreenChannel();
        if(screenChannel !=null && screenChannel != this) {
            engineCode = 30005;
            Trace.i(TAG, "stopScreenCapture failed, role : " + mRtcLoginParam.getUserRole()
                    + " channelName: " + mUserSelf.channelName + " , because "
                    + screenChannel.getChannelName() + " has startScreenCapture");
        } else {
            engineCode = stopLocalScreen();
        }

        mPluginManager.reportApiEvent("stopScreenCapture", engineCode, null);
    }

    @Override
    public int enableLoopbackRecording(boolean enabled, Intent screenIntent, MediaProjection.Callback callback) {
        Trace.i(TAG, "enableLoopbackRecording enable: " + enabled + " intent: " + screenIntent + " callback: " + callback);

        int engineCode =  0;
        if(enabled) {
            engineCode = startLoopBackAudioInternal(screenIntent, callback);
            if(engineCode == 0) {
                mEnableLoopbackAudio = true;
            }
        } else {
            engineCode = stopLoopBackAudioInternal();
            mEnableLoopbackAudio = false;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", enabled);
        mPluginManager.reportApiEvent("enableLoopbackRecording", engineCode, params);
        return engineCode;
    }

    /**
     * Uses 414 for a missing engine or a null intent and 403 for an audience, not the 30005 and
     * 30403 codes used elsewhere.
     */
    public int startLoopBackAudioInternal(Intent screenIntent, MediaProjection.Callback callback) {
        Trace.i(TAG, "StartLoopBackAudioInternal");
        int engineCode = 0;
        if (mRtcEngine == null) {
            engineCode = 414;
            Trace.e(TAG, "startLoopBackAudio failed rtcEngine is null");
        } else if(screenIntent == null) {
            engineCode = 414;
        } else if (isAudience()) {
            engineCode = 403;
            Trace.w(TAG, "startLoopBackAudio cancel because is audience");
        } else {
            int ret = mRtcEngine.startLoopBackAudio(screenIntent, callback, getChannelId());
            // Runs whether or not the engine start succeeded.
            tryMuteAudioInternal(0);
            engineCode =  engineCodeToRtcCode(ret);
        }
        return engineCode;
    }

    public int stopLoopBackAudioInternal() {
        boolean needCloseMixer = false;
        int engineCode = 0;
        if (mRtcEngine == null) {
            engineCode = 414;
            Trace.e(TAG, "stopLoopBackAudio failed rtcEngine is null");
        } else {
            // The mixer is closed only when stream 0's local audio is unpublished and auto-publish
            // is off. Otherwise it stays open for outgoing audio.
            needCloseMixer = !getAudioInfo(mUserSelf, 0).isLocalAudioPublished &&
                    !mConfigParam.isAutoPublishAudio;
            // The engine result is returned unconverted, unlike on the start path.
            engineCode =  mRtcEngine.stopLoopBackAudio(getChannelId(), needCloseMixer);
        }
        return engineCode;
    }

}
