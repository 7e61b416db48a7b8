/*
 * Publishes a screen-mirror stream through a ZegoExpressEngine using custom video and audio
 * capture on the AUX publish channel. initSource first tries to borrow an already-initialized
 * engine from a linked module through ModuleLinker and creates its own engine only if that fails.
 * login resets the session flags, installs the event, capture and API-result handlers, stores the
 * push config, and joins the room; publishing starts from the room-state callback once the room
 * reports CONNECTED. sendVideoData and sendAudio feed I420 frames and PCM buffers until stop or an
 * engine onStop sets isStop. unInit tears the session down, and the static ZegoConstant.sRoomID
 * carries the last joined room across calls and instances.
 */
package com.hpplay.sdk.source.cloud.mirror.zego;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.sdk.source.api.MirrorFrameCallback;
import com.hpplay.sdk.source.business.cloud.SDKConfig;
import com.hpplay.sdk.source.common.datareport.SourceDataReport;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.LogCache;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.quality.QualityReporter;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorBase;
import com.hpplay.sdk.source.mirror.cloudmirror.MirrorBean;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.callback.IZegoUploadLogResultCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoAudioSourceType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoBufferType;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * mCloudMirrorListener and mHandler are not declared here and are used as inherited state; every
 * status change goes out as numeric onEventCallback codes on that listener.
 */
public class ZegoMirrorImpl extends CloudMirrorBase {
    /**
     * Opaque keys passed to ModuleLinker.callMethod. The results are cast to ZegoExpressEngine for
     * the get-engine key and to boolean for the is-init key, so a different return type throws a
     * ClassCastException, which the callers catch.
     */
    public static final String METHOD_ZEGOMEETINGCONTROLLER_GETZEGOENGINE = "C5AF952DA8C2398048C865C4E7C51431";
    public static final String METHOD_ZEGOMEETINGCONTROLLER_INITSDK = "56DFDE543BD01E9F89BFEBFD3D747648";
    public static final String METHOD_ZEGOMEETINGCONTROLLER_SDKISINIT = "3364B00333B9C25E86C144B302E7816B";
    public static final String METHOD_ZEGOMEETINGCONTROLLER_LEAVEMEETING = "9F5DAFA46D12BB9E51D43AE86969B221";
    public static final String METHOD_ZEGOMEETINGCONTROLLER_UNINIT = "777A049AB0DC2C10BD63FB6DFD3EAB0E";
    private static final String TAG = "CloudMirror_ZegoMirrorImpl";


    /**
     * Passed as the second argument of the module init call in callWrModuleInitSdk.
     */
    private static int CLIENT_TYPE_SOURCE;

    /**
     * Throttle for onPublisherQualityUpdate logging: with PRINT_LOG_SPACE_TIME at 20 000 ms,
     * quality stats are printed at most once every 20 seconds, while the QualityReporter setters
     * still run on every update.
     */
    private Long mPublishQualityPrintLogTime = 0L;//上次推流质量数据打印时间

    private final Long PRINT_LOG_SPACE_TIME = 20 * 1000L;

    private MirrorBean mMirrorBean;
    /**
     * Set true by the capture handler's onStart and reset to false in login; onStop reads it to
     * choose status 3 or -1.
     */
    private final AtomicBoolean isStartPush = new AtomicBoolean(false);
    /**
     * Capture, audio config, video config, traffic control, publishing and frame sending all name
     * this channel, so every call of a session targets the same AUX stream.
     */
    private final ZegoPublishChannel PUSH_CHANEL = ZegoPublishChannel.AUX;

    /**
     * Reported by isInitOK; set by initSource and not cleared by unInit.
     */
    private boolean isSdkInit;
    private ZegoExpressEngine mEngine;
    private ZegoCustomVideoCaptureConfig mVideoCaptureConfig;
    private ZegoCustomAudioConfig mAudioConfig;
    /**
     * Last encode size applied to mVideoConfig. Both start at 0, so the first frame after login
     * always differs and pushes its size into the video config.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private static final int DEFAULT_FPS = 30;
    private static final int DEFAULT_BITRATE = 3000;
    private ZegoVideoConfig mVideoConfig;
    /**
     * Throttle for the periodic frame-size log in sendVideoData, which logs at most once every 10
     * seconds.
     */
    private long mVideoCallbackTime;
    private long mAudioCallbackTime;
    /**
     * When set, sendVideoData and sendAudio drop their input. It is set by stop and by the
     * engine's onStop, and cleared only in login.
     */
    private AtomicBoolean isStop = new AtomicBoolean(false);
    /**
     * Makes unInit run at most once per session; login clears it so the next session can be torn
     * down again.
     */
    private boolean isUnInit = false;//是否反初始化过

    /**
     * Supplies the engine profile's app ID in initSource and logs each time it is read.
     */
    public static long appID() {
        SourceLog.online(TAG, "appID is release");
        return 4212086750L;
    }

    public static String appSign() {
        return "YOUR_ZEGO_APP_SIGN";
    }

    @Override
    public void initSource(Context context) {
        Application application = HapplayUtils.getApplication();
        if (application == null) {
            SourceLog.w(TAG, "initSDK,value is invalid");
            SourceDataReport.getInstance().reportSDKError(TAG, 10045001, "即构云镜像初始化错误1");
            this.callBackInitSDKFail();
            return;
        }
        // The module path wins when it reports the SDK as initialized and returns a non-null
        // engine; otherwise a local engine is created below.
        isSdkInit = callWrModuleInitSdk(context);
        if (!isSdkInit || mEngine == null) {
            SourceLog.online(TAG, "initSDK");
            //初始化引擎
            ZegoEngineProfile profile = new ZegoEngineProfile();
            profile.appID = appID();
            profile.appSign = appSign();
            profile.scenario = ZegoScenario.GENERAL;
            profile.application = application;
            // A leftover engine from an earlier session is torn down first. unInit does nothing if
            // isUnInit is already true, for example after stop.
            if (mEngine != null) {
                unInit();
            }
            // createEngine failures and a null result each report their own error code (10045002
            // or 10045003), try to upload RTC logs and fire the init-fail event, leaving isSdkInit
            // false.
            try {
                mEngine = ZegoExpressEngine.createEngine(profile, null);
            } catch (Exception e) {
                SourceDataReport.getInstance().reportSDKError(TAG, 10045002, "即构云镜像初始化错误2");
                SourceLog.w(TAG, e);
                uploadRtcLog();
                callBackInitSDKFail();
                return;
            }

            if (mEngine == null) {
                SourceLog.w(TAG, "initSDK,value is invalid 2");
                uploadRtcLog();
                SourceDataReport.getInstance().reportSDKError(TAG, 10045003, "即构云镜像初始化错误3");
                callBackInitSDKFail();
                return;
            }
            isSdkInit = true;
        }
        // Success event (1,1,2) is sent for both the borrowed and the locally created engine.
        if (mCloudMirrorListener != null) {
            mCloudMirrorListener.onEventCallback(1, 1, 2);
        }

        // Log config, hardware codecs and a 400 ms sound-level monitor are applied on every
        // successful init, whichever path supplied the engine.
        setLogPath(LogCache.getLogDir());
        mEngine.enableHardwareEncoder(true);
        mEngine.enableHardwareDecoder(true);
        mEngine.startSoundLevelMonitor(400);
    }

    /**
     * Asks the module whether its SDK is up, asks it to initialize with the application context if
     * not, then checks again. Only a positive second check takes the module's engine. Any
     * exception, including a null or non-boolean result failing the cast, is logged and the last
     * value read is returned, so an exception before the first read yields false.
     */
    private boolean callWrModuleInitSdk(Context context) {
        boolean sdkisInit = false;
        try {
            sdkisInit = (boolean) ModuleLinker.getInstance().callMethod(METHOD_ZEGOMEETINGCONTROLLER_SDKISINIT);
            if (!sdkisInit) {
                SourceLog.online(TAG, "start get wr module zego engine .... ");
                ModuleLinker.getInstance().callMethod(METHOD_ZEGOMEETINGCONTROLLER_INITSDK, (Application) context.getApplicationContext(), CLIENT_TYPE_SOURCE);
            }
            sdkisInit = (boolean) ModuleLinker.getInstance().callMethod(METHOD_ZEGOMEETINGCONTROLLER_SDKISINIT);
            if (sdkisInit) {
                //尝试强制主动退出房间
                wrModuleLeaveMeeting();

                SourceLog.online(TAG, "sdk init successful start get wr module zego engine .... ");
                //从模块获取已初始化的引擎
                mEngine = (ZegoExpressEngine) ModuleLinker.getInstance().callMethod(METHOD_ZEGOMEETINGCONTROLLER_GETZEGOENGINE);
                SourceLog.online(TAG, "get  wr module zego mZegoExpressEngine object :  .... " + mEngine);
            } else {
                SourceLog.w(TAG, "wr module init zego sdk  failed .... ");
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return sdkisInit;
    }

    /**
     * Best effort: the returned flag and any exception are only logged, never propagated.
     */
    private void wrModuleLeaveMeeting() {
        try {
            boolean leaveMeeting = (boolean) ModuleLinker.getInstance().callMethod(METHOD_ZEGOMEETINGCONTROLLER_LEAVEMEETING);
            SourceLog.online(TAG, " call wr module zego LEAVEMEETING state:  .... " + leaveMeeting);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * Dereferences mEngine without a null check, so it must run only after an engine exists; login
     * calls it after its own engine check. It installs the publish start and stop handler, enables
     * basic traffic control, and sets the AUX audio config.
     */
    public void setCustomVideoCaptureHandler() {
        SourceLog.i(TAG, "onStart++++++++++++++++++++++++++++++++++++++++++++");
        mEngine.setCustomVideoCaptureHandler(new IZegoCustomVideoCaptureHandler() {
            @Override
            public void onStart(ZegoPublishChannel channel) {
                super.onStart(channel);
                SourceLog.online(TAG, "onStart ....");//开始推流
                isStartPush.set(true);
                // The capture handler stays set after publishing starts, so a later onStop reports
                // status 3 because isStartPush is already set.
                if (mCloudMirrorListener != null) {
                    mCloudMirrorListener.onEventCallback(2, 1);
                }
            }

            @Override
            public void onStop(ZegoPublishChannel channel) {
                super.onStop(channel);
                isStop.set(true);
                SourceLog.online(TAG, "onStop ....isStartPush: " + String.valueOf(isStartPush));
                // Example: a stop that arrives before any onStart reports (2,-1), while a stop
                // after publishing began reports (2,3).
                int status = isStartPush.get() ? 3 : -1;
                if (mCloudMirrorListener != null) {
                    mCloudMirrorListener.onEventCallback(2, status);
                }
            }
        });
        // Traffic control is enabled again for the AUX channel once the room reaches CONNECTED.
        mEngine.enableTrafficControl(true, ZegoTrafficControlProperty.BASIC.value());

        // Starts from the stereo preset, then overrides it to 48 kbps, mono and the LOW3 codec.
        // These values replace the preset's for the AUX channel.
        ZegoAudioConfig config = new ZegoAudioConfig(ZegoAudioConfigPreset.STANDARD_QUALITY_STEREO);
        //设置码率
        config.bitrate = 48;
        config.channel = ZegoAudioChannel.MONO;
        config.codecID = ZegoAudioCodecID.LOW3;
        mEngine.setAudioConfig(config, PUSH_CHANEL);
    }

    private void callBackInitSDKFail() {
        SourceLog.i(TAG, "callBackInitSDKFail,mMeetingEventCallback: " + mCloudMirrorListener);
        SourceLog.onlineLog(TAG, "mirror fail, protocolType:200");
        if (mCloudMirrorListener != null) {
            mCloudMirrorListener.onEventCallback(1, -1, 2);
        }
    }

    /**
     * Registers a process-wide static callback that only reacts to failed loginRoom calls. If no
     * listener is set, the failure is only logged: no log upload, no error report and no (2,-1)
     * event.
     */
    private void setApiCalledResult() {
        ZegoExpressEngine.setApiCalledCallback(new IZegoApiCalledEventHandler() {
            @Override
            public void onApiCalledResult(int errorCode, String funcName, String info) {
                super.onApiCalledResult(errorCode, funcName, info);
                SourceLog.online(TAG, "onApiCalledResult,errorCode: " + errorCode + " funcName:" + funcName + " info:" + info);
                if (!TextUtils.isEmpty(funcName) && funcName.equalsIgnoreCase("loginRoom")) {
                    if (errorCode != 0 && mCloudMirrorListener != null) {
                        uploadRtcLog();
                        SourceDataReport.getInstance().reportSDKError(TAG, 10045007, "即构云镜像加入房间失败");
                        mCloudMirrorListener.onEventCallback(2, -1);
                    }
                }
            }
        });
    }

    @Override
    public void uploadRtcLog() {
        SourceLog.online(TAG, "uploadRtcLog");
        if (mEngine == null) {
            SourceLog.w(TAG, "uploadRtcLog,value is invalid");
            return;
        }

        if (!SDKConfig.getInstance().getZegoRtcLogUploadSwitch()) {
            SourceLog.w(TAG, "uploadRtcLog,ignore");
            return;
        }

        mEngine.uploadLog(new IZegoUploadLogResultCallback() {
            @Override
            public void onUploadLogResult(int errorCode) {
                SourceLog.i(TAG, "onUploadLogResult,errorCode: " + errorCode);
            }
        });
    }

    /**
     * Custom capture is turned on with raw-data video buffers and custom-source audio on the AUX
     * channel. Both config objects are kept so unInit can disable capture with the same objects.
     */
    private void setCustomCaptureConfig() {
        SourceLog.i(TAG, "setCustomCapture");
        mVideoCaptureConfig = new ZegoCustomVideoCaptureConfig();
        //设置捕捉类型
        mVideoCaptureConfig.bufferType = ZegoVideoBufferType.RAW_DATA;
        //开启自定义采集
        mEngine.enableCustomVideoCapture(true, mVideoCaptureConfig, PUSH_CHANEL);


        mAudioConfig = new ZegoCustomAudioConfig();
        //设置音频采集类型为自定义
        mAudioConfig.sourceType = ZegoAudioSourceType.CUSTOM;
        //开启自定义音频采集
        mEngine.enableCustomAudioIO(true, mAudioConfig, PUSH_CHANEL);
    }

    /**
     * Example: fps 60 or more writes video_clock_version "1", and the default of 30 writes "0".
     * This is a static engine config, so it applies beyond this instance.
     */
    private void setEngineConfig(int fps) {
        SourceLog.i(TAG, "setEngineConfig");
        ZegoEngineConfig config = new ZegoEngineConfig();
        if (fps >= 60) {
            config.advancedConfig.put("video_clock_version", "1");
        } else {
            config.advancedConfig.put("video_clock_version", "0");
        }
        ZegoExpressEngine.setEngineConfig(config);
    }


    @Override
    public boolean isInitOK() {
        return isSdkInit;
    }

    @Override
    public void setVideoFrameCallback(MirrorFrameCallback callback) {
        //不支持视频帧回调
    }

    @Override
    public void sendVideoData(ByteBuffer bb, int width, int height, long timestamp) {
        ZegoExpressEngine engine = mEngine;
        if (engine == null || isStop.get()) {
            return;
        }
        if (width != mVideoWidth || height != mVideoHeight) {
            // Resizing only happens once setPushStreamConfig has stored mVideoConfig; before that
            // the frame is still sent with its own size.
            if (mVideoConfig != null) {
                mVideoWidth = width;
                mVideoHeight = height;
                mVideoConfig.encodeWidth = width;
                mVideoConfig.encodeHeight = height;
                engine.setVideoConfig(mVideoConfig, PUSH_CHANEL);
                SourceLog.i(TAG, "onVideoDataCallback, videoSizeChange width:" + width + " height: " + height);
            }
        }

        // Strides assume tightly packed I420 planes. Example: for 1280x720 the Y stride is 1280
        // and the U and V strides are 640 each; integer division truncates odd widths, so 1279
        // gives 639.
        ZegoVideoFrameParam ve = new ZegoVideoFrameParam();
        ve.format = ZegoVideoFrameFormat.I420;
        ve.strides[0] = width;
        ve.strides[1] = ve.strides[2] = width / 2;
        ve.strides[3] = 0;
        ve.width = width;
        ve.height = height;
        if (System.currentTimeMillis() - mVideoCallbackTime >= 10 * 1000) {
            SourceLog.online(TAG, "onVideoDataCallback,width:" + width + " height: " + height);
            mVideoCallbackTime = System.currentTimeMillis();
        }
        // Sends the bytes from the buffer's current position to its limit. The timestamp argument
        // is not used; the frame is stamped with the current wall-clock time.
        engine.sendCustomVideoCaptureRawData(bb, bb.remaining(), ve, System.currentTimeMillis(), PUSH_CHANEL);
    }

    @Override
    public void sendRGBData(byte[] rgb, int width, int height, int format, long timestamp, int orientation) {
    }

    @Override
    public void sendAudio(byte[] byteArray, int bits, long time, int channels) {
        if (mEngine == null || isStop.get()) {
            return;
        }
        ZegoAudioFrameParam param = new ZegoAudioFrameParam();
        param.sampleRate = ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_48K;

        //设置声道数量
        param.channel = ZegoAudioChannel.STEREO;

        // 将数据拷贝到ByteBuffer中
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(byteArray.length);
        // The array is copied into a direct buffer, and the rewind moves the position back to 0 so
        // remaining() equals the array length when the buffer is sent.
        byteBuffer.put(byteArray);
        byteBuffer.rewind();

        mEngine.sendCustomAudioCapturePCMData(byteBuffer, byteBuffer.remaining(), param, PUSH_CHANEL);
    }

    /**
     * Levels returned by getNetStatus.
     */
    public static final int NET_STATE_GOOD = 0;
    public static final int NET_STATE_BAD = 1;
    public static final int NET_STATE_BREAK = 2;
    /**
     * Throttle for onNetworkQuality logging, which logs at most once every 10 seconds.
     */
    private long mNetworkQualityTime;

    @Override
    public void stop() {
        isStop.set(true);
        unInit();
    }

    @Override
    public void release() {
        super.release();
        unInit();
    }

    @Override
    public void maskVideoByUserId(String uid, boolean mask) {
    }

    @Override
    public boolean login(MirrorBean mirrorBean) {
        if (mirrorBean == null || TextUtils.isEmpty(mirrorBean.roomId) || TextUtils.isEmpty(mirrorBean.userId) || mEngine == null) {
            SourceDataReport.getInstance().reportSDKError(TAG, 10045004, "即构云镜像登录之值不合法");
            SourceLog.w(TAG, "login,value is invalid,roomID: " + (mirrorBean == null ? null : mirrorBean.roomId)
                    + " userID:" + (mirrorBean == null ? null : mirrorBean.userId));
            return false;
        }

        // sRoomID is static, so a room left joined by an earlier session or instance is logged out
        // first. A room ID that matches case-insensitively is not logged out.
        if (!TextUtils.isEmpty(ZegoConstant.sRoomID) && !ZegoConstant.sRoomID.equalsIgnoreCase(mirrorBean.roomId)) {
            SourceLog.w(TAG, "login,logoutRoom the last room");
            mEngine.logoutRoom(ZegoConstant.sRoomID);
        }

        // Resetting these flags lets a session that follows stop or unInit send frames and be torn
        // down again.
        isUnInit = false;
        isStop.set(false);
        isStartPush.set(false);
        // All handlers and configs are installed before loginRoom so the room-state callback that
        // starts publishing, and the loginRoom result check, are already in place.
        setEventHandler();
        setCustomCaptureConfig();
        setApiCalledResult();
        setPushStreamConfig(mirrorBean);
        setCustomVideoCaptureHandler();
        // onRoomStateUpdate reads mMirrorBean.streamId when the room connects; if it were still
        // null there, the init-fail event would fire instead of publishing.
        this.mMirrorBean = mirrorBean;

        SourceLog.online(TAG, "login,roomID: " + mirrorBean.roomId + " userID:" + mirrorBean.userId + " zego rtc version: " + ZegoExpressEngine.getVersion());
        // The user ID serves as both the ID and the display name.
        ZegoUser user = new ZegoUser(mirrorBean.userId, mirrorBean.userId);
        ZegoRoomConfig config = new ZegoRoomConfig();
        config.isUserStatusNotify = true;
        config.token = mirrorBean.token;

        // Recorded before joining, so unInit and the next login can log out of this room even if
        // the join fails.
        ZegoConstant.sRoomID = mirrorBean.roomId;
        mEngine.loginRoom(mirrorBean.roomId, user, config, new IZegoRoomLoginCallback() {
            @Override
            public void onRoomLoginResult(int errorCode, JSONObject extendedData) {
                // On a successful join, message 1000 is rescheduled to fire in 20 s;
                // onRoomUserUpdate cancels it when any non-DELETE user update arrives first.
                if (errorCode == 0) {
                    mHandler.removeMessages(1000);
                    mHandler.sendEmptyMessageDelayed(1000, 20000L);
                    SourceLog.onlineLog(TAG, "join room ok, protocolType:200");
                } else {
                    SourceLog.onlineLog(TAG, "join room fail, protocolType:200 errorMsg:" + (extendedData == null ? "" : extendedData.toString()));
                }
            }
        });
        return true;
    }

    /**
     * Builds a 720p preset with 3000 bitrate, key frames every 5 and the bean's fps, where 0
     * becomes 30 and is written back into the caller's bean. The config is only stored here;
     * sendVideoData applies it to the engine once the first frame sets the encode size.
     */
    private void setPushStreamConfig(MirrorBean mirrorBean) {
        if (mirrorBean == null || mEngine == null) {
            SourceDataReport.getInstance().reportSDKError(TAG, 10045006, "即构云镜像设置视频配置之值不合法");
            SourceLog.w(TAG, "setVideoConfig,value is invalid");
            return;
        }

        ZegoVideoConfig config = new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_720P);
        //设置码率
        config.bitrate = DEFAULT_BITRATE;
        //关键帧间隔
        config.keyFrameInterval = 5;

        if (mirrorBean.fps == 0) {
            mirrorBean.fps = DEFAULT_FPS;
        }

        //设置帧率
        config.setVideoFPS(mirrorBean.fps);
        setEngineConfig(mirrorBean.fps);
        SourceLog.online(TAG, "setPushStreamConfig,fps:" + config.fps + " bitrate:" + config.bitrate);

        mVideoConfig = config;
    }

    /**
     * An empty path skips log config entirely; otherwise engine logs go to the SDK log directory
     * with a 1024*1024 byte size limit.
     */
    private void setLogPath(String logPath) {
        if (TextUtils.isEmpty(logPath)) {
            SourceLog.w(TAG, "value is invalid");
            return;
        }
        SourceLog.i(TAG, "setLogPath,logPath: " + logPath);
        ZegoLogConfig config = new ZegoLogConfig();
        config.logPath = logPath;
        config.logSize = (long) 1024 * 1024;
        ZegoExpressEngine.setLogConfig(config);
    }

    /**
     * Replaces any earlier handler on the engine; unInit detaches it by setting null.
     */
    private void setEventHandler() {
        mEngine.setEventHandler(new IZegoEventHandler() {
            @Override
            public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                super.onPublisherQualityUpdate(streamID, quality);
                // Float stats are truncated into int values, so 29.7 send fps is recorded as 29.
                QualityReporter.getInstance().setSendFps((int) quality.videoSendFPS);
                QualityReporter.getInstance().setVideoKbps((int) quality.videoKBPS);
                QualityReporter.getInstance().setRtt((long) quality.rtt);
                QualityReporter.getInstance().setPacketLostRate(quality.packetLostRate);
                if (System.currentTimeMillis() - mPublishQualityPrintLogTime > PRINT_LOG_SPACE_TIME) {
                    mPublishQualityPrintLogTime = System.currentTimeMillis();
                    SourceLog.i(TAG, "onPublisherQualityUpdate,streamID: " + streamID
                            + "\n streamQuality, audioSendBytes:" + quality.audioSendBytes + " audioKBPS:" + quality.audioKBPS
                            + "\n videoSendFPS:" + quality.videoSendFPS + " videoKBPS:" + quality.videoKBPS
                    );
                }
                if (mCloudMirrorListener == null) {
                    SourceLog.w(TAG, "value is invalid");
                    return;
                }
                // Sent on every quality update: DIE maps to -1, BAD to -2, and any other level to
                // 0.
                int netQuality = 0;
                if (quality.level == ZegoStreamQualityLevel.DIE) {
                    netQuality = -1;
                } else if (quality.level == ZegoStreamQualityLevel.BAD) {
                    netQuality = -2;
                }
                mCloudMirrorListener.onEventCallback(100, netQuality);
            }

            @Override
            public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
                super.onRoomUserUpdate(roomID, updateType, userList);
                SourceLog.online(TAG, "onRoomUserUpdate,roomID: " + roomID + " updateType:" + updateType.value() + "  " + userList.size());
                // A DELETE update raises event (3,1); any other update type cancels the pending
                // message 1000.
                if (updateType.value() == ZegoUpdateType.DELETE.value()) {
                    if (mCloudMirrorListener != null) {
                        mCloudMirrorListener.onEventCallback(3, 1);
                    }
                } else {
                    mHandler.removeMessages(1000);
                }
            }

            @Override
            public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
                super.onRoomStateUpdate(roomID, state, errorCode, extendedData);
                SourceLog.online(TAG, "onRoomStateUpdate,roomID: " + roomID + " errorCode: " + errorCode + " state:" + state.value());
                // Publishing starts only on CONNECTED with error 0, using the stored stream ID on
                // the AUX channel, which in turn drives the capture handler's onStart.
                if (state.equals(ZegoRoomState.CONNECTED) && errorCode == 0) {
                    if (mMirrorBean != null) {
                        mEngine.enableTrafficControl(true, ZegoTrafficControlProperty.BASIC.value(), PUSH_CHANEL);
                        //开始推流
                        mEngine.startPublishingStream(mMirrorBean.streamId, PUSH_CHANEL);
                        SourceLog.onlineLog(TAG, "mirror ok, protocolType:200");
                    } else {
                        callBackInitSDKFail();
                    }
                } else if (state.equals(ZegoRoomState.DISCONNECTED) && errorCode != 0) {
                    if (mCloudMirrorListener != null) {
                        mCloudMirrorListener.onEventCallback(2, -1, errorCode);
                    }
                }
            }

            @Override
            public void onNetworkQuality(String userID, ZegoStreamQualityLevel upQuality, ZegoStreamQualityLevel downQuality) {
                super.onNetworkQuality(userID, upQuality, downQuality);
                if (System.currentTimeMillis() - mNetworkQualityTime >= 10 * 1000) {
                    SourceLog.i(TAG, "onNetworkQuality,userID: " + userID + " upValue: " + upQuality.value() + " downValue:" + downQuality.value());
                    mNetworkQualityTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * DIE in either direction wins over BAD. Example: up GOOD and down BAD gives NET_STATE_BAD
     * (1), while up DIE and down GOOD gives NET_STATE_BREAK (2).
     */
    private int getNetStatus(ZegoStreamQualityLevel upQuality, ZegoStreamQualityLevel downQuality) {
        int netQuality;
        if (upQuality.value() == ZegoStreamQualityLevel.DIE.value() || downQuality.value() == ZegoStreamQualityLevel.DIE.value()) {
            netQuality = NET_STATE_BREAK;
        } else if (upQuality.value() == ZegoStreamQualityLevel.BAD.value() || downQuality.value() == ZegoStreamQualityLevel.BAD.value()) {
            netQuality = NET_STATE_BAD;
        } else {
            netQuality = NET_STATE_GOOD;
        }
        return netQuality;
    }

    /**
     * Returns true when the module call did not throw; its result value is not inspected.
     */
    private boolean wrModuleUnInit() {
        try {
            ModuleLinker.getInstance().callMethod(METHOD_ZEGOMEETINGCONTROLLER_UNINIT);
            SourceLog.online(TAG, " call wr module zego unInit");
            return true;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            return false;
        }
    }

    /**
     * Order: log out, leave the module meeting, detach the event handler, disable custom video and
     * audio with the stored configs, then module uninit and clearing the static API callback. With
     * no engine it reports 10045005 and returns without setting isUnInit, so a later call tries
     * again.
     */
    public void unInit() {
        if (isUnInit) {
            return;
        }
        if (mEngine == null) {
            SourceDataReport.getInstance().reportSDKError(TAG, 10045005, "即构云镜像卸载之值不合法");
            SourceLog.w(TAG, "releaseEngine,engine is null");
            return;
        }
        SourceLog.online(TAG, "unInit,logoutRoom: " + ZegoConstant.sRoomID);
        // With no recorded room, the no-argument logoutRoom is used to leave whatever room the
        // engine is in.
        if (TextUtils.isEmpty(ZegoConstant.sRoomID)) {
            mEngine.logoutRoom();
        } else {
            mEngine.logoutRoom(ZegoConstant.sRoomID);
        }

        wrModuleLeaveMeeting();
        mEngine.setEventHandler(null);
        mEngine.enableCustomVideoCapture(false, mVideoCaptureConfig, PUSH_CHANEL);
        mEngine.enableCustomAudioIO(false, mAudioConfig, PUSH_CHANEL);

        try {
            wrModuleUnInit();
            ZegoExpressEngine.setApiCalledCallback(null);
            SourceLog.i(TAG, "unInit,destroyEngine");
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        isUnInit = true;
        // Clearing the listener means no further events reach the caller until it is set again,
        // even if a late engine callback fires.
        mCloudMirrorListener = null;
        mEngine = null;
        ZegoConstant.sRoomID = null;
        mVideoCaptureConfig = null;
        mAudioConfig = null;
    }
}
