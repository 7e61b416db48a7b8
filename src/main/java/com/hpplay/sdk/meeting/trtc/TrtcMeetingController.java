/*
 * Connects the meeting-controller interface to a TRTC cloud engine. initSDK gets the shared
 * TRTCCloud, creates a sub cloud, installs a listener and copies a default mirror background image
 * from assets. joinMeeting enters the room under the user's id, and the sub cloud joins the same
 * room under a prefixed second id. The current room id sits in a static volatile field that the
 * join and leave paths read and clear. The inner listener sends enter, exit and voice-volume
 * events to the registered IMeetingEventCallback, and screen-share calls go to the
 * MirrorController singleton, so initSDK must run before joinMeeting and startMirror.
 */
package com.hpplay.sdk.meeting.trtc;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.business.cloud.SDKConfig;
import com.hpplay.sdk.source.common.config.LelinkConfig;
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
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TrtcMeetingController implements IMeetingController {
    private static final int PCM_SAMPLE_RATE = 48000;
    /**
     * Static, so every controller instance shares it. Set right after enterRoom is issued and
     * cleared by both leaveMeeting variants; joinMeeting compares against it to decide whether to
     * exit a previous room.
     */
    public volatile static String sRoomID;
    private static final String TAG = "TrtcMeetingController";
    public static final String ERROR_TYPE_PARAM_INVALID = "param invalid";
    private IMeetingEventCallback mMeetingEventCallback;
    private TRTCCloud engine;
    /**
     * Second cloud created from the main engine; it carries the prefixed identity and is handed to
     * MirrorController for screen sharing. It stays null if creating it failed.
     */
    private TRTCCloud mSubEngine;
    /**
     * Built in joinMeeting as SUB_TAG plus the user id, e.g. user "u1" gives "extension_u1".
     */
    private String mSubUserId;
    private String mUserID;
    private boolean isInit;
    /**
     * Chosen in initSDK; 1 selects setCustomRender in joinMeeting, any other value selects
     * setCustomCapture.
     */
    private int mClientType = 0;
    /**
     * Static and volatile; in this class it is only cleared, on each join and in unInit.
     */
    private static volatile boolean isCallbackJoinOk;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Local copy of the asset background image, later passed to MirrorController.setDefaultImage
     * in startMirror.
     */
    private File mFile;
    private final static String IMAGE_FILE_NAME = "mirror_bg.jpg";
    private final String SUB_TAG = "extension_";

    /**
     * True only between a successful onEnterRoom and the next onExitRoom.
     */
    private AtomicBoolean isJoinedMeeting = new AtomicBoolean(false);
    private AtomicBoolean isStop = new AtomicBoolean(false);
    /**
     * Time of the last volume log line; onUserVoiceVolume uses it to log at most once per second.
     */
    private Long mUserVoiceVolumeTime = 0L;

    @Override
    public void initSDK(Application application, final int clientType) {
        // A null application fails at once through initSDKCallBack(-1, "") without touching the
        // engine.
        if (application == null) {
            SourceLog.w(TAG, "initSDK,value is invalid");
            callBackInitSDKFail();
            return;
        }
        // The asset copy runs through AsyncManager, so the rest of initSDK goes on without waiting
        // for the file to be written.
        AsyncManager.getInstance().exeRunnableWithoutParallel("trtcInit", new Runnable() {
            @Override
            public void run() {
                try {
                    mFile = new File(application.getApplicationContext().getFilesDir().getAbsolutePath(), IMAGE_FILE_NAME);
                    // A file that already exists is reused whatever its length; only a missing
                    // file is created and filled.
                    if (!mFile.exists()) {
                        boolean newFile = mFile.createNewFile();
                        if (newFile) {
                            SourceLog.i(TAG, "start copy mirror default bg");
                            byte[] buffer = new byte[1024];
                            int byteCount = 0;
                            try (InputStream inputStream = application.getApplicationContext().getAssets().open(IMAGE_FILE_NAME);
                                 FileOutputStream fos = new FileOutputStream(mFile)) {
                                // Copies in 1024-byte chunks until read returns 0 or -1.
                                while ((byteCount = inputStream.read(buffer)) > 0) {
                                    fos.write(buffer, 0, byteCount);
                                }
                            } catch (Exception e) {
                                // Deleting the partial file lets a later initSDK try the copy
                                // again, because the exists check would otherwise skip it. The
                                // rethrow is caught and logged by the outer handler.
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
        SourceLog.online(TAG, "initSDK,clientType: " + clientType + " version: " + TRTCCloud.getSDKVersion());
        // On re-init the old sub cloud is destroyed and unInit clears the flags before the engine
        // is fetched again.
        if (engine != null) {
            if (mSubEngine != null) {
                engine.destroySubCloud(mSubEngine);
                mSubEngine = null;
            }
            unInit();
        }
        try {
            // If getting the shared instance throws or returns null, init failure is reported and
            // isInit stays unchanged.
            engine = TRTCCloud.sharedInstance(application);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            callBackInitSDKFail();
            return;
        }
        if (engine == null) {
            SourceLog.w(TAG, "value is invalid 2");
            callBackInitSDKFail();
            return;
        }
        try {
            // A failure here is only logged, so mSubEngine stays null and joinMeeting skips the
            // second identity.
            mSubEngine = engine.createSubCloud();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        // Success is reported here, before custom capture and the listener are set up and before
        // isInit becomes true.
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.initSDKCallBack(0, "");
        }

        SourceLog.online(TAG, "initSource isdebug:" + LelinkConfig.isDebug());
        GenerateTestUserSig.setDebug(LelinkConfig.isDebug());
        engine = TRTCCloud.sharedInstance(application);
        engine.enableCustomVideoCapture(2, true);
        // This listener is the only route by which join and leave results reach
        // mMeetingEventCallback.
        engine.setListener(new TRTCCloudImplListener());

        mClientType = clientType;
        // Stays true until unInit; sdkIsInit returns it.
        isInit = true;

    }

    private void callBackInitSDKFail() {
        SourceLog.online(TAG, "callBackInitSDKFail,mMeetingEventCallback: " + mMeetingEventCallback);
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.initSDKCallBack(-1, "");
        }
    }

    @Override
    public void joinMeeting(JoinMeetingParams joinMeetingParams) {
        // Any missing id, a null params object or no engine reports joinMeetingCallBack(-1, "param
        // invalid") and enters nothing.
        if (joinMeetingParams == null || TextUtils.isEmpty(joinMeetingParams.meetingID) || TextUtils.isEmpty(joinMeetingParams.userID) || engine == null) {
            SourceLog.w(TAG, "joinMeeting,value is invalid,meetingID: " + (joinMeetingParams == null ? null : joinMeetingParams.meetingID)
                    + " userID:" + (joinMeetingParams == null ? null : joinMeetingParams.userID));
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.joinMeetingCallBack(-1, ERROR_TYPE_PARAM_INVALID);
            }
            return;
        }

        // Denoise is requested before entering the room, on every join.
        enableAIDenoise();
        mUserID = joinMeetingParams.userID;
        // The old room is exited only when the stored id differs ignoring case, e.g. stored
        // "Room1" and new "room1" keep the current session and just enter again.
        if (!TextUtils.isEmpty(getRoomID()) && !getRoomID().equalsIgnoreCase(joinMeetingParams.meetingID) && engine != null) {
            SourceLog.i(TAG, "joinMeeting,logout the roomID " + getRoomID());
            engine.enableMixExternalAudioFrame(false, false);
            engine.exitRoom();
        }
        SourceLog.online(TAG, "joinMeeting   roomID " + joinMeetingParams.meetingID + "   userID " + joinMeetingParams.userID);
        isCallbackJoinOk = false;
        try {
            TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
            // App id and user signature both come from GenerateTestUserSig, one signature per user
            // id.
            trtcParams.sdkAppId = GenerateTestUserSig.SDKAPPID;
            trtcParams.userId = joinMeetingParams.userID;
            trtcParams.strRoomId = joinMeetingParams.meetingID;
            trtcParams.userSig = GenerateTestUserSig.genTestUserSig(trtcParams.userId);
            trtcParams.role = 20;


            // Builds {"api":"setCustomRenderMode","params":{"mode":2}} for callExperimentalAPI
            // below.
            JSONObject object = new JSONObject();
            object.put("api", "setCustomRenderMode");
            JSONObject param = new JSONObject();
            param.put("mode", 2);
            object.put("params", param);

            // The main engine mutes this id below, so the user's own sub identity is never heard
            // in the room.
            mSubUserId = SUB_TAG + trtcParams.userId;
            //These sub uid video not display , ignore the voice msg .
            engine.muteRemoteAudio(mSubUserId, true);
            // Volume reports every 500 ms drive onUserVoiceVolume in the listener.
            engine.enableAudioVolumeEvaluation(500, true);
            engine.enableMixExternalAudioFrame(false, true);
            engine.callExperimentalAPI(object.toString());
            // The outcome arrives later in onEnterRoom; the room id is stored at once, before
            // success is known.
            engine.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
            setRoomID(joinMeetingParams.meetingID);

            // The sub identity enters the same room id with the prefixed user id and its own
            // signature, with automatic receipt of remote audio and video turned off.
            if (mSubEngine != null) {
                SourceLog.i(TAG, "start create sub engine ");
                trtcParams.userId = mSubUserId;
                trtcParams.userSig = GenerateTestUserSig.genTestUserSig(trtcParams.userId);
                mSubEngine.setDefaultStreamRecvMode(false, false);
                // The sub cloud's events go to MirrorController's listener, not to this class's
                // listener.
                mSubEngine.setListener(MirrorController.getInstance().mSubTrtcCloudListener);
                mSubEngine.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
            }

        } catch (Exception e) {
            SourceLog.i(TAG, "callExperimentalAPI error : " + e.toString());
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.joinMeetingCallBack(-1, e.toString());
            }
        }

        SourceLog.online(TAG, "joinMeeting,meetingID: " + joinMeetingParams.meetingID + " userID:" + joinMeetingParams.userID + " rtc version: " + TRTCCloud.getSDKVersion());
        if (mClientType == 1) {
            setCustomRender();
        } else {
            setCustomCapture();
        }

    }


    @Override
    public void setRoomExtraInfo(byte[] key, ISetRoomExtraInfoCallback callback) {
        SourceLog.i(TAG, "setRoomExtraInfo");
    }


    @Override
    public synchronized void leaveMeeting(String roomID) {
        if (engine == null || TextUtils.isEmpty(roomID)) {
            SourceLog.w(TAG, "leaveMeeting,value is null,meetingID: " + roomID);
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.logoutMeetingCallBack(-1, ERROR_TYPE_PARAM_INVALID);
            }
            return;
        }
        SourceLog.online(TAG, "leaveMeeting,meetingID: " + roomID);
        // Mixing and volume evaluation are turned off before exitRoom; the logout success callback
        // comes later from onExitRoom.
        engine.enableMixExternalAudioFrame(false, false);
        engine.enableAudioVolumeEvaluation(0, false);
        engine.exitRoom();
        setRoomID(null);
    }

    @Override
    public void startPublishingStream(String streamID, int streamType) {
        if (TextUtils.isEmpty(streamID)) {
            SourceLog.i(TAG, "startPublishingStream,streamID is null");
            return;
        }
        if (engine == null) {
            SourceLog.w(TAG, "startPublishingStream,engine is null");
            return;
        }
        SourceLog.i(TAG, "startPublishingStream,"
                + "streamID: " + streamID + " streamType: " + streamType);
    }


    @Override
    public void stopPublishingStream(int streamType) {
        if (engine == null) {
            SourceLog.w(TAG, "startPublishingStream,engine is null");
            return;
        }
    }


    @Override
    public void startPlayStream(String streamID, Object renderView) {
    }


    @Override
    public void stopPlayStream(String streamID) {
        if (engine == null || TextUtils.isEmpty(streamID)) {
            SourceLog.w(TAG, "stopPlayStream,value is invalid");
            return;
        }

        SourceLog.i(TAG, "stopPlayStream,streamID: " + streamID);
    }


    @Override
    public void startPreview(Object renderView, int streamType) {
        if (renderView == null || engine == null) {
            SourceLog.i(TAG, "startPreview,value is invalid");
            return;
        }
        if (!(renderView instanceof SurfaceView) && !(renderView instanceof TextureView) && !(renderView instanceof SurfaceTexture)) {
            SourceLog.i(TAG, "startPreview,view is invalid");
            return;
        }

        SourceLog.i(TAG, "startPreview,streamType: " + streamType);
    }


    @Override
    public void stopPreview(int streamType) {
        if (engine == null) {
            SourceLog.w(TAG, "stopPreview,engine is null");
            return;
        }

        SourceLog.i(TAG, "stopPreview,streamType: " + streamType);
    }


    @Override
    public void setVideoConfig(VideoConfigBean videoConfigBean) {
        SourceLog.w(TAG, "setVideoConfig");
        if (videoConfigBean == null || engine == null) {
            SourceLog.w(TAG, "setVideoConfig,value is invalid");
            return;
        }
    }


    @Override
    public int setMeetingMsg(SendMeetingMsgBean sendMeetingMsgBean) {
        SourceLog.i(TAG, "setMeetingMsg ");
        int ret = 0;
        return ret;
    }


    @Override
    public void setRoomExtraInfo(MeetingExtraInfoBean meetingExtraInfoBean, ISetRoomExtraInfoCallback callback) {
        if (meetingExtraInfoBean == null || engine == null) {
            SourceLog.w(TAG, "setRoomExtraInfo,value is invalid");
            return;
        }
        // The six fields become a JSON object that is only logged; a put failure is logged and the
        // fields added so far are kept. The callback is not invoked.
        JSONObject object = new JSONObject();
        try {
            object.put("DID", meetingExtraInfoBean.DID);
            object.put("HID", meetingExtraInfoBean.HID);
            object.put("MIC", meetingExtraInfoBean.MIC);
            object.put("DCID", meetingExtraInfoBean.DCID);
            object.put("FC", meetingExtraInfoBean.FC);
            object.put("CS", meetingExtraInfoBean.CS);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        SourceLog.i(TAG, "setRoomExtraInfo,msg: " + object.toString());

    }


    @Override
    public void setAudioRouteToSpeaker(boolean needToSpeaker) {
        if (engine == null) {
            SourceLog.w(TAG, "setAudioRouteToSpeaker,value is invalid");
            return;
        }
        SourceLog.online(TAG, "setAudioRouteToSpeaker," + needToSpeaker);
        // true routes audio to the speaker, false to the earpiece.
        engine.setAudioRoute(needToSpeaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }


    @Override
    public void useFrontCamera(boolean front) {
        if (engine == null) {
            SourceLog.w(TAG, "useFrontCamera,value is invalid");
            return;
        }

        SourceLog.online(TAG, "useFrontCamera," + front);
    }


    @Override
    public void enableCamera(boolean enable) {
        if (engine == null) {
            SourceLog.w(TAG, "enableCamera,value is invalid");
            return;
        }

        SourceLog.online(TAG, "enableCamera," + enable);
    }


    @Override
    public void openMicrophone(boolean open) {
        if (engine == null) {
            SourceLog.w(TAG, "openMicrophone,value is invalid");
            return;
        }
        SourceLog.online(TAG, "openMicrophone," + open);
        // Opening starts local capture with argument 1; closing stops it.
        if (open) {
            engine.startLocalAudio(1);
        } else {
            engine.stopLocalAudio();
        }
    }


    @Override
    public void muteAllPlayStreamAudio(boolean mute) {
        if (engine == null) {
            SourceLog.w(TAG, "muteAllPlayStreamAudio,value is invalid");
            return;
        }
        SourceLog.i(TAG, "muteAllPlayStreamAudio,mute: " + mute);
        // While the mirror is not stopped, playout volume is forced to 0 whatever the flag. Once
        // it is stopped, mute picks 0 and unmute picks 100.
        if (!MirrorController.getInstance().isStop) {
            engine.setAudioPlayoutVolume(0);
        } else {
            engine.setAudioPlayoutVolume(mute ? 0 : 100);
        }
    }


    @Override
    public void openSpeaker(boolean open) {
        if (engine == null) {
            SourceLog.w(TAG, "openSpeaker,value is invalid");
            return;
        }

        SourceLog.online(TAG, "openSpeaker," + open);
        // Sets full (100) or zero playout volume, the same levels muteAllPlayStreamAudio uses.
        engine.setAudioPlayoutVolume(open ? 100 : 0);
    }


    @Override
    public void setWhiteBoardManagerListener(IWhiteBoardManagerListener whiteBoardManagerListener) {
    }

    @Override
    public void initWhiteBoardSDK(Application application) {
    }


    @Override
    public void unInitWhiteBoardSDK() {

    }


    @Override
    public void createWhiteboardView(CreateWhiteBoardBean createWhiteBoardBean) {


    }


    @Override
    public void destroyWhiteboardView(DestroyWhiteBoardBean destroyWhiteBoardBean) {

    }


    @Override
    public void getWhiteboardViewList(GetWhiteBoardBean getWhiteBoardBean) {

    }


    @Override
    public void setDrawColor(int color) {

    }


    @Override
    public void clearDraw(View whiteboardView) {

    }


    @Override
    public void redoDraw(View whiteboardView) {

    }


    @Override
    public void undoDraw(View whiteboardView) {

    }


    @Override
    public synchronized void unInit() {
        if (engine == null) {
            SourceLog.w(TAG, "releaseEngine,engine is null");
            return;
        }
        SourceLog.online(TAG, "unInit");
        isCallbackJoinOk = false;
        isInit = false;
    }


    @Override
    public void setMeetingEventCallback(IMeetingEventCallback meetingEventCallback) {
        this.mMeetingEventCallback = meetingEventCallback;
    }

    /**
     * True between a successful initSDK and the next unInit.
     */
    public boolean sdkIsInit() {
        return isInit;
    }

    public void uploadRtcLog() {
        SourceLog.online(TAG, "uploadRtcLog");
        // Logging is all that happens in either branch.
        if (!SDKConfig.getInstance().getNeRtcLogUploadSwitch()) {
            SourceLog.w(TAG, "uploadRtcLog,ignore");
        }
    }

    //------------------------------------mirror-------------------------------------


    @Override
    public void mirrorSharePause() {
        // Pause and resume go straight to MirrorController.
        MirrorController.getInstance().mirrorSharePause();

    }

    @Override
    public void mirrorShareResume() {
        MirrorController.getInstance().mirrorShareResume();

    }

    @Override
    public boolean startMirror(String screenArgsString) {
        // Shares the screen with isSubEngine set to false.
        return startMirror(screenArgsString, false);
    }

    @Override
    public boolean stopMirror() {
        SourceLog.online(TAG, "stopMirror");
        // Always returns true; MirrorController does the stopping. onExitRoom also calls this, so
        // leaving the room ends screen sharing.
        MirrorController.getInstance().stopMirrorPush();
        return true;
    }


    @Override
    public void setSendAudioSwitch(boolean enable) {
        // Forwarded as is to MirrorController.
        MirrorController.getInstance().setSendAudioSwitch(enable);
    }


    @Override
    public boolean startMirror(String screenArgsString, boolean isSubEngine) {
        SourceLog.online(TAG, "start share screen");
        // Needs the sub cloud from initSDK, since it is used without a null check. The callback
        // and sub cloud are handed over before the push starts, and the default image after it;
        // the method always returns true.
        mSubEngine.enableCustomVideoCapture(2, true);
        MirrorController.getInstance().setMeetingEventCallback(mMeetingEventCallback);
        MirrorController.getInstance().setSubEngine(mSubEngine);
        MirrorController.getInstance().startMirrorPush(screenArgsString, isSubEngine);
        MirrorController.getInstance().setDefaultImage(mFile);

        return true;
    }


    //----------------------private------------------------------------------------------------------------
    private void enableAIDenoise() {
        // Sends {"api":"enableAIDenoise","params":{"enable":1}}; a failure is logged and joining
        // continues.
        try {
            SourceLog.online(TAG, "enableAIDenoise");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("api", "enableAIDenoise");
            JSONObject jsonObjectParams = new JSONObject();
            jsonObjectParams.put("enable", 1);
            jsonObject.put("params", jsonObjectParams);
            engine.callExperimentalAPI(jsonObject.toString());
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }


    /**
     * Read and write the shared static room id.
     */
    private String getRoomID() {
        return sRoomID;
    }

    private void setRoomID(String roomID) {
        sRoomID = roomID;
    }


    /**
     * Both mode setups only log; joinMeeting picks one by mClientType.
     */
    private void setCustomCapture() {
        SourceLog.i(TAG, "setCustomCapture");
    }

    private void setCustomRender() {
        SourceLog.i(TAG, "setCustomRender");
    }

    /**
     * Private no-op overload.
     */
    private void setWhiteBoardManagerListener() {
    }


    /**
     * Leaves the stored room and returns true, or returns false without doing anything when there
     * is no stored room or no engine. Unlike the public overload it sends no failure callback.
     */
    public synchronized boolean leaveMeeting() {
        if (TextUtils.isEmpty(getRoomID()) || engine == null) {
            return false;
        }
        SourceLog.online(TAG, "leaveMeeting,meetingID: " + getRoomID());
        engine.enableMixExternalAudioFrame(false, false);
        engine.enableAudioVolumeEvaluation(0, false);
        engine.exitRoom();
        setRoomID(null);

        return true;
    }

    /**
     * Installed on the main engine in initSDK; it converts engine events into
     * IMeetingEventCallback calls and keeps the join and stop flags.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Errors are only logged; no callback is sent.
            SourceLog.e(TAG, "onError errCode:" + errCode + " errMsg:" + errMsg);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            SourceLog.online(TAG, "onWarning warningCode:" + warningCode + " warningMsg:" + warningMsg);
        }


        /**
         * Logs the publish result; no callback is sent.
         */
        @Override
        public void onStartPublishCDNStream(int err, String msg) {
            super.onStartPublishing(err, msg);
            SourceLog.online(TAG, "onStartPublishCDNStream err:" + err + " msg:" + msg);
        }

        @Override
        public void onStopPublishing(int err, String msg) {
            super.onStopPublishing(err, msg);
            SourceLog.online(TAG, "onStopPublishing err:" + err + " msg:" + msg);
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // A positive result is treated as the cost time of a successful entry and reported as
            // code 0. Zero or a negative value, e.g. -100, becomes joinMeetingCallBack(-1,
            // "result：-100").
            if (result > 0) {
                isJoinedMeeting.set(true);
                SourceLog.online(TAG, "onEnterRoom success, cost time:" + result);
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.joinMeetingCallBack(0, "result：" + result);
                }
            } else {
                SourceLog.online(TAG, "onEnterRoom fail, result :" + result);
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.joinMeetingCallBack(-1, "result：" + result);
                }
            }
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            SourceLog.online(TAG, "onExitRoom reason:" + reason);

            // Marks the session left and stopped, reports logout with code 0, then stops any
            // mirror push.
            isJoinedMeeting.set(false);
            isStop.set(true);
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.logoutMeetingCallBack(0, "reason：" + reason);
            }
            stopMirror();
        }

        @Override
        public void onStatistics(TRTCStatistics trtcStatistics) {
            super.onStatistics(trtcStatistics);

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            SourceLog.online(TAG, " onUserAudioAvailable ... " + userId);
            // Any other "ext"-prefixed user is muted on the main engine, e.g. "extension_bob"
            // while ours is "extension_alice". Our own sub id is skipped because joinMeeting
            // already muted it. Each match also resets the sub cloud to not receive audio or video
            // automatically.
            if (userId.startsWith("ext")) {
                if (!TextUtils.equals(userId, mSubUserId)) {
                    SourceLog.online(TAG, " mute sub ... ");
                    engine.muteRemoteAudio(userId, true);

                    if (mSubEngine != null) {
                        mSubEngine.setDefaultStreamRecvMode(false, false);
                    }
                }
            }
        }

        @Override
        public void onRemoteVideoStatusUpdated(String userId, int streamType, int streamStatus, int reason, Bundle extraInfo) {
            super.onRemoteVideoStatusUpdated(userId, streamType, streamStatus, reason, extraInfo);
            SourceLog.i(TAG, "onRemoteVideoStatusUpdated userid:" + userId + " streamType:" + streamType + " bundle:" + extraInfo);

        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            super.onUserVoiceVolume(userVolumes, totalVolume);
            // Built again on each report; it maps user id to volume and leaves out "extension_"
            // sub identities.
            HashMap<String, Float> volumeMap = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo volume : userVolumes) {
                // The time check runs per entry, so once one entry is logged the rest of that
                // report and the next second of reports stay silent.
                if (System.currentTimeMillis() - mUserVoiceVolumeTime >= 1000) {
                    SourceLog.i(TAG, "onUserVoiceVolume :" + volume.userId + " " + volume.volume + "  current "
                            + mUserID + "  " + engine.getAudioCaptureVolume());
                    mUserVoiceVolumeTime = System.currentTimeMillis();
                }

                if (!volume.userId.startsWith(SUB_TAG)) {
                    volumeMap.put(volume.userId, (float) (volume.volume));
                }
                // The local user's own entry is also reported as the captured sound level.
                if (TextUtils.equals(volume.userId, mUserID) && mMeetingEventCallback != null) {
                    mMeetingEventCallback.onCapturedSoundLevelUpdate(volume.volume);
                }

            }
            // The map is delivered once per report, even when it is empty.
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.onRemoteSoundLevelUpdate(volumeMap);
            }
        }

    }


}
