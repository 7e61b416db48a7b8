/*
 * Adapts a real-time audio/video engine to the IMeetingController interface, turning meeting calls
 * into engine calls and engine events into bean objects and integer codes for one
 * IMeetingEventCallback. initSDK creates the engine and, on a background task, copies a default
 * background image from assets into app storage. joinMeeting logs out of any earlier room,
 * installs the event handler, records the room ID in a static field shared with the mirror
 * package, logs in, and then enables custom render or custom capture based on the client type
 * stored by initSDK. Stream IDs seen in stream updates are mapped to user IDs so that later
 * sound-level reports can be keyed by user. Screen sharing is handed to the MirrorController
 * singleton along with this controller's engine, callback and background file.
 */
package com.hpplay.sdk.meeting.zego;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.common.mpi.meeting.IMeetingController;
import com.hpplay.sdk.source.common.mpi.meeting.bean.CreateWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.DestroyWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.GetWhiteBoardBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.JoinMeetingParams;
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingExtraInfoBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.MeetingMsgBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.PublishStreamQuality;
import com.hpplay.sdk.source.common.mpi.meeting.bean.ReceiveMeetingMsgBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.SendMeetingMsgBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.StreamBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.UserInfoBean;
import com.hpplay.sdk.source.common.mpi.meeting.bean.VideoConfigBean;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingEventCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.ISetRoomExtraInfoCallback;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IWhiteBoardManagerListener;
import com.hpplay.sdk.source.log.SourceLog;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoAudioSourceType;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoBufferType;
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormatSeries;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds at most one engine reference at a time; initSDK calls unInit on an existing engine before
 * creating a new one.
 */
public class ZegoMeetingController implements IMeetingController {

    private static final String IMAGE_FILE_NAME = "mirror_bg.jpg";
    private static final String TAG = "Zego_ZegoMeetingController";
    /**
     * Null until initSDK creates an engine. Most public methods check it and return early, or
     * report -1 to the callback, while it is null.
     */
    private ZegoExpressEngine engine;
    /**
     * Becomes true only at the very end of a successful initSDK and false again in unInit;
     * sdkIsInit reads it.
     */
    private boolean isInit;
    /**
     * Stored by initSDK only when engine creation succeeds. The value 1 makes joinMeeting enable
     * custom render and unInit disable it; any other value selects AUX custom capture and custom
     * audio input instead.
     */
    private int mClientType = 0;
    /**
     * The capture and audio configs are kept after joinMeeting so that unInit can pass the same
     * objects when it switches these modes off; unInit then sets both back to null.
     */
    private ZegoCustomVideoCaptureConfig mVideoCaptureConfig;
    private ZegoCustomAudioConfig mAudioConfig;
    private IMeetingEventCallback mMeetingEventCallback;
    /**
     * Set by the background task started in initSDK, so it stays null until that task has run;
     * startMirror hands it to MirrorController as the default image.
     */
    private File mFile;
    /**
     * Maps stream ID to user ID. onRoomStreamUpdate fills it for every stream in every update, and
     * onRemoteSoundLevelUpdate reads it to re-key sound levels by user.
     */
    private HashMap<String, String> mIdsMap = new HashMap<>();
    /**
     * Times of the last publish and play quality log lines, compared with PRINT_LOG_SPACE_TIME so
     * each kind of quality log is written at most once per 20 000 ms; with one callback per
     * second, about one in twenty is logged.
     */
    private Long mPublishQualityPrintLogTime = 0L;
    private Long mPlayQualityPrintLogTime = 0L;
    private final Long PRINT_LOG_SPACE_TIME = 20 * 1000L;
    /**
     * Compared with the errorCode of a failed loginRoom in setApiCalledResult; on a match the room
     * is logged out before the failure is reported.
     */
    private final static int ERROR_USER_IS_LOGGING = 1002001;//user is logging
    // join 房间的时候sdk返回了结果 也回调了onRoomStateUpdate即认为加入成功，
    private volatile static boolean isCallbackJoinOk;

    /**
     * Replaces any handler already on the engine. joinMeeting calls this before loginRoom so that
     * room, user and stream events from the new login reach this handler; both leaveMeeting
     * variants remove it again.
     */
    private void setEventHandler() {
        engine.setEventHandler(new IZegoEventHandler() {
            @Override
            public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                super.onPublisherQualityUpdate(streamID, quality);
                // Only the log line is throttled; every quality update is still forwarded to the
                // callback below.
                if (System.currentTimeMillis() - mPublishQualityPrintLogTime > PRINT_LOG_SPACE_TIME) {
                    mPublishQualityPrintLogTime = System.currentTimeMillis();
                    SourceLog.i(TAG, "onPublisherQualityUpdate,streamID: " + streamID + "\n streamQuality, audioSendBytes:" + quality.audioSendBytes + " audioKBPS:" + quality.audioKBPS + "\n videoSendFPS:" + quality.videoSendFPS + " videoKBPS:" + quality.videoKBPS);
                }
                if (mMeetingEventCallback != null) {
                    if (quality == null) {
                        return;
                    }
                    // Copies only audio FPS, audio and video bitrate, video FPS and round-trip
                    // time into the SDK's own quality bean.
                    PublishStreamQuality publishStreamQuality = new PublishStreamQuality();
                    publishStreamQuality.audioSendFPS = quality.audioSendFPS;
                    publishStreamQuality.audioKBPS = quality.audioKBPS;
                    publishStreamQuality.videoKBPS = quality.videoKBPS;
                    publishStreamQuality.videoSendFPS = quality.videoSendFPS;
                    publishStreamQuality.rtt = quality.rtt;
                    mMeetingEventCallback.onPublisherQualityUpdate(streamID, publishStreamQuality);
                }
            }

            @Override
            public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
                super.onRoomUserUpdate(roomID, updateType, userList);
                SourceLog.online(TAG, "onRoomUserUpdate,meetingID: " + roomID + " updateType:" + updateType.value());
                if (mMeetingEventCallback != null) {
                    // An empty or null user list forwards nothing. The raw updateType value is
                    // passed on, so the callback tells additions from removals by that integer.
                    if (userList == null || userList.size() <= 0) {
                        return;
                    }
                    ArrayList<UserInfoBean> userInfoBeans = new ArrayList<>();
                    for (ZegoUser user : userList) {
                        SourceLog.online(TAG, "onRoomUserUpdate,userID: " + user.userID);
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.userID = user.userID;
                        userInfoBean.nickName = user.userName;
                        userInfoBeans.add(userInfoBean);
                    }
                    mMeetingEventCallback.onRoomUserUpdate(updateType.value(), userInfoBeans);
                }
            }

            @Override
            public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
                super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
                if (mMeetingEventCallback == null || streamList == null || streamList.size() < 1) {
                    SourceLog.w(TAG, "onRoomStreamUpdate,value is invalid");
                    return;
                }
                SourceLog.online(TAG, "onRoomStreamUpdate,meetingID: " + roomID + " updateType:" + updateType.value() + " extendedData:" + extendedData);
                ArrayList<StreamBean> streamBeans = new ArrayList<>();
                for (ZegoStream stream : streamList) {
                    SourceLog.online(TAG, "onRoomStreamUpdate,ZegoStream- userID:" + stream.user.userID + " streamID:" + stream.streamID);
                    StreamBean streamBean = new StreamBean();
                    // Exactly one of streamID and auxStreamID is filled per bean: "0_abc" goes to
                    // streamID, while "abc" or an empty ID goes to auxStreamID.
                    if (!TextUtils.isEmpty(stream.streamID) && stream.streamID.startsWith("0_")) {//以0_开始为主路
                        streamBean.streamID = stream.streamID;
                    } else {
                        streamBean.auxStreamID = stream.streamID;
                    }
                    if (stream.user != null) {
                        streamBean.userInfoBean = new UserInfoBean();
                        streamBean.userInfoBean.userID = stream.user.userID;
                        streamBean.userInfoBean.nickName = stream.user.userName;
                    }
                    // Recorded for both add and delete updates; onRemoteSoundLevelUpdate uses this
                    // map to turn stream-keyed sound levels into user-keyed ones.
                    mIdsMap.put(stream.streamID, streamBean.userInfoBean.userID);
                    streamBeans.add(streamBean);
                }
                mMeetingEventCallback.onRoomStreamUpdate(updateType.value(), streamBeans);
            }

            @Override
            public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
                super.onPublisherStateUpdate(streamID, state, errorCode, extendedData);
                SourceLog.online(TAG, "onPublisherStateUpdate,streamID: " + streamID + " extendedData:" + extendedData + " state:" + state.value());
                if (mMeetingEventCallback == null) {
                    SourceLog.w(TAG, "onPublisherStateUpdate,value is invalid");
                    return;
                }
                // The engine state is reduced to 0, 1 or 2 by getPublisherStatus; errorCode and
                // extendedData are logged but not forwarded.
                mMeetingEventCallback.onPublisherStateUpdate(streamID, getPublisherStatus(state));
            }

            @Override
            public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
                super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
                SourceLog.online(TAG, "onPlayerStateUpdate,streamID: " + streamID + " extendedData:" + extendedData);
                if (mMeetingEventCallback == null) {
                    SourceLog.w(TAG, "onPlayerStateUpdate,value is invalid");
                    return;
                }
                // getPlayerStatus reduces the engine state to 0, 1 or 2; as with publishing,
                // errorCode is not forwarded.
                mMeetingEventCallback.onPlayerStateUpdate(streamID, getPlayerStatus(state));
            }

            @Override
            public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
                super.onPlayerQualityUpdate(streamID, quality);
                if (System.currentTimeMillis() - mPlayQualityPrintLogTime > PRINT_LOG_SPACE_TIME) {
                    mPlayQualityPrintLogTime = System.currentTimeMillis();
                    SourceLog.i(TAG, "onPlayerQualityUpdate,streamID: " + streamID + "\n streamQuality, audioRecvFPS:" + quality.audioRecvFPS + " audioKBPS:" + quality.audioKBPS + "\n videoRecvFPS:" + quality.videoRecvFPS + " videoKBPS:" + quality.videoKBPS);
                }
                if (mMeetingEventCallback == null) {
                    SourceLog.w(TAG, "onPlayerQualityUpdate,value is invalid");
                    return;
                }
                /**
                 *@param mos 音频平均意见得分，大于 0 时有效。分数越高，代表语音质量越好
                 *           3.5~2.5：一般
                 *           2.5 以下：差
                 */
                if (quality.mos > 0 && quality.mos <= 2.5) {
                    // A mos of 2.0 reports -1 and 3.0 reports -2. A mos of 0 or below (invalid),
                    // or of 3.5 and above, reports nothing, so the callback hears only about poor
                    // or middling sound.
                    mMeetingEventCallback.onSoundQuality(-1, streamID);
                } else if (quality.mos > 2.5 && quality.mos < 3.5) {
                    mMeetingEventCallback.onSoundQuality(-2, streamID);
                }
            }

            @Override
            public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
                super.onPlayerVideoSizeChanged(streamID, width, height);
                SourceLog.online(TAG, "onPlayerVideoSizeChanged,streamID: " + streamID);
            }

            @Override
            public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
                super.onRoomStateUpdate(roomID, state, errorCode, extendedData);
                // Only CONNECTED and DISCONNECTED lead to callbacks; other states are just logged.
                // extendedData is forwarded as its JSON text, or as an empty string when it is
                // null.
                SourceLog.online(TAG, "onRoomStateUpdate,meetingID: " + roomID + " errorCode: " + errorCode + " state:" + state.value());
                String extra = "";
                if (extendedData != null) {
                    extra = extendedData.toString();
                }
                if (state.equals(ZegoRoomState.CONNECTED)) {
                    // Once the first CONNECTED has been reported, later CONNECTED states, such as
                    // after a reconnect, are dropped until joinMeeting or unInit clears the flag.
                    if (isCallbackJoinOk) {
                        // join 房间的时候sdk返回了结果 也回调了onRoomStateUpdate即认为加入成功，
                        // 避免再次回调
                        SourceLog.w(TAG, "onRoomStateUpdate,has callback");
                        return;
                    }
                    if (mMeetingEventCallback != null) {
                        mMeetingEventCallback.joinMeetingCallBack(errorCode, extra);
                    }
                    isCallbackJoinOk = true;
                } else if (state.equals(ZegoRoomState.DISCONNECTED)) {
                    // Every DISCONNECTED state is forwarded, with no flag to suppress repeats.
                    if (mMeetingEventCallback != null) {
                        mMeetingEventCallback.logoutMeetingCallBack(errorCode, extra);
                    }
                }
            }

            @Override
            public void onRoomExtraInfoUpdate(String roomID, ArrayList<ZegoRoomExtraInfo> roomExtraInfoList) {
                if (mMeetingEventCallback == null || roomExtraInfoList == null || roomExtraInfoList.size() < 1) {
                    SourceLog.i(TAG, "onRoomExtraInfoUpdate,value is invalid");
                    return;
                }
                SourceLog.online(TAG, "onRoomExtraInfoUpdate");
                for (ZegoRoomExtraInfo extraInfo : roomExtraInfoList) {
                    // Only the key "meeting_extra_info" is handled, compared without case. The
                    // first matching entry ends the loop in every branch, so any later entries
                    // with that key are ignored. An empty value also ends it and forwards nothing.
                    if (!"meeting_extra_info".equalsIgnoreCase(extraInfo.key)) {
                        continue;
                    }
                    String value = extraInfo.value;
                    if (TextUtils.isEmpty(value)) {
                        break;
                    }
                    try {
                        // Both setRoomExtraInfo overloads write this key: the byte overload as
                        // Base64, the bean overload as JSON. If decoding succeeds and the first
                        // two bytes are 0xFF, the raw bytes are forwarded. If decoding throws, or
                        // the bytes are too short or lack that marker, the value is tried as JSON
                        // next.
                        byte[] decode = Base64.decode(value, Base64.DEFAULT);
                        if (decode[0] == (byte) 0xFF && decode[1] == (byte) 0xFF) {
                            mMeetingEventCallback.onRoomExtraInfoUpdate(decode);
                            break;
                        }
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    try {
                        // Keys missing from the JSON come through as an empty string from
                        // optString or 0 from optInt. A parse failure is only logged, and nothing
                        // is forwarded.
                        JSONObject jsonObject = new JSONObject(value);
                        MeetingExtraInfoBean meetingExtraInfoBean = new MeetingExtraInfoBean();
                        meetingExtraInfoBean.DID = jsonObject.optString("DID");
                        meetingExtraInfoBean.HID = jsonObject.optString("HID");
                        meetingExtraInfoBean.MIC = jsonObject.optInt("MIC");
                        meetingExtraInfoBean.DCID = jsonObject.optString("DCID");
                        meetingExtraInfoBean.FC = jsonObject.optInt("FC");
                        meetingExtraInfoBean.CS = jsonObject.optString("CS");
                        mMeetingEventCallback.onRoomExtraInfoUpdate(meetingExtraInfoBean);
                        SourceLog.i(TAG, "onRoomExtraInfoUpdate,onRoomExtraInfoUpdate");
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    break;
                }
            }


            //======================================IM
            @Override
            public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
                // Every message in the batch becomes one bean, and the whole list goes to the
                // callback in a single call.
                if (messageList == null || messageList.size() == 0 || mMeetingEventCallback == null) {
                    SourceLog.w(TAG, "onIMRecvBroadcastMessage,value is invalid");
                    return;
                }
                ArrayList<ReceiveMeetingMsgBean> list = new ArrayList<>();
                for (ZegoBroadcastMessageInfo broadcastMessageInfo : messageList) {
                    ReceiveMeetingMsgBean receiveMeetingMsgBean = new ReceiveMeetingMsgBean();
                    receiveMeetingMsgBean.meetingMsgBean = new MeetingMsgBean();
                    receiveMeetingMsgBean.userInfoBean = new UserInfoBean();
                    receiveMeetingMsgBean.userInfoBean.userID = broadcastMessageInfo.fromUser.userID;
                    receiveMeetingMsgBean.userInfoBean.nickName = broadcastMessageInfo.fromUser.userName;
                    try {
                        // Undoes the format setMeetingMsg builds: an outer JSON holding cmdType
                        // and a URL-encoded JSON string under "msg". If the inner decode or parse
                        // fails, msg stays null but cmdType is still read. If the outer parse
                        // fails, both keep their defaults and the bean is still delivered.
                        JSONObject jsonObject = new JSONObject(broadcastMessageInfo.message);
                        String msg = jsonObject.optString("msg");
                        try {
                            receiveMeetingMsgBean.meetingMsgBean.msg = new JSONObject(URLDecoder.decode(msg, "UTF-8"));
                        } catch (Exception e) {
                            SourceLog.w(TAG, e);
                        }
                        receiveMeetingMsgBean.meetingMsgBean.cmdType = jsonObject.optInt("cmdType");
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    receiveMeetingMsgBean.sendTime = broadcastMessageInfo.sendTime;
                    receiveMeetingMsgBean.userInfoBean = new UserInfoBean();
                    receiveMeetingMsgBean.userInfoBean.nickName = broadcastMessageInfo.fromUser.userName;
                    receiveMeetingMsgBean.userInfoBean.userID = broadcastMessageInfo.fromUser.userID;
                    // messageID is turned into a String; msgType 0 marks a broadcast, matching the
                    // default branch of setMeetingMsg.
                    receiveMeetingMsgBean.messageID = broadcastMessageInfo.messageID + "";
                    receiveMeetingMsgBean.msgType = 0;
                    list.add(receiveMeetingMsgBean);
                }
                mMeetingEventCallback.receiveMeetingMsg(list);
            }

            @Override
            public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
                if (messageList == null || messageList.size() == 0 || mMeetingEventCallback == null) {
                    SourceLog.w(TAG, "onIMRecvBarrageMessage,value is invalid");
                    return;
                }
                ArrayList<ReceiveMeetingMsgBean> list = new ArrayList<>();
                for (ZegoBarrageMessageInfo barrageMessageInfo : messageList) {
                    ReceiveMeetingMsgBean receiveMeetingMsgBean = new ReceiveMeetingMsgBean();
                    receiveMeetingMsgBean.userInfoBean = new UserInfoBean();
                    receiveMeetingMsgBean.userInfoBean.userID = barrageMessageInfo.fromUser.userID;
                    receiveMeetingMsgBean.userInfoBean.nickName = barrageMessageInfo.fromUser.userName;
                    receiveMeetingMsgBean.meetingMsgBean = new MeetingMsgBean();
                    try {
                        JSONObject jsonObject = new JSONObject(barrageMessageInfo.message);
                        String msg = jsonObject.optString("msg");
                        try {
                            receiveMeetingMsgBean.meetingMsgBean.msg = new JSONObject(URLDecoder.decode(msg, "UTF-8"));
                        } catch (Exception e) {
                            SourceLog.w(TAG, e);
                        }
                        receiveMeetingMsgBean.meetingMsgBean.cmdType = jsonObject.optInt("cmdType");
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    receiveMeetingMsgBean.sendTime = barrageMessageInfo.sendTime;
                    receiveMeetingMsgBean.userInfoBean = new UserInfoBean();
                    receiveMeetingMsgBean.userInfoBean.nickName = barrageMessageInfo.fromUser.userName;
                    receiveMeetingMsgBean.userInfoBean.userID = barrageMessageInfo.fromUser.userID;
                    receiveMeetingMsgBean.messageID = barrageMessageInfo.messageID + "";
                    // msgType 1 marks a barrage message, the same code setMeetingMsg uses to send
                    // one.
                    receiveMeetingMsgBean.msgType = 1;
                    list.add(receiveMeetingMsgBean);
                }
                mMeetingEventCallback.receiveMeetingMsg(list);
            }

            @Override
            public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
                // A custom command arrives alone, so a one-element list is delivered. sendTime,
                // messageID and msgType are left unset on this bean.
                if (fromUser == null || TextUtils.isEmpty(command) || mMeetingEventCallback == null) {
                    SourceLog.w(TAG, "onIMRecvCustomCommand,value is invalid");
                    return;
                }
                SourceLog.online(TAG, "onIMRecvCustomCommand, command:" + command);
                ArrayList<ReceiveMeetingMsgBean> list = new ArrayList<>();
                ReceiveMeetingMsgBean receiveMeetingMsgBean = new ReceiveMeetingMsgBean();
                receiveMeetingMsgBean.meetingMsgBean = new MeetingMsgBean();
                try {
                    JSONObject jsonObject = new JSONObject(command);
                    String msg = jsonObject.optString("msg");
                    try {
                        receiveMeetingMsgBean.meetingMsgBean.msg = new JSONObject(URLDecoder.decode(msg, "UTF-8"));
                    } catch (Exception e) {
                        SourceLog.w(TAG, e);
                    }
                    receiveMeetingMsgBean.meetingMsgBean.cmdType = jsonObject.optInt("cmdType");
                } catch (Exception e) {
                    SourceLog.w(TAG, e);
                }
                receiveMeetingMsgBean.userInfoBean = new UserInfoBean();
                receiveMeetingMsgBean.userInfoBean.nickName = fromUser.userName;
                receiveMeetingMsgBean.userInfoBean.userID = fromUser.userID;
                list.add(receiveMeetingMsgBean);
                mMeetingEventCallback.receiveMeetingMsg(list);
            }

            //======================================IM


            @Override
            public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
                super.onRemoteCameraStateUpdate(streamID, state);
                SourceLog.online(TAG, "onRemoteCameraStateUpdate,streamID: " + streamID + " value: " + state.value());
                if (mMeetingEventCallback != null) {
                    // The first argument tells the device: 0 is the camera here, 1 the microphone
                    // and 2 the speaker in the two handlers below. getDeviceStatus supplies 0 for
                    // open and 1 otherwise.
                    mMeetingEventCallback.onRemoteDeviceStateUpdate(0, streamID, getDeviceStatus(state));
                }
            }

            @Override
            public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
                super.onRemoteMicStateUpdate(streamID, state);
                SourceLog.online(TAG, "onRemoteMicStateUpdate,streamID: " + streamID + " value: " + state.value());
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.onRemoteDeviceStateUpdate(1, streamID, getDeviceStatus(state));
                }
            }

            @Override
            public void onRemoteSpeakerStateUpdate(String streamID, ZegoRemoteDeviceState state) {
                super.onRemoteSpeakerStateUpdate(streamID, state);
                SourceLog.online(TAG, "onRemoteSpeakerStateUpdate,streamID: " + streamID + " value: " + state.value());
                if (mMeetingEventCallback != null) {
                    mMeetingEventCallback.onRemoteDeviceStateUpdate(2, streamID, getDeviceStatus(state));
                }
            }

            @Override
            public void onNetworkQuality(String userID, ZegoStreamQualityLevel upstreamQuality, ZegoStreamQualityLevel downstreamQuality) {
                super.onNetworkQuality(userID, upstreamQuality, downstreamQuality);
                //网络质量
                if (mMeetingEventCallback != null) {
                    // The worse of the upstream and downstream levels decides the reported status;
                    // see getNetStatus.
                    mMeetingEventCallback.onNetworkStatus(userID, getNetStatus(upstreamQuality, downstreamQuality));
                }
            }

            @Override
            public void onCapturedSoundLevelUpdate(float soundLevel) {
                //本地采集的声音音量
                super.onCapturedSoundLevelUpdate(soundLevel);
                if (mMeetingEventCallback == null) {
                    SourceLog.w(TAG, "onCapturedSoundLevelUpdate,value is invalid");
                    return;
                }
                mMeetingEventCallback.onCapturedSoundLevelUpdate(soundLevel);
            }

            @Override
            public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
                super.onRemoteSoundLevelUpdate(soundLevels);
                // Until some stream update has filled mIdsMap there is no way to map streams to
                // users, so the update is skipped.
                if (mMeetingEventCallback == null || mIdsMap.size() == 0) {
                    SourceLog.w(TAG, "onRemoteSoundLevelUpdate,value is invalid" + mIdsMap.size());
                    return;
                }
                HashMap<String, Float> userMap = new HashMap<>();
                // Example: levels {"0_a": 30.0, "x": 5.0} with map {"0_a": "u1"} gives {"u1":
                // 30.0}; "x" is dropped. If one user has two mapped streams, whichever is visited
                // last wins.
                for (String streamID : soundLevels.keySet()) {
                    String userID = mIdsMap.get(streamID);
                    if (TextUtils.isEmpty(userID)) {
                        continue;
                    }
                    userMap.put(userID, soundLevels.get(streamID));
                }
                mMeetingEventCallback.onRemoteSoundLevelUpdate(userMap);
            }

            @Override
            public void onAudioRouteChange(ZegoAudioRoute audioRoute) {
                super.onAudioRouteChange(audioRoute);
                SourceLog.i(TAG, "onAudioRouteChange,value: " + audioRoute.value());
            }
        });
    }

    /**
     * PLAY_REQUESTING maps to 1, PLAYING to 2, and null or any other state to 0.
     */
    private int getPlayerStatus(ZegoPlayerState state) {
        if (state == null) {
            return 0;
        }
        if (state.value() == ZegoPlayerState.PLAY_REQUESTING.value()) {
            return 1;
        } else if (state.value() == ZegoPlayerState.PLAYING.value()) {
            return 2;
        }
        return 0;
    }

    /**
     * PUBLISH_REQUESTING maps to 1, PUBLISHING to 2, and null or any other state to 0.
     */
    private int getPublisherStatus(ZegoPublisherState state) {
        if (state == null) {
            return 0;
        }
        if (state.value() == ZegoPublisherState.PUBLISH_REQUESTING.value()) {
            return 1;
        } else if (state.value() == ZegoPublisherState.PUBLISHING.value()) {
            return 2;
        }
        return 0;
    }

    /**
     * Returns 2 if either direction is DIE, else 1 if either is BAD, else 0. Example: upstream
     * GOOD and downstream BAD gives 1, and upstream DIE with any downstream gives 2.
     */
    private int getNetStatus(ZegoStreamQualityLevel zegoStreamQualityLevel, ZegoStreamQualityLevel otherZegoStreamQualityLevel) {
        if (zegoStreamQualityLevel.value() == ZegoStreamQualityLevel.DIE.value() || otherZegoStreamQualityLevel.value() == ZegoStreamQualityLevel.DIE.value()) {
            return 2;
        } else if (zegoStreamQualityLevel.value() == ZegoStreamQualityLevel.BAD.value() || otherZegoStreamQualityLevel.value() == ZegoStreamQualityLevel.BAD.value()) {
            return 1;
        }
        return 0;
    }

    /**
     * OPEN gives 0; null or any other state gives 1.
     */
    private int getDeviceStatus(ZegoRemoteDeviceState state) {
        if (state != null && state.value() == ZegoRemoteDeviceState.OPEN.value()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The API-called callback is set statically on the engine class, not on the instance. Of all
     * reported calls, only failed loginRoom calls lead to a callback, which is how a join failure
     * reaches joinMeetingCallBack.
     */
    private void setApiCalledResult() {
        ZegoExpressEngine.setApiCalledCallback(new IZegoApiCalledEventHandler() {
            @Override
            public void onApiCalledResult(int errorCode, String funcName, String info) {
                super.onApiCalledResult(errorCode, funcName, info);
                SourceLog.online(TAG, "onApiCalledResult,errorCode: " + errorCode + " funcName:" + funcName + " info:" + info);
                if (!TextUtils.isEmpty(funcName) && funcName.equalsIgnoreCase("loginRoom")) {
                    if (errorCode != 0) {
                        if (mMeetingEventCallback != null) {
                            //用loginRoom来判断是否登录成功，失败则回调joinMeetingCallBack，错误码是onApiCalledResult里带回来的
                            if (errorCode == ERROR_USER_IS_LOGGING) {
                                // The logout sits inside the callback null check, so it only runs
                                // when a callback is set. It uses the stored room ID when there is
                                // one, and the no-argument logoutRoom otherwise.
                                SourceLog.online(TAG, " logoutRoom when error ... ");
                                if (!TextUtils.isEmpty(getRoomID())) {
                                    engine.logoutRoom(getRoomID());
                                } else {
                                    engine.logoutRoom();
                                }
                            }
                            mMeetingEventCallback.joinMeetingCallBack(errorCode, "join room fail");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setMeetingEventCallback(IMeetingEventCallback meetingEventCallback) {
        mMeetingEventCallback = meetingEventCallback;
    }

    /**
     * Returns -1 without sending when the bean, its message bean or the engine is missing.
     * Otherwise it returns 0 as soon as the send is handed to the engine, and the real result
     * comes later through meetingSendMsgCallback.
     */
    @Override
    public int setMeetingMsg(SendMeetingMsgBean sendMeetingMsgBean) {

        if (sendMeetingMsgBean == null || sendMeetingMsgBean.meetingMsgBean == null) {
            return -1;
        }
        if (engine == null) {
            return -1;
        }
        // msg is URL-encoded as text inside the outer JSON, and the receive handlers reverse this.
        // If building fails partway, whatever was put so far is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmdType", sendMeetingMsgBean.meetingMsgBean.cmdType);
            if (sendMeetingMsgBean.meetingMsgBean.msg != null) {
                jsonObject.put("msg", URLEncoder.encode(sendMeetingMsgBean.meetingMsgBean.msg.toString(), "UTF-8"));
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        String message = jsonObject.toString();
        SourceLog.online(TAG, "setMeetingMsg,cmdType: " + sendMeetingMsgBean.meetingMsgBean.cmdType + " msg: " + sendMeetingMsgBean.meetingMsgBean.msg);
        int msgType = sendMeetingMsgBean.msgType;
        // msgType 1 sends a barrage message and 2 a custom command; any other value, 0 included,
        // sends a broadcast. The room is always the one stored by joinMeeting.
        if (msgType == 1) {
            engine.sendBarrageMessage(getRoomID(), message, (i, l) -> {
                SourceLog.online(TAG, "onIMSendBarrageMessageResult,errorCode: " + i + " messageID:" + l);
                if (sendMeetingMsgBean.meetingSendMsgCallback != null) {
                    sendMeetingMsgBean.meetingSendMsgCallback.onIMSendMessageResult(i, l);
                }
            });
        } else if (msgType == 2) {
            // A null or empty target list passes null to sendCustomCommand; otherwise each
            // UserInfoBean becomes a user with the same ID and nickname.
            ArrayList<ZegoUser> zegoUsers = null;
            if (sendMeetingMsgBean.targetUserList != null && sendMeetingMsgBean.targetUserList.size() > 0) {
                zegoUsers = new ArrayList<>();
                for (UserInfoBean userInfoBean : sendMeetingMsgBean.targetUserList) {
                    ZegoUser zegoUser = new ZegoUser(userInfoBean.userID, userInfoBean.nickName);
                    SourceLog.i(TAG, "setMeetingMsg,custom msg,targetUserID:" + userInfoBean.userID);
                    zegoUsers.add(zegoUser);
                }
            }
            engine.sendCustomCommand(getRoomID(), message, zegoUsers, i -> {
                SourceLog.online(TAG, "onIMSendCustomCommandResult,errorCode: " + i);
                if (sendMeetingMsgBean.meetingSendMsgCallback != null) {
                    // Custom commands carry no message ID, so null is reported. Broadcast results
                    // below pass the ID as a String.
                    sendMeetingMsgBean.meetingSendMsgCallback.onIMSendMessageResult(i, null);
                }
            });
        } else {
            engine.sendBroadcastMessage(getRoomID(), message, (i, l) -> {
                SourceLog.online(TAG, "onIMSendBroadcastMessageResult,errorCode: " + i + " messageID:" + l);
                if (sendMeetingMsgBean.meetingSendMsgCallback != null) {
                    sendMeetingMsgBean.meetingSendMsgCallback.onIMSendMessageResult(i, l + "");
                }
            });
        }
        return 0;
    }

    // enable or disable camera
    @Override
    public void enableCamera(boolean enable) {
        if (engine == null) {
            SourceLog.w(TAG, "enableCamera,value is invalid");
            return;
        }
        SourceLog.online(TAG, "enableCamera," + enable);
        engine.enableCamera(enable);
    }

    //use front camera or rear camera
    @Override
    public void useFrontCamera(boolean enable) {
        if (engine == null) {
            SourceLog.w(TAG, "useFrontCamera,value is invalid");
            return;
        }
        SourceLog.online(TAG, "useFrontCamera," + enable);
        engine.useFrontCamera(enable);
    }

    //open or close microphone
    @Override
    public void openMicrophone(boolean open) {
        if (engine == null) {
            SourceLog.w(TAG, "openMicrophone,value is invalid");
            return;
        }
        SourceLog.online(TAG, "openMicrophone," + open);
        // The engine API mutes rather than opens, so the flag is inverted: open true unmutes the
        // microphone.
        engine.muteMicrophone(!open);
    }

    //open or close speaker
    @Override
    public void openSpeaker(boolean open) {
        if (engine == null) {
            SourceLog.w(TAG, "openSpeaker,value is invalid");
            return;
        }
        SourceLog.online(TAG, "openSpeaker," + open);
        // Inverted the same way: open true unmutes the speaker.
        engine.muteSpeaker(!open);
    }

    @Override
    public void setAudioRouteToSpeaker(boolean enable) {
        if (engine == null) {
            SourceLog.w(TAG, "setAudioRouteToSpeaker,value is invalid");
            return;
        }
        SourceLog.online(TAG, "setAudioRouteToSpeaker," + enable);
        engine.setAudioRouteToSpeaker(enable);
    }

    // start preview
    @Override
    public void startPreview(Object o, int streamType) {
        if (o == null || engine == null) {
            SourceLog.i(TAG, "startPreview,value is invalid");
            return;
        }
        // Only SurfaceView, TextureView and SurfaceTexture targets are accepted; any other object
        // is logged and no preview starts.
        if (o instanceof SurfaceView || o instanceof TextureView || o instanceof SurfaceTexture) {
            SourceLog.online(TAG, "startPreview,streamType: " + streamType);
            ZegoCanvas zegoCanvas = new ZegoCanvas(o);
            ZegoPublishChannel channel = getZegoPublishChannel(streamType);
            // streamType 0 forces the front camera before the preview starts; other stream types
            // keep the current camera choice.
            if (streamType == 0) {
                engine.useFrontCamera(true);
            }
            engine.startPreview(zegoCanvas, channel);
        } else {
            SourceLog.online(TAG, "startPreview,view is invalid");
        }
    }

    @Override
    public void stopPreview(int streamType) {
        if (engine == null) {
            SourceLog.w(TAG, "stopPreview,engine is null");
            return;
        }
        SourceLog.online(TAG, "stopPreview,streamType: " + streamType);
        // streamType goes through getZegoPublishChannel, so a type with no channel stops the MAIN
        // channel preview.
        engine.stopPreview(getZegoPublishChannel(streamType));
    }

    /**
     * Builds 30 fps, resolutionType 5 and streamType 1, then applies it through setVideoConfig.
     * getZegoVideoConfigPreset compares 5 with the preset values and falls back to 1080P when none
     * matches.
     */
    private void setDefaultVideoConfig() {
        SourceLog.i(TAG, "setDefaultVideoConfig");
        VideoConfigBean videoConfigBean = new VideoConfigBean();
        videoConfigBean.fps = 30;
        videoConfigBean.resolutionType = 5;
        videoConfigBean.streamType = 1;
        setVideoConfig(videoConfigBean);
    }

    @Override
    public void setVideoConfig(VideoConfigBean videoConfigBean) {
        if (videoConfigBean == null || engine == null) {
            SourceLog.w(TAG, "setVideoConfig,value is invalid");
            return;
        }

        // The preset supplies resolution and bitrate. A non-zero fps overrides the preset rate and
        // also updates the global engine config through setEngineConfig; fps 0 keeps the preset
        // rate and leaves that config alone.
        ZegoVideoConfig zegoVideoConfig = getZegoVideoConfigPreset(videoConfigBean.resolutionType);
        if (videoConfigBean.fps != 0) {
            zegoVideoConfig.setVideoFPS(videoConfigBean.fps);
            setEngineConfig(videoConfigBean.fps);
        }
        SourceLog.online(TAG, "setVideoConfig,fps:" + zegoVideoConfig.fps + " bitrate:" + zegoVideoConfig.bitrate + " resolutionType:" + videoConfigBean.resolutionType);
        engine.setVideoConfig(zegoVideoConfig, getZegoPublishChannel(videoConfigBean.streamType));
    }

    /**
     * Compares resolutionType with each preset's numeric value from 180P to 720P; any value that
     * matches none of them, including negative ones, gives 1080P.
     */
    public ZegoVideoConfig getZegoVideoConfigPreset(int resolutionType) {
        if (resolutionType == ZegoVideoConfigPreset.PRESET_180P.value()) {
            return new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_180P);
        } else if (resolutionType == ZegoVideoConfigPreset.PRESET_270P.value()) {
            return new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_270P);
        } else if (resolutionType == ZegoVideoConfigPreset.PRESET_360P.value()) {
            return new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_360P);
        } else if (resolutionType == ZegoVideoConfigPreset.PRESET_540P.value()) {
            return new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_540P);
        } else if (resolutionType == ZegoVideoConfigPreset.PRESET_720P.value()) {
            return new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_720P);
        } else {
            return new ZegoVideoConfig(ZegoVideoConfigPreset.PRESET_1080P);
        }
    }

    //start publishing streamID
    @Override
    public void startPublishingStream(String streamID, int streamType) {
        // An empty stream ID is rejected before the engine is checked, so nothing is published.
        if (TextUtils.isEmpty(streamID)) {
            SourceLog.i(TAG, "startPublishingStream,streamID is null");
            return;
        }
        if (engine == null) {
            SourceLog.w(TAG, "startPublishingStream,engine is null");
            return;
        }
        SourceLog.online(TAG, "startPublishingStream,streamID: " + streamID + " streamType: " + streamType);
        engine.startPublishingStream(streamID, getZegoPublishChannel(streamType));
    }


    @Override
    public void stopPublishingStream(int streamType) {
        if (engine == null) {
            SourceLog.w(TAG, "startPublishingStream,engine is null");
            return;
        }
        SourceLog.online(TAG, "stopPublishingStream");
        // The channel comes from getZegoPublishChannel, so an unknown type stops the MAIN channel.
        engine.stopPublishingStream(getZegoPublishChannel(streamType));
    }

    //start play stream
    @Override
    public void startPlayStream(String streamID, Object view) {
        if (engine == null || TextUtils.isEmpty(streamID)) {
            SourceLog.i(TAG, "startPlayStream,value is invalid");
            return;
        }
        SourceLog.online(TAG, "startPlayStream,streamID:" + streamID);

        // A supported view makes the engine render into it. A null or unsupported view still
        // starts playback, just without a canvas.
        if (view instanceof SurfaceView || view instanceof TextureView || view instanceof SurfaceTexture) {
            SourceLog.i(TAG, "startPreview,streamID: " + streamID);
            ZegoCanvas zegoCanvas = new ZegoCanvas(view);
            engine.startPlayingStream(streamID, zegoCanvas);
        } else {
            engine.startPlayingStream(streamID);
        }
    }

    @Override
    public void stopPlayStream(String streamID) {
        if (engine == null || TextUtils.isEmpty(streamID)) {
            SourceLog.w(TAG, "stopPlayStream,value is invalid");
            return;
        }
        SourceLog.i(TAG, "stopPlayStream,streamID: " + streamID);
        engine.stopPlayingStream(streamID);
    }

    @Override
    public void muteAllPlayStreamAudio(boolean mute) {
        if (engine == null) {
            SourceLog.w(TAG, "muteAllPlayStreamAudio,value is invalid");
            return;
        }
        SourceLog.i(TAG, "muteAllPlayStreamAudio,mute: " + mute);
        // This one flag mutes or unmutes audio for every stream being played, not one stream.
        engine.muteAllPlayStreamAudio(mute);
    }

    /**
     * Asks the engine enum for the channel of streamType. If that throws or returns null, the MAIN
     * channel is used, so callers always get a channel back.
     */
    private ZegoPublishChannel getZegoPublishChannel(int streamType) {
        SourceLog.i(TAG, "getZegoPublishChannel,streamType: " + streamType);
        ZegoPublishChannel zegoPublishChannel = null;
        try {
            zegoPublishChannel = ZegoPublishChannel.getZegoPublishChannel(streamType);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        if (zegoPublishChannel == null) {
            zegoPublishChannel = ZegoPublishChannel.getZegoPublishChannel(ZegoPublishChannel.MAIN.value());
        }
        return zegoPublishChannel;
    }

    public boolean sdkIsInit() {
        return isInit;
    }

    public ZegoExpressEngine getZegoEngine() {
        return engine;
    }

    @Override
    public void initSDK(Application application, final int clientType) {
        if (application == null) {
            SourceLog.w(TAG, "initSDK,value is invalid");
            callBackInitSDKFail();
            return;
        }

        // Only the asset copy runs on the background task. Engine creation below runs on the
        // calling thread, so the two can finish in either order.
        AsyncManager.getInstance().exeRunnable("zegInit", new Runnable() {
            @Override
            public void run() {
                try {
                    mFile = new File(application.getApplicationContext().getFilesDir().getAbsolutePath(), IMAGE_FILE_NAME);
                    if (!mFile.exists()) {
                        // If the file already exists it is kept, whatever its length. If creation
                        // fails, nothing is copied and the file stays missing for this run.
                        if (mFile.createNewFile()) {
                            SourceLog.online(TAG, "start copy mirror default bg");
                            //从assets复制默认镜像背景图
                            try (InputStream is = application.getApplicationContext().getAssets().open(IMAGE_FILE_NAME);
                                 FileOutputStream fileOutputStream = new FileOutputStream(mFile)) {
                                byte[] bytes = new byte[1024];
                                int count;
                                // The file is copied in 1 KB chunks until read returns 0 or less. On
                                // any exception the partial file is deleted, so a later launch
                                // copies it again.
                                while ((count = is.read(bytes)) > 0) {
                                    fileOutputStream.write(bytes, 0, count);
                                }
                            } catch (Exception e) {
                                mFile.delete();
                                // Rethrown so the outer catch logs it; the partial file has
                                // already been deleted.
                                throw e;
                            }
                        } else {
                            SourceLog.online(TAG, "file create failed ...");
                        }
                    } else {
                        SourceLog.online(TAG, " mirror file is exists ..." + mFile.length());
                    }
                } catch (Exception e) {
                    SourceLog.w(TAG, e);
                }
            }
        }, null);

        SourceLog.online(TAG, "initSDK,clientType: " + clientType + " version: " + ZegoExpressEngine.getVersion());
        ZegoEngineProfile profile = new ZegoEngineProfile();
        // Profile values come from ZegoConstant, and the scenario is GENERAL.
        profile.appID = ZegoConstant.appID();
        profile.appSign = ZegoConstant.appSign();
        profile.scenario = ZegoScenario.GENERAL;
        profile.application = application;
        // An existing engine is first passed to unInit, which switches off the custom modes and
        // clears flags but does not destroy that engine before createEngine runs.
        if (engine != null) {
            unInit();
        }
        try {
            engine = ZegoExpressEngine.createEngine(profile, null);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
            // A thrown exception and a null engine both report -1 through initSDKCallBack, and
            // isInit stays false.
            callBackInitSDKFail();
            return;
        }
        if (engine == null) {
            SourceLog.w(TAG, "value is invalid 2");
            callBackInitSDKFail();
            return;
        }
        // Success is reported before hardware codecs, sound monitoring, mClientType and isInit are
        // set, so a callback that calls sdkIsInit at once still sees false.
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.initSDKCallBack(0, "");
        }
        engine.enableHardwareEncoder(true);
        engine.enableHardwareDecoder(true);
        // Sound-level monitoring starts here with 400 as the interval; joinMeeting starts it again
        // with the engine default.
        engine.startSoundLevelMonitor(400);
        mClientType = clientType;
        isInit = true;
    }

    /**
     * Points the engine's log output at the log directory reported by LelinkSourceSDK; this is a
     * static engine setting.
     */
    private void setLogPath() {
        ZegoLogConfig zegoLogConfig = new ZegoLogConfig();
        String logPath = LelinkSourceSDK.getInstance().getLogDir();
        zegoLogConfig.logPath = logPath;
        SourceLog.i(TAG, "setLogPath,logPath: " + zegoLogConfig.logPath);
        ZegoExpressEngine.setLogConfig(zegoLogConfig);
    }

    /**
     * Reports -1 with an empty message, and only when a callback has been set.
     */
    private void callBackInitSDKFail() {
        SourceLog.online(TAG, "callBackInitSDKFail,mMeetingEventCallback: " + mMeetingEventCallback);
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.initSDKCallBack(-1, "");
        }
    }

    /**
     * Both custom capture and custom audio input are enabled on the AUX channel only, so the MAIN
     * channel keeps its normal inputs. The config objects are stored for unInit.
     */
    private void setCustomCapture() {
        SourceLog.i(TAG, "setCustomCapture");
        mVideoCaptureConfig = new ZegoCustomVideoCaptureConfig();
        mVideoCaptureConfig.bufferType = ZegoVideoBufferType.RAW_DATA;
        engine.enableCustomVideoCapture(true, mVideoCaptureConfig, ZegoPublishChannel.AUX);
        mAudioConfig = new ZegoCustomAudioConfig();
        mAudioConfig.sourceType = ZegoAudioSourceType.CUSTOM;
        engine.enableCustomAudioIO(true, mAudioConfig, ZegoPublishChannel.AUX);
    }

    /**
     * Frames are delivered as encoded data and the engine does not render them itself.
     */
    private void setCustomRender() {
        SourceLog.i(TAG, "setCustomRender");
        ZegoCustomVideoRenderConfig config = new ZegoCustomVideoRenderConfig();
        config.bufferType = ZegoVideoBufferType.ENCODED_DATA;
        config.frameFormatSeries = ZegoVideoFrameFormatSeries.RGB;
        config.enableEngineRender = false;
        engine.enableCustomVideoRender(true, config);
    }

    /**
     * A static engine setting: fps of 60 or more gives "1", anything lower gives "0". Example: 60
     * gives "1" and 30 gives "0".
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

    /**
     * The first check covers a null bean, an empty meetingID or userID, and a missing engine; all
     * report -1 "param invalid" through joinMeetingCallBack. Success is reported later by
     * onRoomStateUpdate, and failure by setApiCalledResult.
     */
    @Override
    public void joinMeeting(JoinMeetingParams meetingParams) {
        if (meetingParams == null
                || TextUtils.isEmpty(meetingParams.meetingID)
                || TextUtils.isEmpty(meetingParams.userID)
                || engine == null) {
            SourceLog.w(TAG, "joinMeeting,value is invalid,meetingID: " + (meetingParams == null ? null : meetingParams.meetingID) + " userID:" + (meetingParams == null ? null : meetingParams.userID));
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.joinMeetingCallBack(-1, "param invalid");
            }
            return;
        }

        // With a stored room "A", joining "B" calls logoutRoom("A"). Joining "A" again, or having
        // no stored room, calls the no-argument logoutRoom instead.
        if (!TextUtils.isEmpty(getRoomID()) && !getRoomID().equalsIgnoreCase(meetingParams.meetingID)) {
            SourceLog.online(TAG, "joinMeeting,logout the roomID " + getRoomID());
            engine.logoutRoom(getRoomID());
        } else {
            SourceLog.online(TAG, "joinMeeting,roomid is null,logoutRoom");
            engine.logoutRoom();
        }
        // The flag is cleared before the new handler is installed, so the first CONNECTED from
        // this login is reported.
        isCallbackJoinOk = false;
        setEventHandler();
        SourceLog.online(TAG, "joinMeeting,meetingID: " + meetingParams.meetingID + " userID:" + meetingParams.userID + " rtc version: " + ZegoExpressEngine.getVersion() + " engine " + engine.hashCode() + " hashCode " + this.hashCode());
        engine.startSoundLevelMonitor();
        ZegoUser user = new ZegoUser(meetingParams.userID, meetingParams.nickName);
        ZegoRoomConfig config = new ZegoRoomConfig();
        config.isUserStatusNotify = true;
        config.token = meetingParams.token;
        // The room ID is stored before loginRoom so that getRoomID already returns it in callbacks
        // from this login, such as the logout in setApiCalledResult.
        com.hpplay.sdk.source.cloud.mirror.zego.ZegoConstant.sRoomID = meetingParams.meetingID;
        engine.loginRoom(meetingParams.meetingID, user, config);
        // Camera, microphone and speaker states from the params are applied right after loginRoom;
        // microphone and speaker flags are inverted into mute calls.
        engine.enableCamera(meetingParams.isCameraOn);
        SourceLog.online(TAG, "muteMicrophone: " + !meetingParams.isMicrophoneOn + " muteSpeaker:" + !meetingParams.isSpeakerOn + " enableCamera:" + (meetingParams.isCameraOn));
        engine.muteMicrophone(!meetingParams.isMicrophoneOn);
        engine.muteSpeaker(!meetingParams.isSpeakerOn);
        // mClientType comes from initSDK. Calling joinMeeting before a successful initSDK is
        // stopped by the engine null check above.
        if (mClientType == 1) {
            setCustomRender();
        } else {
            setCustomCapture();
        }
        // Installed after loginRoom, again on every join; leaveMeeting(String) removes it.
        setApiCalledResult();
    }


    /**
     * Synchronized with the other leaveMeeting and unInit. A missing engine or empty ID reports -1
     * through logoutMeetingCallBack. Otherwise it logs out of the given ID, not the stored one,
     * stops sound monitoring, removes both the API-called callback and the event handler, and
     * clears the stored room ID.
     */
    @Override
    public synchronized void leaveMeeting(String meetingID) {

        if (engine == null || TextUtils.isEmpty(meetingID)) {
            SourceLog.w(TAG, "leaveMeeting,value is null,meetingID: " + meetingID);
            if (mMeetingEventCallback != null) {
                mMeetingEventCallback.logoutMeetingCallBack(-1, "param invalid");
            }
            return;
        }
        SourceLog.online(TAG, "leaveMeeting,meetingID: " + meetingID);
        engine.logoutRoom(meetingID);
        engine.stopSoundLevelMonitor();
        ZegoExpressEngine.setApiCalledCallback(null);
        engine.setEventHandler(null);
        setRoomID(null);
    }

    /**
     * Returns false when there is no stored room or engine. Unlike the other overload, it leaves
     * sound monitoring and the API-called callback in place.
     */
    public synchronized boolean leaveMeeting() {
        if (TextUtils.isEmpty(getRoomID()) || engine == null) {
            return false;
        }
        SourceLog.online(TAG, "leaveMeeting,meetingID: " + getRoomID());
        engine.logoutRoom(getRoomID());
        engine.setEventHandler(null);
        setRoomID(null);
        return true;
    }

    /**
     * The room ID lives in a static field of another package, so this controller and the mirror
     * code share one value, and each instance sees the others' changes.
     */
    private String getRoomID() {
        return com.hpplay.sdk.source.cloud.mirror.zego.ZegoConstant.sRoomID;
    }

    private void setRoomID(String roomID) {
        com.hpplay.sdk.source.cloud.mirror.zego.ZegoConstant.sRoomID = roomID;
    }

    /**
     * Sends the six bean fields as JSON under "meeting_extra_info". onRoomExtraInfoUpdate reads
     * them back with the same key names. A null bean or engine returns quietly without calling the
     * callback.
     */
    @Override
    public void setRoomExtraInfo(MeetingExtraInfoBean meetingExtraInfoBean, ISetRoomExtraInfoCallback callback) {
        if (meetingExtraInfoBean == null || engine == null) {
            SourceLog.w(TAG, "setRoomExtraInfo,value is invalid");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DID", meetingExtraInfoBean.DID);
            jsonObject.put("HID", meetingExtraInfoBean.HID);
            jsonObject.put("MIC", meetingExtraInfoBean.MIC);
            jsonObject.put("DCID", meetingExtraInfoBean.DCID);
            jsonObject.put("FC", meetingExtraInfoBean.FC);
            jsonObject.put("CS", meetingExtraInfoBean.CS);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        SourceLog.online(TAG, "setRoomExtraInfo,msg: " + jsonObject.toString());
        // The result code reaches the caller only through the callback; the method itself returns
        // nothing.
        engine.setRoomExtraInfo(getRoomID(), "meeting_extra_info", jsonObject.toString(), new IZegoRoomSetRoomExtraInfoCallback() {
            @Override
            public void onRoomSetRoomExtraInfoResult(int errorCode) {
                SourceLog.online(TAG, "onRoomSetRoomExtraInfoResult,errorCode: " + errorCode);
                if (callback != null) {
                    callback.onResult(errorCode);
                }
            }
        });
    }

    @Override
    public void setRoomExtraInfo(byte[] extraInfo, ISetRoomExtraInfoCallback callback) {

        SourceLog.online(TAG, "setRoomExtraInfo");
        try {
            // Sent Base64-encoded under the same key as the JSON form. Receivers forward it as
            // bytes only when its first two bytes are 0xFF; anything else is parsed as JSON there.
            // Exceptions here are logged, and the callback is then not called.
            engine.setRoomExtraInfo(getRoomID(), "meeting_extra_info", Base64.encodeToString(extraInfo, Base64.DEFAULT), new IZegoRoomSetRoomExtraInfoCallback() {
                @Override
                public void onRoomSetRoomExtraInfoResult(int errorCode) {
                    SourceLog.online(TAG, "onRoomSetRoomExtraInfoResult,errorCode: " + errorCode);
                    if (callback != null) {
                        callback.onResult(errorCode);
                    }
                }
            });
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }

    }

    //start sharing
    @Override
    public boolean startMirror(String token) {
        SourceLog.online(TAG, "startMirror");
        // Delegates with defaultImage false.
        return startMirror(token, false);
    }

    //start sharing
    @Override
    public boolean startMirror(String token, boolean defaultImage) {
        // The callback and engine are handed to MirrorController before startMirrorPush; the
        // default image file is set afterwards and may be null if the copy task has not run. The
        // method always returns true, whatever the push does.
        MirrorController.getInstance().setMeetingEventCallback(mMeetingEventCallback);
        MirrorController.getInstance().setZegoEngine(engine);
        MirrorController.getInstance().startMirrorPush(token, defaultImage);
        MirrorController.getInstance().setDefaultImage(mFile);
        return true;
    }

    //stop sharing
    @Override
    public boolean stopMirror() {
        SourceLog.online(TAG, "stopMirror");
        // Always returns true; the result of stopping lives in MirrorController.
        MirrorController.getInstance().stopMirrorPush();
        return true;
    }

    @Override
    public void setSendAudioSwitch(boolean open) {
        // Delegates straight to MirrorController, without checking the engine.
        MirrorController.getInstance().setSendAudioSwitch(open);
    }

    @Override
    public synchronized void unInit() {
        if (engine == null) {
            SourceLog.w(TAG, "releaseEngine,engine is null");
            return;
        }
        SourceLog.online(TAG, "unInit");
        // The client type decides which mode is switched off: type 1 undoes custom render, and
        // every other type undoes the AUX custom capture and audio input. This works on the type
        // stored by initSDK, whichever mode joinMeeting actually enabled. unInit does not destroy
        // the engine.
        if (mClientType != 1) {
            engine.enableCustomVideoCapture(false, mVideoCaptureConfig, ZegoPublishChannel.AUX);
            engine.enableCustomAudioIO(false, mAudioConfig, ZegoPublishChannel.AUX);
        } else {
            engine.enableCustomVideoRender(false, null);
        }
        // Clearing the configs means the next joinMeeting builds fresh ones. Clearing
        // isCallbackJoinOk lets the next CONNECTED be reported.
        mVideoCaptureConfig = null;
        mAudioConfig = null;
        isCallbackJoinOk = false;
        isInit = false;
    }

    @Override
    public void mirrorSharePause() {
        // Pause and resume are delegated to MirrorController without checks here.
        MirrorController.getInstance().mirrorSharePause();
    }

    @Override
    public void mirrorShareResume() {
        MirrorController.getInstance().mirrorShareResume();
    }

    //=============================whiteboard===================

    @Override
    public void createWhiteboardView(CreateWhiteBoardBean createWhiteBoardBean) {

    }

    @Override
    public void getWhiteboardViewList(GetWhiteBoardBean getWhiteBoardBean) {

    }

    @Override
    public void destroyWhiteboardView(DestroyWhiteBoardBean destroyWhiteBoardBean) {

    }

    @Override
    public void setWhiteBoardManagerListener(IWhiteBoardManagerListener managerListener) {

    }

    private void setWhiteBoardManagerListener() {

    }

    @Override
    public void initWhiteBoardSDK(Application application) {

    }

    @Override
    public void unInitWhiteBoardSDK() {

    }

    @Override
    public void setDrawColor(int colorInt) {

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

    //=============================whiteboard===================
}
