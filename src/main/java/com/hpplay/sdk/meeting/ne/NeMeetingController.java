/*
 * Adapts the IMeetingController interface onto the NERtcEx real-time engine. initSDK configures
 * and initialises the engine on the calling thread, while a background task copies a default
 * mirror image from assets into the app files directory. joinMeeting then installs the shared
 * callback, sets the audio options and joins a channel, and leaveMeeting or unInit tear that down.
 * Engine events arrive through mNERtcCallback and are passed to the IMeetingEventCallback from
 * setMeetingEventCallback, so that callback must be set before initSDK if init failures are to be
 * heard. Mirror push is handed to the MirrorController singleton, which receives the engine,
 * callback and image file on each start.
 */
package com.hpplay.sdk.meeting.ne;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.business.cloud.SDKConfig;
import com.hpplay.sdk.source.common.datareport.SourceDataReport;
import com.hpplay.sdk.source.common.mpi.meeting.IMeetingController;
import com.hpplay.sdk.source.common.mpi.meeting.bean.CreateWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.DestroyWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.GetWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams;
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingExtraInfoBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.VideoConfigBean;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingEventCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.ISetRoomExtraInfoCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IWhiteBoardManagerListener;
import com.hpplay.sdk.source.log.SourceLog;
import com.netease.lava.nertc.sdk.AbsNERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class NeMeetingController implements IMeetingController {
    private static final String TAG = "Ne_NeMeetingController";
    private static final String IMAGE_FILE_NAME = "mirror_bg.jpg";//镜像推流的默认图
    /**
     * Set by initSDK. Value 1 makes joinMeeting take the render path; any other value, including
     * the default 0, takes the custom capture path.
     */
    private int mClientType = 0;//端类型
    private IMeetingEventCallback mMeetingEventCallback;
    /**
     * Non-null only between a successful initSDK and unInit. Nearly every public method checks it
     * and returns early with a log line when it is null.
     */
    private NERtcEx engine;//网易的SDK接口类
    /**
     * True only after the engine init call returned without throwing; reported by sdkIsInit.
     */
    private boolean isInit;
    /**
     * Channel name of the current join. It is static and volatile, so every instance and thread
     * sees one value. joinMeeting sets it and both leaveMeeting forms clear it.
     */
    public static volatile String sRoomID;
    /**
     * Reset to false by joinMeeting and unInit.
     */
    private static volatile boolean isCallbackJoinOk;
    /**
     * Time in milliseconds of the last remote-volume log line, used to limit that logging to once
     * per ten seconds.
     */
    private Long mUserVoiceVolumeTime = 0L;
    /**
     * Assigned on the background thread started by initSDK, so it stays null until that task runs.
     * It is handed to MirrorController on each startMirror.
     */
    private File mFile;
    private static final int PCM_SAMPLE_SOUND_CHANNEL = 2;// 双声道
    private static final int PCM_SAMPLE_RATE = 48000;
    /**
     * Capture encoding config built by setCustomCapture for a sending client; cleared by unInit.
     */
    private NERtcVideoConfig mVideoCaptureConfig; // 视频编码配置

    /**
     * 反初始化SDK
     */
    @Override
    public synchronized void unInit() {
        // Synchronized with both leaveMeeting forms, so a release cannot run in the middle of a
        // leaveChannel. A second call only logs a warning.
        if (engine == null) {
            SourceLog.w(TAG, "releaseEngine,engine is null");
            return;
        }
        SourceLog.online(TAG, "unInit");
        mVideoCaptureConfig = null;
        isCallbackJoinOk = false;
        isInit = false;
        // The engine is released before the reference is dropped. Afterwards every guarded method
        // sees null and returns early until initSDK runs again.
        engine.release();
        engine = null;
    }

    public boolean sdkIsInit() {
        return isInit;
    }

    @Override
    public void setMeetingEventCallback(IMeetingEventCallback callback) {
        mMeetingEventCallback = callback;
    }

    /**
     * 反初始化白板SDK
     */
    @Override
    public void unInitWhiteBoardSDK() {

    }

    /**
     * 加入会议事件
     *
     * @param params
     */
    @Override
    public void joinMeeting(JoinMeetingParams params) {
        // A missing meeting ID or user ID, or an uninitialised engine, is reported as -1 through
        // joinMeetingCallBack instead of throwing.
        if (params == null || TextUtils.isEmpty(params.meetingID) || TextUtils.isEmpty(params.userID)
                || engine == null) {
            SourceLog.w(TAG, "joinMeeting,value is invalid,meetingID: " + (params == null ? null : params.meetingID)
                    + " userID:" + (params == null ? null : params.userID));
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.joinMeetingCallBack(-1, "param invalid");
            }
            return;
        }
        // Joining a different room first leaves the current channel. The comparison ignores case,
        // so being in "Room1" and joining "room1" skips the leave.
        if (!TextUtils.isEmpty(getRoomID()) && !getRoomID().equalsIgnoreCase(params.meetingID)) {
            SourceLog.i(TAG, "joinMeeting,logout the roomID " + getRoomID());
            engine.leaveChannel();
        }
        isCallbackJoinOk = false;
        // Reinstalls the shared callback, because both leaveMeeting forms set it to null.
        engine.setNERtcCallback(mNERtcCallback);
        // Profiles are set through the singleton, which is the same object engine holds after
        // initSDK.
        NERtcEx.getInstance().setAudioProfile(5, 1);
        NERtcEx.getInstance().setChannelProfile(1);
        SourceLog.online(TAG, "joinMeeting,meetingID: " + params.meetingID + " userID:" + params.userID
                + " yunXinToken: " + (TextUtils.isEmpty(params.yunXinToken) ? "empty" : "***"));
        // userID must be decimal digits within long range. Otherwise parseLong throws
        // NumberFormatException out of this method, after the settings above are applied but
        // before joinChannel, with no callback.
        Long uid = Long.parseLong(params.userID);
        engine.joinChannel(params.yunXinToken, params.meetingID, uid);
        // The room ID is recorded as soon as joinChannel returns, before onJoinChannel reports the
        // result. A failed join therefore leaves it set until a leave.
        setRoomID(params.meetingID);
        // The microphone flag drives playout mute here: isMicrophoneOn false mutes the playout
        // device.
        engine.setPlayoutDeviceMute(!params.isMicrophoneOn);
        engine.setSpeakerphoneOn(params.isSpeakerOn);
        // Volume reports every 500 ms feed onLocalAudioVolumeIndication and
        // onRemoteAudioVolumeIndication below.
        engine.enableAudioVolumeIndication(true, 500, true);
        // The client type saved by initSDK picks the branch. Type 1 only logs; any other type
        // applies the capture encoding config.
        if (mClientType == 1) { // 接收端
            setCustomRender();
        } else { // 发送端
            setCustomCapture();
        }
    }

    /**
     * 离开会议
     *
     * @param uid
     */
    @Override
    public synchronized void leaveMeeting(String uid) {
        // The argument is only checked for emptiness and logged. The channel left is whichever one
        // the engine joined.
        if (engine == null || TextUtils.isEmpty(uid)) {
            SourceLog.online(TAG, "leaveMeeting,value is null,meetingID: " + uid);
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.logoutMeetingCallBack(-1, "param invalid");
            }
            return;
        }
        SourceLog.online(TAG, "leaveMeeting,meetingID: " + uid);
        engine.leaveChannel();
        // Engine events delivered after this point are no longer forwarded, until the next
        // joinMeeting reinstalls the callback.
        engine.setNERtcCallback(null);
        setRoomID(null);
    }

    /**
     * 离开会议
     */
    public synchronized boolean leaveMeeting() {
        // Returns false without any callback when no room is recorded or the engine is gone, and
        // true after leaving.
        if (TextUtils.isEmpty(getRoomID()) || engine == null) {
            return false;
        }
        SourceLog.online(TAG, "leaveMeeting,meetingID: " + getRoomID());
        engine.leaveChannel();
        engine.setNERtcCallback(null);
        setRoomID(null);
        // Unlike the String form, this form also ends a running mirror push, reporting
        // onMirrorStop(0) before stopping it.
        if (MirrorController.getInstance().isStarting()) {
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.onMirrorStop(0);
            }
            stopMirror();
        }
        return true;
    }

    /**
     * 暂停镜像共享推流
     */
    @Override
    public void mirrorSharePause() {
        MirrorController.getInstance().mirrorSharePause();
    }

    /**
     * 恢复镜像共享推流（只有在mirrorSharePause()方法调用之后才能使用）
     */
    @Override
    public void mirrorShareResume() {
        MirrorController.getInstance().mirrorShareResume();
    }

    /**
     * 初始化SDK
     *
     * @param clientType 发送端或接收端
     */
    @Override
    public void initSDK(final Application application, final int clientType) {
        // A null application is reported through initSDKCallBack with -1, and the engine is left
        // untouched.
        if (application == null) {
            SourceLog.w(TAG, "initSDK,value is invalid");
            callBackInitSDKFail();
            return;
        }
        // The image copy runs on an AsyncManager thread while engine init continues here, so
        // initSDK can return before mFile exists or is filled.
        AsyncManager.getInstance().exeRunnable("neInit", new Runnable() {
            @Override
            public void run() {
                //准备默认配置的镜像share推流原始图；
                try {
                    mFile = new File(application.getApplicationContext().getFilesDir().getAbsolutePath(), IMAGE_FILE_NAME);
                    // An existing file is reused whatever its size. Only a freshly created file is
                    // filled from the asset.
                    if (!mFile.exists()) {
                        boolean result = mFile.createNewFile();
                        if (result) {
                            SourceLog.i(TAG, "start copy mirror default bg");
                            byte[] cache = new byte[1024];
                            int length;
                            try (InputStream is = application.getApplicationContext().getAssets().open(IMAGE_FILE_NAME);
                                 FileOutputStream fos = new FileOutputStream(mFile)) {
                                // read returns -1 at end of stream, and the loop also stops on a
                                // zero-length read.
                                while ((length = is.read(cache)) > 0) {
                                    fos.write(cache, 0, length);
                                }
                            } catch (Exception e) {
                                // On a failed copy the partial file is deleted, so the next
                                // initSDK creates and copies it again instead of reusing a
                                // truncated image. The rethrow reaches the outer catch, which only
                                // logs.
                                mFile.delete();
                                throw e;
                            }
                        } else {
                            SourceLog.i(TAG, "file create failed ...");
                        }
                    } else {
                        SourceLog.i(TAG, " mirror file is exists ..." + mFile.length());
                    }
                } catch (Exception e) {
                    SourceLog.w(TAG, e);
                }
            }
        }, null);
        SourceLog.online(TAG, "initSDK,clientType: " + clientType + " version: " + NERtc.version());
        // Engine parameters are applied to the singleton before init is called.
        NERtcParameters params = new NERtcParameters();
        params.set(NERtcParameters.Key.createSpecializedKey("sdk.fast.mode.config"), 1);
        NERtcEx.getInstance().setParameters(params);
        NERtcOption options = new NERtcOption();
        options.logLevel = 0x3;
        try { //初始化
            // Init uses the app ID from NeConstant and registers the same callback object that
            // joinMeeting reinstalls on each join.
            NERtcEx.getInstance().init(application, NeConstant.appID(), mNERtcCallback, options);
            NERtcEx.getInstance().setStatsObserver(mNERtcStatsObserver);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            SourceDataReport.getInstance().reportSDKError(TAG, 10045010,
                    "网易云镜像初始化错误");
            isInit = false;
            uploadRtcLog();
            callBackInitSDKFail();
            return;
        }
        // Reached only when init did not throw. A successful init sends no callback, so callers
        // learn of success from sdkIsInit.
        engine = NERtcEx.getInstance();
        mClientType = clientType;
        isInit = true;
    }

    @Override
    public void initWhiteBoardSDK(Application application) {

    }

    /**
     * Both failure paths in initSDK end here. Nothing is sent when no callback has been set yet.
     */
    private void callBackInitSDKFail() {
        SourceLog.online(TAG, "callBackInitSDKFail,mMeetingEventCallback: " + mMeetingEventCallback);
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.initSDKCallBack(-1, "");
        }
    }

    /**
     * 设置房间的额外信息（字节数据），此处仅打印日志
     *
     * @param extraInfo
     */
    @Override
    public void setRoomExtraInfo(byte[] extraInfo, ISetRoomExtraInfoCallback callback) {
        SourceLog.i(TAG, "setRoomExtraInfo");
    }

    /**
     * 设置房间的额外信息
     *
     * @param bean
     */
    @Override
    public void setRoomExtraInfo(MeetingExtraInfoBean bean, ISetRoomExtraInfoCallback callback) {
        // Returns without calling the callback when bean or engine is null.
        if (bean == null || engine == null) {
            SourceLog.w(TAG, "setRoomExtraInfo,value is invalid");
            return;
        }
        // The six bean fields are packed into JSON only for the log line below. Neither the engine
        // nor the callback receives it, and a put failure leaves the object partly filled.
        JSONObject data = new JSONObject();
        try {
            data.put("DID", bean.DID);
            data.put("HID", bean.HID);
            data.put("MIC", bean.MIC);
            data.put("DCID", bean.DCID);
            data.put("FC", bean.FC);
            data.put("CS", bean.CS);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        SourceLog.i(TAG, "setRoomExtraInfo,msg: " + data.toString());
    }

    /**
     * 打开麦克风
     *
     * @param isOpen 是否打开麦克风
     */
    @Override
    public void openMicrophone(boolean isOpen) {
        if (engine == null) {
            SourceLog.w(TAG, "openMicrophone,value is invalid");
            return;
        }
        SourceLog.online(TAG, "openMicrophone," + isOpen);
        // Opening disables and then re-enables local audio so that capture restarts, and then
        // unmutes the stream. Closing only mutes the stream and leaves capture running.
        if (isOpen) {//打开麦克风
            engine.enableLocalAudio(false);
            engine.enableLocalAudio(true);
        }
        engine.muteLocalAudioStream(!isOpen);
    }

    /**
     * 不播放远端流的音频
     *
     * @param isOpen
     */
    @Override
    public void muteAllPlayStreamAudio(boolean isOpen) {
        if (engine == null) {
            SourceLog.w(TAG, "muteAllPlayStreamAudio,value is invalid");
            return;
        }
        SourceLog.online(TAG, "muteAllPlayStreamAudio,mute: " + isOpen);
        // true mutes playout of all received audio. openSpeaker and joinMeeting drive the same
        // device mute, so whichever call comes last decides the state.
        engine.setPlayoutDeviceMute(isOpen);
    }

    /**
     * 打开扬声器
     *
     * @param isOpen
     */
    @Override
    public void openSpeaker(boolean isOpen) {
        if (engine == null) {
            SourceLog.w(TAG, "openSpeaker,value is invalid");
            return;
        }
        SourceLog.online(TAG, "setPlayoutDeviceMute," + isOpen);
        // The flag is inverted, so openSpeaker(false) mutes playout.
        engine.setPlayoutDeviceMute(!isOpen);
    }

    /**
     * 是否使用前置摄像头,true：前置
     *
     * @param isFront
     */
    @Override
    public void useFrontCamera(boolean isFront) {
        if (engine == null) {
            SourceLog.w(TAG, "useFrontCamera,value is invalid");
            return;
        }
        SourceLog.online(TAG, "useFrontCamera," + isFront);
    }

    /**
     * 是否打开摄像头
     *
     * @param isOpen
     */
    @Override
    public void enableCamera(boolean isOpen) {
        if (engine == null) {
            SourceLog.w(TAG, "enableCamera,value is invalid");
            return;
        }
        SourceLog.online(TAG, "enableCamera," + isOpen);
    }

    /**
     * 开启本地预览
     *
     * @param surfaceViewObj
     */
    @Override
    public void startPreview(Object surfaceViewObj, int streamType) {
        if (surfaceViewObj == null || engine == null) {
            SourceLog.i(TAG, "startPreview,value is invalid");
            return;
        }
        // Only the three view types are accepted. Any other object is logged and ignored.
        if (!(surfaceViewObj instanceof SurfaceView)
                && !(surfaceViewObj instanceof TextureView)
                && !(surfaceViewObj instanceof SurfaceTexture)) {
            SourceLog.i(TAG, "startPreview,view is invalid");
            return;
        }
        SourceLog.i(TAG, "startPreview,streamType: " + streamType);
    }

    /**
     * 停止本地预览
     *
     * @param streamType
     */
    @Override
    public void stopPreview(int streamType) {
        if (engine == null) {
            SourceLog.w(TAG, "stopPreview,engine is null");
            return;
        }
        SourceLog.i(TAG, "stopPreview,streamType: " + streamType);
    }

    /**
     * 开启扬声器播放远端声音的开关
     *
     * @param isOpen
     */
    @Override
    public void setAudioRouteToSpeaker(boolean isOpen) {
        if (engine == null) {
            SourceLog.w(TAG, "setAudioRouteToSpeaker,value is invalid");
            return;
        }
        SourceLog.i(TAG, "setSpeakerphoneOn," + isOpen);
        engine.setSpeakerphoneOn(isOpen);
        // The route is read back from the engine, so the log shows the state actually in effect
        // rather than the requested one.
        SourceLog.online(TAG, "isSpeakerphoneOn," + engine.isSpeakerphoneOn());
    }

    /**
     * 开始播放远端音视频流
     *
     * @param streamID
     * @param surfaceViewObj
     */
    @Override
    public void startPlayStream(final String streamID, Object surfaceViewObj) {

    }

    /**
     * 停止播放远端音视频流
     *
     * @param streamID
     */
    @Override
    public void stopPlayStream(String streamID) {
        if (engine == null || TextUtils.isEmpty(streamID)) {
            SourceLog.w(TAG, "stopPlayStream,value is invalid");
            return;
        }
        SourceLog.i(TAG, "stopPlayStream,streamID: " + streamID);
    }

    /**
     * 开始发布本端音视频流
     *
     * @param streamType
     */
    @Override
    public void startPublishingStream(String streamID, int streamType) {
        // An empty stream ID is checked before the engine, so it logs even when the engine is
        // null.
        if (TextUtils.isEmpty(streamID)) {
            SourceLog.i(TAG, "startPublishingStream,streamID is null");
            return;
        }
        if (engine == null) {
            SourceLog.w(TAG, "startPublishingStream,engine is null");
            return;
        }
        SourceLog.i(TAG, "startPublishingStream,streamID: " + streamID
                + " streamType: " + streamType);
    }

    /**
     * 结束发布本端音视频流
     *
     * @param streamType
     */
    @Override
    public void stopPublishingStream(int streamType) {
        // The mirror push stops before the engine check, so it stops even when the engine is null.
        stopMirror();
        if (engine == null) {
            SourceLog.w(TAG, "startPublishingStream,engine is null");
            return;
        }
    }

    /**
     * 设置视频编码配置
     *
     * @param bean
     */
    @Override
    public void setVideoConfig(VideoConfigBean bean) {
        if (bean == null || engine == null) {
            SourceLog.w(TAG, "setVideoConfig,value is invalid");
            return;
        }
        // Only the frame rate is taken from the bean, mapped by NeConstant.frameRateConfig.
        // resolutionType and streamType are not read, and the other config fields keep their
        // NERtcVideoConfig defaults.
        NERtcVideoConfig config = new NERtcVideoConfig();
        config.frameRate = NeConstant.frameRateConfig(bean.fps);
        NERtcEx.getInstance().setLocalVideoConfig(config);
    }

    /**
     * 使用自定义捕获
     */
    private void setCustomCapture() {
        SourceLog.online(TAG, "setCustomCapture");
        // Applied on each sender join: the default frame rate, a floor of 15 fps, bitrate 3000 and
        // the maintain-quality degradation preference. The object is kept in mVideoCaptureConfig
        // until unInit.
        mVideoCaptureConfig = new NERtcVideoConfig();
        mVideoCaptureConfig.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
        mVideoCaptureConfig.minFramerate = 15;
        mVideoCaptureConfig.bitrate = 3000;
        SourceLog.i(TAG, "mVideoConfig.bitrate: " + mVideoCaptureConfig.bitrate);
        mVideoCaptureConfig.degradationPrefer = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_QUALITY;
        NERtcEx.getInstance().setLocalVideoConfig(mVideoCaptureConfig);
    }

    /**
     * 使用自定义渲染
     */
    private void setCustomRender() {
        SourceLog.i(TAG, "setCustomRender");
    }

    /**
     * 开始镜像
     */
    @Override
    public boolean startMirror(String streamID) {
        SourceLog.online(TAG, "startMirror,streamID:" + streamID);
        // Delegates with isBackground false.
        return startMirror(streamID, false);
    }

    @Override
    public boolean startMirror(String streamID, boolean isBackground) {
        // Any running push is stopped first, so a second start ends the first push before
        // beginning a new one.
        stopMirror();
        // The controller is given the current callback and engine at each start. Changes to either
        // afterwards reach it only on the next start.
        MirrorController.getInstance().setMeetingEventCallback(mMeetingEventCallback);
        MirrorController.getInstance().setNeEngine(engine);
        MirrorController.getInstance().startMirrorPush(streamID, isBackground);
        // mFile is handed over after startMirrorPush and is still null if the initSDK copy task
        // has not run yet.
        MirrorController.getInstance().setDefaultImage(mFile);
        // Returns true whatever happened in MirrorController, because nothing from those calls is
        // checked.
        return true;
    }

    /**
     * 停止镜像
     */
    @Override
    public boolean stopMirror() {
        // Called from startMirror, stopPublishingStream and leaveMeeting(), and returns true
        // whether or not a push was running.
        SourceLog.online(TAG, "stopMirror");
        MirrorController.getInstance().stopMirrorPush();
        return true;
    }

    @Override
    public void setSendAudioSwitch(boolean open) {
        MirrorController.getInstance().setSendAudioSwitch(open);
    }

    /**
     * 设置默认的视频配置
     */
    private void setDefaultVideoConfig() {
        SourceLog.i(TAG, "setDefaultVideoConfig");
        // Only fps 30 reaches the engine, because setVideoConfig reads fps alone. The engine must
        // be set, or setVideoConfig returns early.
        VideoConfigBean defaultConfig = new VideoConfigBean();
        defaultConfig.fps = 30;
        defaultConfig.resolutionType = 5;
        defaultConfig.streamType = 1;
        setVideoConfig(defaultConfig);
    }

    private void setWhiteBoardManagerListener() {

    }

    /**
     * @param bean 会议消息，msg为json格式
     * @return
     */
    @Override
    public int setMeetingMsg(SendMeetingMsgBean bean) {
        // Returns -1 for a missing bean, a missing inner message or a missing engine, and 0
        // otherwise. The JSON is built, but only the raw fields are logged.
        if (bean == null || bean.meetingMsgBean == null || engine == null) {
            return -1;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("cmdType", bean.meetingMsgBean.cmdType);
            // A null msg leaves the "msg" key out, so only cmdType is present.
            if (bean.meetingMsgBean.msg != null) {
                data.put("msg", bean.meetingMsgBean.msg);
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        SourceLog.online(TAG, "setMeetingMsg,cmdType: " + bean.meetingMsgBean.cmdType
                + " msg: " + bean.meetingMsgBean.msg);
        return 0;
    }

    @Override
    public void setWhiteBoardManagerListener(IWhiteBoardManagerListener
                                                     iWhiteBoardManagerListener) {

    }

    @Override
    public void undoDraw(View view) {

    }

    @Override
    public void redoDraw(View view) {

    }

    @Override
    public void clearDraw(View view) {

    }

    @Override
    public void setDrawColor(int color) {

    }

    @Override
    public void getWhiteboardViewList(GetWhiteBoardBean getWhiteBoardBean) {

    }

    @Override
    public void createWhiteboardView(CreateWhiteBoardBean createWhiteBoardBean) {

    }

    @Override
    public void destroyWhiteboardView(DestroyWhiteBoardBean destroyWhiteBoardBean) {

    }

    /**
     * Registered in initSDK. Every handler is empty, so engine statistics arrive and are dropped.
     */
    private NERtcStatsObserver mNERtcStatsObserver = new NERtcStatsObserver() {
        @Override
        public void onRtcStats(NERtcStats neRtcStats) {

        }

        @Override
        public void onNetworkQuality(NERtcNetworkQualityInfo[] neRtcNetworkQualityInfos) {

        }

        @Override
        public void onLocalVideoStats(NERtcVideoSendStats neRtcVideoSendStats) {

        }

        @Override
        public void onLocalAudioStats(NERtcAudioSendStats neRtcAudioSendStats) {

        }

        @Override
        public void onRemoteVideoStats(NERtcVideoRecvStats[] neRtcVideoRecvStats) {

        }

        @Override
        public void onRemoteAudioStats(NERtcAudioRecvStats[] neRtcAudioRecvStats) {

        }
    };
    /**
     * Registered at init and reinstalled on each join. Handlers forward to mMeetingEventCallback
     * only when it is non-null, so events before setMeetingEventCallback are only logged.
     */
    private AbsNERtcCallbackEx mNERtcCallback = new AbsNERtcCallbackEx() {

        /**
         * 与服务器断开连接回调
         * @param reason
         */
        @Override
        public void onDisconnect(int reason) {
            SourceLog.online(TAG, "onDisconnect ");
            // A lost server connection is reported as a logout with -1. The recorded room ID is
            // not cleared here, so a later leaveMeeting() still finds it.
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.logoutMeetingCallBack(-1, "disconnect");
            }
        }

        /**
         * 错误回调
         * @param error
         */
        @Override
        public void onError(int error) {
            SourceLog.online(TAG, "onError " + error);
        }

        /**
         * 加入房间回调
         * @param result
         * @param channelId
         * @param elapsed
         * @param uid
         */
        @Override
        public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
            SourceLog.online(TAG, "onJoinChannel result: " + result + "   channelId: " + channelId
                    + "   elapsed: " + elapsed + "   uid: " + uid);
            // A non-zero result uploads the engine logs if SDKConfig allows it and reports -1;
            // zero reports 0. Both messages carry the raw result after "result：".
            if (result != 0) {
                uploadRtcLog();
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.joinMeetingCallBack(-1, "result：" + result);
                }
            } else {
                SourceLog.i(TAG, "send join room callback message...");
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.joinMeetingCallBack(0, "result：" + result);
                }
            }
        }

        /**
         * 用户加入房间回调
         */
        @Override
        public void onUserJoined(long uid) {
            SourceLog.online(TAG, "onUserJoined ");

        }

        /**
         * 用户离开房间回调
         *
         * @param uid
         * @param reason 离开原因
         */
        @Override
        public void onUserLeave(long uid, int reason) {
            SourceLog.online(TAG, "onUserLeave ");

        }

        /**
         * 用户音频相关的回调
         * 该回调方法表示频道内有用户开启了音频采集。
         */
        @Override
        public void onUserAudioStart(long uid) {
            SourceLog.online(TAG, "onUserAudioStart ");

        }

        /**
         * 回调描述：该回调方法表示频道内有用户停止了音频采集。
         *
         * @param uid
         */
        @Override
        public void onUserAudioStop(long uid) {
            SourceLog.online(TAG, "onUserAudioStop ");

        }

        /**
         * 用户视频相关的回调
         */
        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            SourceLog.online(TAG, "onUserVideoStart ");

        }

        /**
         * 回调描述：该回调方法表示频道内有用户停止了视频采集。
         *
         * @param uid
         */
        @Override
        public void onUserVideoStop(long uid) {
            SourceLog.online(TAG, "onUserVideoStop ");

        }

        /**
         * 离开房间结果回调
         *
         * @param result
         */
        @Override
        public void onLeaveChannel(int result) {
            SourceLog.online(TAG, "onLeaveChannel result: " + result);
            // A zero result is passed on as code -1 and a non-zero result as code 0, both with the
            // raw result in the message.
            if (result == 0) {
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.logoutMeetingCallBack(-1, "result：" + result);
                }
            } else {
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.logoutMeetingCallBack(0, "result：" + result);
                }
            }
        }

        //本地采样数据回调
        @Override
        public void onLocalAudioVolumeIndication(int volume) {
            super.onLocalAudioVolumeIndication(volume);
            // Forwards the local level at the 500 ms interval set in joinMeeting.
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.onCapturedSoundLevelUpdate(volume);
            }
        }

        //远端采样数据回调
        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {
            super.onRemoteAudioVolumeIndication(speakers, totalVolume);
            try {
                // A fresh map is built for each report, keyed by uid as a string. A uid listed
                // twice keeps its last volume, and the map is sent even when empty.
                HashMap<String, Float> map = new HashMap<>();
                for (NERtcAudioVolumeInfo info : speakers) {
                    // The throttle is checked per speaker, so at most one speaker is logged per
                    // ten seconds. For example, with the last log at t and a three-speaker report
                    // at t+12 s, the first speaker is logged, the timestamp moves to t+12 s, and
                    // the other two fail the check.
                    if (System.currentTimeMillis() - mUserVoiceVolumeTime >= 1000 * 10) { // 每10秒打印一次日志
                        SourceLog.i(TAG, " onRemoteAudioVolumeIndication  " + info.uid + "  " + info.volume + " subStreamVolume " + info.subStreamVolume);
                        mUserVoiceVolumeTime = System.currentTimeMillis();
                    }
                    map.put(String.valueOf(info.uid), (float) info.volume);
                }
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.onRemoteSoundLevelUpdate(map);
                }
            } catch (Exception e) {
                SourceLog.online(TAG, e.toString());
            }
        }

        /**
         * 远端用户开启辅流音频的回调，此处不订阅该辅流音频。
         *
         * @param userId 用户ID，指定是哪个用户的音频流。
         */
        @Override
        public void onUserSubStreamAudioStart(long userId) {
            super.onUserSubStreamAudioStart(userId);
            SourceLog.online(TAG, "onUserSubStreamAudioStart uid: " + userId);
            // The engine check matters because this callback can arrive after unInit has set
            // engine to null.
            if (engine != null) {
                // Each remote sub-stream audio is unsubscribed as soon as it starts, so that audio
                // is not received.
                engine.subscribeRemoteSubStreamAudio(userId, false);
            }
        }

        /**
         * 该回调方法表示对方已经停止发送辅流音频数据。
         *
         * @param userId 用户ID，指定是哪个用户的音频流。
         */
        @Override
        public void onUserSubStreamAudioStop(long userId) {
            SourceLog.online(TAG, "onUserSubStreamAudioStop uid: " + userId);
            super.onUserSubStreamAudioStop(userId);
        }

        @Override
        public void onUserSubStreamVideoStart(long userId, int maxProfile) {
            super.onUserSubStreamVideoStart(userId, maxProfile);
            SourceLog.online(TAG, "onUserSubStreamVideoStart uid: " + userId);
        }

        @Override
        public void onUserSubStreamVideoStop(long userId) {
            super.onUserSubStreamVideoStop(userId);
            SourceLog.online(TAG, "onUserSubStreamVideoStop uid: " + userId);
        }
    };

    /**
     * SDK本地日志上传接口
     */
    public void uploadRtcLog() {
        SourceLog.online(TAG, "uploadRtcLog");
        // Upload happens only when the SDKConfig switch is on. It is called on init failure and on
        // a failed join, and it is also public.
        if (!SDKConfig.getInstance().getNeRtcLogUploadSwitch()) {
            SourceLog.online(TAG, "uploadRtcLog,ignore");
            return;
        }
        NERtcEx.getInstance().uploadSdkInfo();
    }

    /**
     * Both accessors go through the static field, so every instance reads and writes one shared
     * room ID.
     */
    private String getRoomID() {
        return sRoomID;
    }

    private void setRoomID(String sRoomID) {
        NeMeetingController.sRoomID = sRoomID;
    }
}
