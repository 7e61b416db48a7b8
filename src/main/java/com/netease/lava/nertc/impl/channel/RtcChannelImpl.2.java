package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCVideoEncoderConfigure;
import com.netease.lava.api.model.RTCVirtualBackgroundSource;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.RtcCameraParam;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.video.VideoViewActionListener;
import java.util.Arrays;
import java.util.HashMap;

/**
 * This is the per-channel implementation. Each public API call logs, delegates to an internal
 * helper or the engine, reports the result code through mPluginManager, and returns that same
 * code.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    private String                  TAG = "RtcChannelImpl";
    private RTCLoginParam           mRtcLoginParam      = new RTCLoginParam();
    private ILavaRtcEngine          mRtcEngine;
    private RtcConfigParam          mConfigParam;
    /**
     * A null value means subscribeAllRemoteAudioStreams has never been called on this channel.
     */
    private Boolean                 mAutoSubscribeAllAudio = null;
    private boolean                 mFrontCamera = true;
    private RtcCameraParam          mCameraParam;
    public final RtcUserInfo        mUserSelf    = new RtcUserInfo();

    /**
     * Remote users, keyed by uid.
     */
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    private final PluginManager                mPluginManager;

    private volatile NERtcPreDecodeObserver preDecodeObserver;

    private volatile NERtcVideoEncoderQosObserver videoEncoderQosObserver;

    private volatile boolean                   mASLEnable;

    @Override
    public int enableLocalAudio(boolean enabled) {
        Trace.i(TAG, "enableLocalAudio: " + enabled + " , role : " + mRtcLoginParam.getUserRole());
        // The 0 selects the main audio stream. The sub-stream variant passes 1.
        int result = enableLocalAudioInternal(enabled, 0, "enableLocalAudio");

        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enabled);
        mPluginManager.reportApiEvent("enableLocalAudio", result, map);
        return result;
    }

    /**
     * 指定停止或重启发送本地音频流。
     *
     * @param mute 是否停止发送本地音频流。
     * @return 错误码
     */
    @Override
    public int muteLocalAudioStream(boolean mute) {
        Trace.i(TAG, "muteLocalAudioStream: " + mute);
        int result = muteLocalAudioStreamInternal(mute, 0);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mute", mute);
        mPluginManager.reportApiEvent("muteLocalAudioStream", result, map);
        return result;
    }

    /**
     * 订阅或者取消订阅指定用户的音频。
     *
     * @param userID：   用户 ID
     * @param subscribe: true 订阅，false 取消订阅
     * @return 错误码
     */
    @Override
    public int subscribeRemoteAudioStream(long userID, boolean subscribe) {
        Trace.i(TAG, "subscribeRemoteAudioStream uid: " + userID + " subscribe: " + subscribe);
        int result = subscribeRemoteAudioStreamInternal(userID, 0, subscribe);

        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", userID);
        map.put("subscribe", subscribe);
        mPluginManager.reportApiEvent("subscribeRemoteAudioStream", result, map);

        return result;
    }

    /**
     * 打开或关闭虚拟背景功能，设置虚拟背景。
     *
     * @param enabled          是否开启本功能：true 是，false 否
     * @param backgroundSource 背景图片地址或者颜色，开启时不可为空
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    public int enableVirtualBackground(boolean enabled, NERtcVirtualBackgroundSource backgroundSource) {
        Trace.i(TAG, "enableVirtualBackground");
        int result;
        // A null source is only an error when enabling. Disabling with null is allowed.
        boolean paramError = enabled && backgroundSource == null;
        // The engine check comes before the parameter check, so an uninitialized SDK returns 30005
        // even for bad arguments.
        if (mRtcEngine == null) {
            Trace.e(TAG, "enableVirtualBackground sdk uninitialized!");
            result = 30005;
        } else if (paramError) {
            Trace.e(TAG, "enableVirtualBackground invalid parameters");
            result = 30003;
        } else {
            Trace.i(TAG, "enableVirtualBackground enabled: " + enabled + " backgroundSource: " + backgroundSource);
            // The source stays null when disabling, and the engine receives null.
            RTCVirtualBackgroundSource source = null;
            if (enabled) {
                source = new RTCVirtualBackgroundSource();
                source.backgroundSourceType = backgroundSource.backgroundSourceType;
                // A null or empty source is sent as "", so the engine never receives a null
                // string.
                source.source = TextUtils.isEmpty(backgroundSource.source) ? "" : backgroundSource.source;
                source.color = backgroundSource.color;
                source.blur_degree = backgroundSource.blur_degree;
            }
            result = mRtcEngine.enableVirtualBackground(enabled, source);
        }
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enabled);
        // A literal "null" string is reported when no source was given, so the map never holds a
        // null value.
        map.put("sourceType", backgroundSource != null ? Integer.valueOf(backgroundSource.backgroundSourceType) : "null");
        mPluginManager.reportApiEvent("enableVirtualBackground", result, map);
        return result;
    }

    /**
     * 设置远端用户的音频流为高优先级，仅在自动订阅音频时可用。
     *
     * @param enabled 是否开启本功能：true 开启，false：关闭。
     * @param userID  用户的 ID。
     * @return 错误码：
     * <p>30004 未开启自动订阅音频，
     * 30005 当前状态无效
     */
    @Override
    public int setRemoteHighPriorityAudioStream(boolean enabled, long userID) {
        Trace.i(TAG, "setRemoteHighPriorityAudioStream uid : " + userID + " enable : " + enabled);
        // This check runs before isValidStatus and before checkUid, so 30004 wins over 30005. This
        // early return also skips reportApiEvent.
        if (!mConfigParam.isAutoSubscribeAudio) {
            Trace.e(TAG, "setRemoteHighPriorityAudioStream uid : " + userID
                    + " failed : " + "USER NOT AUTO SUBSCRIBE AUDIO");
            return 30004;
        }
        userID = NERtcImpl.checkUid(userID);
        // ret stays 30005 only when the status is invalid.
        int ret = 30005;
        if (!isValidStatus()) {
            Trace.e(TAG, "setRemoteHighPriorityAudioStream ERR_INVALID_OPERATION");
        } else {
            RtcUserInfo userInfo = mUserSparseArray.get(userID);
            ret = 0;
            // 0 is used as "no high-priority user".
            final long uid = enabled ? userID : 0;
            if (userInfo != null) {
                RtcUserInfo.AudioInfo audioInfo = getAudioInfo(userInfo, 0);
                if (enabled) {  // 设置远端高优先音频流
                    // 仅在音频已开始，且已订阅或已开启 ASL 时下发
                    if (audioInfo.isAudioStarted &&
                            (audioInfo.isAudioSubscribed || audioInfo.aslEnable)) {
                        ret = mRtcEngine.setRemoteHighPriorityAudioStream(userID, getChannelId(), true);
                    }
                    userInfo.remoteHighPriorityUserId = userID;
                } else if (userInfo.remoteHighPriorityUserId != 0) {
                    mRtcEngine.setRemoteHighPriorityAudioStream(userID, getChannelId(), false);
                    userInfo.remoteHighPriorityUserId = 0;
                }
            } else {
                Trace.w(TAG, "setRemoteHighPriorityAudioStream  user not joined");
            }
            // This is recorded even when the user has not joined: userID when enabling, 0 when
            // disabling.
            mUserSelf.remoteHighPriorityUserId = uid;
        }
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enabled", enabled);
        map.put("uid", userID);
        mPluginManager.reportApiEvent("setRemoteHighPriorityAudioStream", ret, map);
        return ret;
    }

    /**
     * 订阅或者取消订阅房间内所有远端用户的音频流。
     *
     * @param subAudio: true 订阅，false 取消订阅
     * @return 错误码
     */
    @Override
    public int subscribeAllRemoteAudioStreams(boolean subAudio) {
        Trace.i(TAG, "subscribeAllRemoteAudioStream subscribe: " + subAudio);

        // The choice is stored before any subscription work, and it is stored even when the ASL
        // path is taken.
        mAutoSubscribeAllAudio = subAudio;

        int result = 0;
        // When ASL is enabled, per-user subscription is skipped. The ASL stream alone carries the
        // choice.
        if (mASLEnable) { // 开启了 ASL 时，交由 ASL 流处理
            result = tryEnableAslStream(subAudio);
        } else {
            // result keeps only the last user's code, so an earlier failure is hidden. With no
            // users, result stays 0.
            for (int i = 0; i < mUserSparseArray.size(); i++) {
                RtcUserInfo userInfo = mUserSparseArray.valueAt(i);
                // Guards against an empty slot left by a concurrent removal.
                if (userInfo == null) {
                    Trace.w(TAG, "subscribeAllRemoteAudioStream , but user be removed , i : " + i);
                    continue;
                }
                result = subscribeSingleUserAllAudio(userInfo, subAudio, true, true);
            }
        }

        // postReport
        HashMap<String, Object> map = new HashMap<>();
        map.put("subscribe", subAudio);
        mPluginManager.reportApiEvent("subscribeAllRemoteAudioStreams", result, map);
        return result;
    }

    /**
     * 设置订阅音频流的白名单。
     *
     * @param uidArray 订阅白名单列表
     * @return 错误码：
     * <p>30005 当前状态无效
     */
    @Override
    public int setAudioSubscribeOnlyBy(long[] uidArray) {
        Trace.i(TAG, "setAudioSubscribeOnlyBy ,  " + Arrays.toString(uidArray));

        int ret = 30005;
        if (isValidStatus()) {
            // The whitelist is kept in the login param only when the status is valid. It is kept
            // even if the engine call then fails.
            mRtcLoginParam.setAudioSubscribeOnlyBy(uidArray);
            // The engine code is translated into the SDK error space.
            ret = engineCodeToRtcCode(mRtcEngine.setAudioSubscribeOnlyBy(getChannelId(), uidArray));
        }

        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("uidArray", Arrays.toString(uidArray));
        mPluginManager.reportApiEvent("setAudioSubscribeOnlyBy", ret, map);
        return ret;
    }

    /**
     * 启用或关闭本地音频辅流。
     *
     * @param enabled: true 开启，false 关闭
     * @return 错误码
     */
    @Override
    public int enableLocalSubStreamAudio(boolean enabled) {
        Trace.i(TAG, "enableLocalSubStreamAudio: " + enabled + " , role : " + mRtcLoginParam.getUserRole());

        // The 1 selects the audio sub-stream.
        int result = enableLocalAudioInternal(enabled, 1, "enableLocalSubStreamAudio");

        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enabled);
        mPluginManager.reportApiEvent("enableLocalSubStreamAudio", result, map);
        return result;
    }

    /**
     * 指定停止或重启发送本地音频辅流。
     *
     * @param mute 是否停止发送本地音频辅流。
     * @return 错误码
     */
    @Override
    public int muteLocalSubStreamAudio(boolean mute) {
        Trace.i(TAG, "muteLocalSubStreamAudio: " + mute);
        int result = muteLocalAudioStreamInternal(mute, 1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mute", mute);
        mPluginManager.reportApiEvent(" muteLocalSubStreamAudio", result, map);
        return result;
    }

    /**
     * 订阅或取消订阅远端用户的音频辅流
     *
     * @param userID     用户 ID
     * @param subscribed true 订阅，false 取消订阅
     * @return 错误码
     **/
    @Override
    public int subscribeRemoteSubStreamAudio(long userID, boolean subscribed) {
        // log
        Trace.i(TAG, "subscribeRemoteSubStreamAudio uid: " + userID + " subscribe: " + subscribed);

        int result = subscribeRemoteAudioStreamInternal(userID, 1, subscribed);

        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", userID);
        map.put("subscribe", subscribed);
        mPluginManager.reportApiEvent("subscribeRemoteSubStreamAudio", result, map);
        return result;
    }

    /**
     * 设置预解码观测器。
     *
     * @param observer 预解码观测器，设置为空表示停止接收
     * @return 错误码
     */
    public int setPreDecodeObserver(NERtcPreDecodeObserver observer) {
        // mRtcEngine is read once, so the null check and the call use the same reference. The
        // observer is stored and 0 is returned even when no engine exists yet.
        ILavaRtcEngine engine = mRtcEngine;
        if (engine != null) {
            engine.enablePreDecodeObserver(getChannelId(), observer != null);
        }
        Trace.i(TAG, "setPreDecodeObserver observer: " + observer + " , ret: " + 0);
        preDecodeObserver = observer; // 存储下来
        // report
        HashMap<String, Object> map = new HashMap<>();
        map.put("observer", NERtcImpl.hashCodeStr(observer));
        mPluginManager.reportApiEvent("setPreDecodeObserver", 0, map);
        // This always succeeds. engineCodeToRtcCode(0) is returned regardless of the engine.
        return engineCodeToRtcCode(0);
    }

    /**
     * 设置本地视频编码质量变化观测器。
     *
     * @param observer 本地视频编码质量变化观测器，设置为空表示停止接收。
     * @return 错误码
     */
    public int setVideoEncoderQosObserver(NERtcVideoEncoderQosObserver observer) {
        // ret stays 0 when there is no engine. The observer is stored whatever the engine
        // returned.
        ILavaRtcEngine engine = mRtcEngine;
        int ret = 0;
        if (engine != null) {
            ret = engine.enableVideoEncoderQosObserver(getChannelId(), observer != null);
        }
        Trace.i(TAG, "setVideoEncoderQosObserver observer: " + observer + " , ret: " + ret);
        videoEncoderQosObserver = observer; // 存储下来

        //report
        HashMap<String, Object> map = new HashMap<>();
        map.put("observer", NERtcImpl.hashCodeStr(observer));
        mPluginManager.reportApiEvent("setVideoEncoderQosObserver", ret, map);
        return engineCodeToRtcCode(ret);
    }

    /**
     * 设置摄像头采集参数
     *
     * @param captureConfig 摄像头采集参数
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig) {
        int result = setCameraCaptureConfigInner(captureConfig, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);

        // The map stays null for a null config, but the event is still reported with the 30003
        // result.
        HashMap<String, Object> map = null;
        if (captureConfig != null) {
            map = new HashMap<>();
            map.put("width", captureConfig.captureWidth);
            map.put("height", captureConfig.captureHeight);
            // The rotation is reported in degrees from the enum position. For example, ordinal 1
            // gives 90 and ordinal 3 gives 270.
            map.put("extraRotation", captureConfig.extraRotation.ordinal() * 90);
            map.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        }
        mPluginManager.reportApiEvent("setCameraCaptureConfig", result, map);
        return result;
    }

    /**
     * 设置摄像头采集参数(指定视频流)
     *
     * @param captureConfig 摄像头采集参数
     * @param streamType    视频流类型，主流或辅流
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType) {
        int result = setCameraCaptureConfigInner(captureConfig, streamType);
        HashMap<String, Object> map = null;
        if (captureConfig != null) {
            map = new HashMap<>();
            map.put("width", captureConfig.captureWidth);
            map.put("height", captureConfig.captureHeight);
            map.put("extraRotation", captureConfig.extraRotation.ordinal() * 90);
            map.put("streamType", changeVideoSource(streamType));
        }
        mPluginManager.reportApiEvent("setCameraCaptureConfig", result, map);
        return result;
    }


    private int setCameraCaptureConfigInner(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType) {
        int ret = 0;
        // A null config is rejected with 30003 before the engine check. This is the opposite order
        // from enableVirtualBackground.
        if (captureConfig == null) {
            Trace.e(TAG, "setCameraCaptureConfig: captureConfig = null");
            ret = 30003;
        } else {
            Trace.i(TAG, "setCameraCaptureConfig: " + captureConfig);
            if (mRtcEngine == null) {
                Trace.e(TAG, "setCameraCaptureConfig ERR_INVALID_OPERATION");
                // Returns without storing the config.
                return 30005;
            }
            // Only kNERtcVideoStreamTypeMain maps to "video-default" and engine index 0. Every
            // other stream type maps to "screen-share-default" and index 1.
            String videoSourceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default";
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, videoSourceId);
            videoInfo.captureConfig = captureConfig;
            RtcUserInfo.CoverInfo coverInfo = getCoverInfo(streamType);
            coverInfo.captureConfig = captureConfig;
            // The engine's return value is ignored, so success always reports 0.
            mRtcEngine.setVideoConfig(getVideoEncodeConfigure(streamType), getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
        }

        return ret;
    }


    /**
     * 设置视频编码属性(码率、帧率等)
     *
     * @param config 视频编码属性
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config) {

        int result = setLocalVideoConfigInner(config, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        HashMap<String, Object> map = null;
        if (config != null) {
            map = new HashMap<>();
            map.put("videoProfile", config.videoProfile);
            map.put("frontCamera", config.frontCamera);
            map.put("videoCropMode", config.videoCropMode);
            map.put("videoColorFormat", config.colorFormat);
            map.put("frameRate", config.frameRate);
            // Zero width and height, bitrate, minimum bitrate and minimum frame rate are left out
            // of the report.
            if (config.width != 0 || config.height != 0) {
                map.put("width", config.width);
                map.put("height", config.height);
            }
            if (config.bitrate != 0) {
                map.put("bitrate", config.bitrate);
            }
            if (config.minBitrate != 0) {
                map.put("minBitrate", config.minBitrate);
            }
            if (config.minFramerate != 0) {
                map.put("minFrameRate", config.minFramerate);
            }
            map.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));

        }
        mPluginManager.reportApiEvent("setLocalVideoConfig", result, map);
        return result;
    }

    /**
     * 设置视频编码属性(指定视频流)
     *
     * @param config     视频编码属性
     * @param streamType 视频流类型，主流或辅流
     * @return 错误码：
     * <p>30003 参数错误，
     * 30005 sdk未初始化
     */
    @Override
    public int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType) {
        int result = setLocalVideoConfigInner(config, streamType);
        // log
        HashMap<String, Object> map = null;
        if (config != null) {
            map = new HashMap<>();
            map.put("videoProfile", config.videoProfile);
            map.put("frontCamera", config.frontCamera);
            map.put("videoCropMode", config.videoCropMode);
            map.put("videoColorFormat", config.colorFormat);
            map.put("frameRate", config.frameRate);
            if (config.width != 0 || config.height != 0) {
                map.put("width", config.width);
                map.put("height", config.height);
            }
            if (config.bitrate != 0) {
                map.put("bitrate", config.bitrate);
            }
            if (config.minBitrate != 0) {
                map.put("minBitrate", config.minBitrate);
            }
            if (config.minFramerate != 0) {
                map.put("minFrameRate", config.minFramerate);
            }
            map.put("streamType", changeVideoSource(streamType));

        }
        mPluginManager.reportApiEvent("setLocalVideoConfig", result, map);
        return result;
    }


    private int setLocalVideoConfigInner(NERtcVideoConfig config, NERtcVideoStreamType streamType) {
        int ret = 0;
        if (config == null) {
            Trace.e(TAG, "setLocalVideoConfig: videoConfig = null");
            ret = 30003;
        } else {
            Trace.i(TAG, "setLocalVideoConfig: " + config + ", streamType : " + streamType.name());
            if (mRtcEngine == null) {
                Trace.e(TAG, "setLocalVideoConfig ERR_INVALID_OPERATION");
                // Returns before the config is stored or altered.
                return 30005;
            }

            /// 分辨率宽高判断
            if (config.width != 0 || config.height != 0) {
                RTCVideoEncoderConfigure configure = new RTCVideoEncoderConfigure();
                configure.setWidth(config.width);
                configure.setHeight(config.height);
                int error = mRtcEngine.isValidByEncodeConfig(configure);

                if (error != 0) {
                    Trace.w(TAG, "setLocalVideoConfig ILLEGAL_ARGUMENT");

                    // 1080P
                    if (error == -25) {
                        config.width = 1920;
                        config.height = 1080;
                    } else {
                        config.width = 640;
                        config.height = 480;
                    }
                }
            }

            mFrontCamera = config.frontCamera;
            // This runs after the resolution fallback, so it sees the corrected width and height.
            checkVideoEncodeConfig(config);
            String videoSourceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default";
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, videoSourceId);
            videoInfo.pubProfile = config.videoProfile;

            // 保存原始配置
            videoInfo.videoConfig = config;
            RtcUserInfo.CoverInfo coverInfo = getCoverInfo(streamType);
            coverInfo.videoConfig = config;

            // The cached camera param is cleared on every config that reaches the engine.
            mCameraParam = null;
            // The color format is adapted through Compat before being passed to the engine.
            mRtcEngine.setVideoColorFormat(Compat.adaptInt(CompatibleKey.KEY_VIDEO_COLOR_FORMAT, config.colorFormat));
            mRtcEngine.setVideoConfig(getVideoEncodeConfigure(streamType), getChannelId(), streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1);
        }
        return ret;
    }

    /**
     * 是否开启双流模式
     *
     * @param isDualStream true 开启 false 不开启
     * @return 错误码
     */
    @Override
    public int enableDualStreamMode(boolean isDualStream) {
        Trace.i(TAG, "enableDualStreamMode: " + isDualStream);
        // The flag is stored first, because the main-stream encode configure is rebuilt from
        // mConfigParam. The engine result is ignored, and 0 is always returned.
        mConfigParam.isDualStream = isDualStream;
        mRtcEngine.setVideoConfig(getVideoEncodeConfigure(NERtcVideoStreamType.kNERtcVideoStreamTypeMain), getChannelId(), 0);
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", isDualStream);
        mPluginManager.reportApiEvent("enableDualStreamMode", 0, map);
        return 0;
    }

    /**
     * 启动视频采集预览(主流)
     *
     * @return 错误码
     */
    public int startVideoPreview() {
        Trace.i(TAG, "startVideoPreview");

        int result = startVideoPreviewInner(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        // log
        HashMap<String, Object> map = new HashMap<>();
        map.put("streamType", changeVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        mPluginManager.reportApiEvent("startVideoPreview", result, map);
        return result;
    }

    /**
     * 启动视频采集预览(指定视频流)
     *
     * @param streamType 视频流类型，主流或辅流
     * @return 错误码
     */
    public int startVideoPreview(NERtcVideoStreamType streamType) {

        Trace.i(TAG, "startVideoPreview(streamType) : " + streamType.name());

        int result = startVideoPreviewInner(streamType);

        HashMap<String, Object> map = new HashMap<>();
        map.put("streamType", changeVideoSource(streamType));
        mPluginManager.reportApiEvent("startVideoPreview", result, map);
        return result;
    }

}
