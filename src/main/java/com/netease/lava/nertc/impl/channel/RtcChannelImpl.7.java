package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCUrlParam;
import com.netease.lava.api.model.RTCUserInfo;
import com.netease.lava.api.model.RtcPreDecodeFrameInfo;
import com.netease.lava.nertc.base.encrypt.MD5;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.channel.LoginEvent;
import com.netease.lava.nertc.reporter.channel.ReLoginEvent;
import com.netease.lava.nertc.reporter.network.FirstEncodeIFrameEvent;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeFrameInfo;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoCodecType;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.NetworkMonitor;
import java.util.HashMap;

/**
 * Per-channel implementation that receives engine callbacks, usually moves the work onto the UI
 * thread, and forwards results to the main callback or to the channel callback.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver,
        ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    private String TAG = "RtcChannelImpl";

    private final RtcChannelManager mRtcChannelManager;

    private final PluginManager mPluginManager;

    private ILavaRtcEngine mRtcEngine;

    private RtcConfigParam mConfigParam;

    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();

    private NERtcCallback mMainCallback;

    private NERtcChannelCallback mChannelCallback;

    /**
     * Starts at 1. The join callbacks treat 1 and 4 as states where a late join result must not be
     * kept, and join failure destroys the native channel only in 1.
     */
    private volatile int mStatus = 1;

    private volatile int rejoinReason;
    private String mCurrentSessionId;

    /**
     * Stays -1 until the first successful onJoinRoom stores the role returned by the server.
     */
    private volatile int oldRole = -1;

    private boolean mUserLeaveOnP2P = false;

    private int tryCount = 0;

    private volatile int mPingAddressId;

    private String mMediaServer;

    private int serverType = 0;

    private int mCameraType = 1;

    /**
     * Both maps are rebuilt by onPingResult from the latest ping only. The succeed map never holds
     * the media server in use.
     */
    HashMap<String, RTCUrlParam> mSucceedPingMap = new HashMap<>();
    HashMap<String, RTCUrlParam> mFailPingMap = new HashMap<>();

    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();
    private MainChannelObserver mMainChannelObserver;

    private String permissionSecretKey;

    private volatile NERtcPreDecodeObserver preDecodeObserver;
    private volatile NERtcVideoEncoderQosObserver videoEncoderQosObserver;

    private boolean mIsAudioBanned = false;
    private boolean mIsVideoBanned = false;

    private long mCallJoinTimeMs;

    private long mSignalTimeElapsed;

    private long mReconnectStartTime;

    private String mSwitchChannelName;

    /**
     * Returns 30005 without touching the engine when the status is not valid. Either way, the
     * result is reported to the plugin manager.
     */
    public int stopAudioRecording() {
        Trace.i(TAG, "stopAudioRecording ");
        int ret;
        if (isValidStatus()) {
            ret = engineCodeToRtcCode(mRtcEngine.stopAudioRecording());
        } else {
            ret = 30005;
        }
        mPluginManager.reportApiEvent("stopAudioRecording", ret);
        return ret;
    }

    @Override
    public void onPingResult(final long pingAddressId, RTCUrlParam[] successAddress, RTCUrlParam[] failAddress, long mediaAddressRTTMs) {
        // Results from an older ping request are dropped, so only the latest mPingAddressId can
        // fill the maps.
        if (pingAddressId != mPingAddressId) {
            return;
        }

        mSucceedPingMap.clear();
        mFailPingMap.clear();

        for (RTCUrlParam urlParam : successAddress) {
            // Skip the media server currently in use
            if (!TextUtils.equals(urlParam.getUrl(), mMediaServer)) {
                mSucceedPingMap.put(urlParam.getUrl(), urlParam);
            }
        }

        // Unlike the success list, the current media server is kept here if it failed.
        for (RTCUrlParam urlParam : failAddress) {
            mFailPingMap.put(urlParam.getUrl(), urlParam);
        }

        Trace.i(TAG, "onPingResult: fail size " + mFailPingMap.size() + " , can use succeed size: " + mSucceedPingMap.size());
    }

    @Override
    public void onPreDecodeFrame(RtcPreDecodeFrameInfo frameInfo, long channelId) {
        NERtcPreDecodeFrameInfo lineFrameInfo = new NERtcPreDecodeFrameInfo();
        lineFrameInfo.mediaType = frameInfo.mediaType;
        lineFrameInfo.uid = frameInfo.uid;
        lineFrameInfo.timestampMs = frameInfo.timestamp;
        lineFrameInfo.data = frameInfo.data;
        lineFrameInfo.length = frameInfo.length;
        lineFrameInfo.codec = frameInfo.codec;
        lineFrameInfo.isMainStream = frameInfo.isMainStream;

        // mediaType 0 fills audioInfo and 1 fills videoInfo. Any other value is forwarded with
        // neither.
        if (frameInfo.mediaType == 0) {
            lineFrameInfo.audioInfo = new NERtcPreDecodeFrameInfo.PreDecodeAudioInfo();
            lineFrameInfo.audioInfo.perTimeMs = frameInfo.perTime;
            lineFrameInfo.audioInfo.toc = frameInfo.toc;
        } else if (frameInfo.mediaType == 1) {
            if (frameInfo.isKeyFrame) {
                // Main stream frames are looked up as "video-default" and others as
                // "screen-share-default", to find the per-stream report flag.
                RtcUserInfo.VideoInfo videoInfo = findVideoInfo(frameInfo.uid,
                        parseVideoTypeFromSourceId(lineFrameInfo.isMainStream ?
                                "video-default" : "screen-share-default"));
                if (videoInfo != null && videoInfo.needReportFirstIFrame) {
                    // The flag is cleared before reporting, so only the first key frame per stream
                    // is reported and later key frames skip this block.
                    videoInfo.needReportFirstIFrame = false;
                    mPluginManager.reportEvent(new FirstEncodeIFrameEvent(false,  !lineFrameInfo.isMainStream,
                            frameInfo.width, frameInfo.height, frameInfo.length, frameInfo.uid, frameInfo.timestamp));
                    Trace.i(TAG, "onPreDecodeFrame I frame , uid: " + frameInfo.uid +
                            " , is main : " + lineFrameInfo.isMainStream + " , time: " + frameInfo.timestamp);
                }
            }

            lineFrameInfo.videoInfo = new NERtcPreDecodeFrameInfo.PreDecodeVideoInfo();
            lineFrameInfo.videoInfo.width = frameInfo.width;
            lineFrameInfo.videoInfo.height = frameInfo.height;
            lineFrameInfo.videoInfo.isKeyFrame = frameInfo.isKeyFrame;
        }

        // The frame is always converted, even when no observer is set to receive it.
        if (preDecodeObserver != null) {
            preDecodeObserver.onFrame(lineFrameInfo);
        }
    }

    @Override
    public void onBitrateUpdated(int bitrateKbps, int suggestKbps, long channelId, boolean isSub, long uid) {
        if (videoEncoderQosObserver == null) {
            return ;
        }
        // Only the bitrate and stream type are forwarded. suggestKbps, channelId and uid are not
        // passed on.
        videoEncoderQosObserver.onBitrateUpdated(bitrateKbps, isSub ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub :
                NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }

    @Override
    public void onRequestSendKeyFrame(boolean isSub, long channelId) {
        if (videoEncoderQosObserver == null) {
            return;
        }
        videoEncoderQosObserver.onRequestSendKeyFrame(isSub ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub :
                NERtcVideoStreamType.kNERtcVideoStreamTypeMain);

    }

    @Override
    public void onVideoCodecSelected(int codecType, boolean isSub, long channelId) {
        if (videoEncoderQosObserver == null) {
            return;
        }
        videoEncoderQosObserver.onVideoCodecUpdated(NERtcVideoCodecType.VIDEO_CODEC_TYPE_H264,
                isSub ? NERtcVideoStreamType.kNERtcVideoStreamTypeSub :
                         NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
    }

    @Override
    public void onJoinRoom(long uid, int result, int videoCodec, int role, long rtt, long channelId, RTCUserInfo[] userInfos, String errorMsg, boolean isAudioBanned, boolean isVideoBanned) {
        int rtcResultCode = engineCodeToRtcCode(result);

        Trace.i(TAG, "onJoinRoom uid: " + uid + " , cid: " + channelId + " , " +
                "result: " + rtcResultCode + " , subCode: " + videoCodec + " , role : " + role
                + " , rtt : " + rtt + " , signal : " + mSignalTimeElapsed + " , elapsed : " +
                (System.currentTimeMillis() - mCallJoinTimeMs) + " , server type : " +
                serverType + " , errorMsg : " + errorMsg + " , isAudioBanned : " + isAudioBanned + " , isVideoBanned : " + isVideoBanned);

        postOnUI(() -> {
            // A join result that arrives after the channel went to status 1 or 4 is discarded. If
            // the engine had joined, it is left again with reason 5 so the channel does not stay
            // joined.
            if (mStatus == 1 || mStatus == 4) {
                Trace.w(TAG, "onJoinRoom . but status is error : " + mStatus);

                if (result == 0 && mRtcEngine != null) {

                    mRtcEngine.leaveRoom(5, getChannelId(), mRtcLoginParam.isMainChannel());

                    Trace.w(TAG, "onJoinRoom . but status is error so leave");
                }
                return;
            }

            mCurrentSessionId = mRtcLoginParam.getSessionId();

            long joinedTime = System.currentTimeMillis() - mCallJoinTimeMs;

            // Status 5 is the rejoin path, as the onReJoinChannel callback below shows. It reports
            // a ReLoginEvent, while any other state configures reporting and commits a LoginEvent.
            if (mStatus == 5) {
                ReLoginEvent.commit(mMediaServer, !mRtcLoginParam.isP2pMode(), mConfigParam.isServerRecordAudio,
                        mConfigParam.isServerRecordVideo, mConfigParam.isServerRecordSpeaker,
                        mConfigParam.serverRecordMode, rtcResultCode, serverType, rtt, rejoinReason, mPluginManager);
            } else {
                mPluginManager.configReportInfo(mCurrentSessionId, mRtcLoginParam.getRoomID(),
                        mRtcLoginParam.getUserID());
                LoginEvent.commit(mMediaServer, !mRtcLoginParam.isP2pMode(), mConfigParam.isServerRecordAudio,
                        mConfigParam.isServerRecordVideo, mConfigParam.isServerRecordSpeaker,
                        mConfigParam.serverRecordMode, rtcResultCode, joinedTime, mSignalTimeElapsed,
                        NetworkMonitor.getInstance().getCurrentConnectionType(),
                        mRtcChannelManager.channelShareConfig().channelProfile, mCameraType,
                        serverType, rtt, mSwitchChannelName != null, mRtcLoginParam.isEnable1V1Mode(),
                        errorMsg, videoCodec, permissionSecretKey, mConfigParam.userCustomExtraInfo,
                        mRtcChannelManager.getMainChannelId(), mRtcChannelManager.getJoinedChannelId(), mPluginManager);
            }
            // Both fields are reset after reporting, whatever the result, so the next join does
            // not reuse them.
            rejoinReason = -1;
            mSwitchChannelName = null;
            if (rtcResultCode == 0) {
                oldRole = role;
                tryCount = 0;
                clearReconnectRunnable();
                // The state is captured before switching to 3, because it decides below whether
                // this was a rejoin or a first join.
                int lastState = mStatus;
                mStatus = 3;
                recvNewUserListTrySubscribeMediaAuto(userInfos);
                // The banned flags from the server are compared with the stored ones before they
                // are processed, so the change callback fires only on a real difference.
                boolean rightChanged = mIsAudioBanned != isAudioBanned || mIsVideoBanned != isVideoBanned;
                processAudioRight(getChannelId(), isAudioBanned);
                processVideoRight(getChannelId(), isVideoBanned);
                if (rightChanged) {
                    Trace.i(TAG, "onJoinRoom call onMediaRightChange result: "
                            + "isAdioBanded " + isAudioBanned + ", isVideoBanned " + isVideoBanned);
                    postOnMediaRightChange(isAudioBanned, isVideoBanned);
                }
                publishMediaAuto("onJoinRoom");

                // On rejoin, media relay is restarted and onReJoinChannel goes to the extended
                // main callback if there is one, otherwise to the channel callback. The connect
                // substate is 7 here and 6 for a first join.
                if (lastState == 5) {
                    mRtcEngine.restartChannelMediaRelay(getChannelId());
                    NERtcCallbackEx callbackEx = getMainCallbackEx();
                    if (callbackEx != null) {
                        Trace.i(TAG, "onJoinRoom call onReJoinChannel result: "
                                + rtcResultCode + " channelId: " + mRtcLoginParam.getRoomID());
                        callbackEx.onReJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID());
                    } else if (mChannelCallback != null) {
                        Trace.i(TAG, "onJoinRoom call onReJoinChannel result: "
                                + rtcResultCode + " channelId: " + mRtcLoginParam.getRoomID());
                        mChannelCallback.onReJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID());
                    }
                    postConnectStateChange(3, 7);
                } else {
                    if (isMainChannel()) {
                        Trace.i(TAG, "onJoinRoom call onJoinChannel result: "
                                + rtcResultCode + " channelId: " + mRtcLoginParam.getRoomID() + " elapsed: " + joinedTime);
                        mMainCallback.onJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID(), joinedTime, mUserSelf.userId);
                    } else {
                        if (mChannelCallback != null) {
                            Trace.i(TAG, "onJoinRoom call onJoinChannel result: " + rtcResultCode +
                                    " channelId: " + mRtcLoginParam.getRoomID() + " uid: " + mRtcLoginParam.getUserID() + " elapsed: " + joinedTime);
                            mChannelCallback.onJoinChannel(rtcResultCode, mRtcLoginParam.getRoomID(), joinedTime, mUserSelf.userId);
                        }
                    }
                    postConnectStateChange(3, 6);
                }

                // If the server joined with a different role than the one requested locally, the
                // engine is asked to switch to the requested role.
                if (role != mRtcLoginParam.getUserRole() && mRtcEngine != null) {
                    Trace.i(TAG, "onJoinRoom  role changed, role : " + role + " , current Role =" + mRtcLoginParam.getUserRole());
                    mRtcEngine.changeUserRole(mRtcLoginParam.getUserRole(), getChannelId());
                }
                if (null != mRtcEngine) {
                    mRtcEngine.enableSuperResolution(mConfigParam.enableSuperResolution);
                }

                // The channel is added to the joined map only on success.
                mRtcChannelManager.addJoinedMap(this);


                notifyUserListToSdk(userInfos);

            } else {
                updatePingJoinedFailedAddressList();
                // A lastmile probe join failure is reported to the probe, not to the join
                // callbacks.
                if (isLastmileProbeTesting()) {
                    onLastmileProbeFailed();
                } else if (mStatus == 5) {
                    // During a rejoin, -103 stops retrying at once. The status drops to 1 before
                    // the disconnect is reported.
                    if (result == -103) {
                        Trace.w(TAG, "reconnect joinRoom failed return: "
                                + result + ", so call onDisconnect");
                        mStatus = 1;
                        callOnDisconnect(rtcResultCode);
                    } else if (isServerRetryUseUp()) {
                        Trace.w(TAG, "reconnect joinRoom failed and reconnect server use up, so call onDisconnect");
                        callOnDisconnect(rtcResultCode);
                    } else {
                        Trace.i(TAG, "reconnect joinRoom failed use time: " + (System.currentTimeMillis() - mReconnectStartTime));
                        postReconnectRunnable(rtcResultCode);
                    }
                } else {
                    // A first join failing with -15 retries on another server when
                    // updateServerParam(true) finds one. The new session id is the MD5 of room id,
                    // user id and current millis, e.g. room 123, user 456, time 1000 hashes
                    // "1234561000".
                    if (result == -15
                            && updateServerParam(true)) {
                        mRtcLoginParam.setSessionId(MD5.md5(String.valueOf(mRtcLoginParam.getRoomID()) + mRtcLoginParam.getUserID() + System.currentTimeMillis()));
                        // The status is checked again because the channel may have been left
                        // meanwhile. In that case it returns with no join callback.
                        if (mStatus == 4 || mStatus == 1 || mRtcEngine == null) {
                            Trace.w(TAG, "on join failed try to update server , but stats is :" + mStatus);
                            return;
                        }
                        int ret = joinRoomInternal();
                        // The retry could not be started, so the join fails with connect state 5,
                        // substate 11, and the engine config is cleared.
                        if (ret != 0) {
                            mStatus = 1;
                            if (mMainChannelObserver != null) mMainChannelObserver.clearEngineConfig();
                            Trace.e(TAG, "first join failed , but ws joinRoom also failed : "
                                    + ret + " , server type :" + serverType);
                            callbackJoinFailed(rtcResultCode, 5
                                    , 11
                                    , "onJoinRoom kErrorConnectFail");
                        } else {
                            if (mMainChannelObserver != null) mMainChannelObserver.resetEngineConfig();
                        }
                        return;
                    }
                    // Any other first-join failure ends the join: the status returns to 1 and the
                    // engine config is cleared before the failure callback.
                    mStatus = 1;
                    if (mMainChannelObserver != null) mMainChannelObserver.clearEngineConfig();
                    callbackJoinFailed(rtcResultCode, 5
                            , 11
                            , "onJoinRoom");
                }
            }
        });
    }

    private void callbackJoinFailed(int resultCode, int connectingState, int subStatus, String errorMsg) {
        postOnUI(() -> {
            // The native channel is destroyed only when the status is 1. The failure callback
            // reports an elapsed time of 0.
            if (mStatus == 1) {
                destroyNativeChannel();
            }
            Trace.e(TAG, "call onJoinChannel failed, for " + errorMsg
                    + " , result: " + resultCode + " , channelId: " + mRtcLoginParam.getRoomID() + " , status: " + mStatus);
            if (isMainChannel()) {
                mMainCallback.onJoinChannel(resultCode, mRtcLoginParam.getRoomID(), 0, mUserSelf.userId);
            } else {
                if (mChannelCallback != null) {
                    mChannelCallback.onJoinChannel(resultCode, mRtcLoginParam.getRoomID(), 0, mUserSelf.userId);
                }
            }
            postConnectStateChange(connectingState, subStatus);
        });
    }

    @Override
    public void onLeaveRoom(int reason, long channelId) {
        Trace.i(TAG, "onLeaveRoom result: " + reason + " cid: " + channelId);

        int rtcResultCode = engineCodeToRtcCode(reason);

        // Leave results mapping to 30005 are dropped before reaching the UI thread.
        if (rtcResultCode == 30005) {
            return;
        }

        postOnUI(() -> {

            // Only a leave in progress (status 4 or 6) is completed here. In other states the
            // event is logged and ignored.
            if (mStatus == 4 || mStatus == 6) {
                Trace.w(TAG, "onLeaveRoom work ui : " + rtcResultCode + " , status: " + mStatus);
                mRtcChannelManager.removeJoinedMap(this);
                dealLeaveRoom(rtcResultCode, true, false);
            } else  {
                Trace.w(TAG, "onLeaveRoom do no thing  : " + rtcResultCode + " , status: " + mStatus);
            }

        });



    }

    @Override
    public void onUserJoin(long userId, String userName, long channelId, String customInfo) {
        Trace.i(TAG, "onUserJoin" + " userID: " + userId + " userName: " + userName + " cid: " + channelId + " , info: " + customInfo);
        postOnUI(() -> {
            // Any join clears the P2P leave mark set by onUserLeave.
            mUserLeaveOnP2P = false;
            // A user already cached keeps its first customInfo. The extra info in the callback
            // carries the latest one.
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                rtcUserInfo = new RtcUserInfo();
                rtcUserInfo.userId = userId;
                rtcUserInfo.customInfo = customInfo;
                mUserSparseArray.put(userId, rtcUserInfo);
            }
            // The flag makes the join callbacks fire once per cached user. Both overloads are
            // called, the plain one first.
            if (!rtcUserInfo.hasFlag("User_Join_Callback_Flag")) {
                NERtcUserJoinExtraInfo extraInfo = new NERtcUserJoinExtraInfo();
                extraInfo.customInfo = customInfo;
                rtcUserInfo.markFlag("User_Join_Callback_Flag", true);
                if (isMainChannel()) {
                    mMainCallback.onUserJoined(userId);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserJoined(userId);
                }
                if (isMainChannel()) {
                    mMainCallback.onUserJoined(userId, extraInfo);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserJoined(userId, extraInfo);
                }
            } else {
                Trace.i(TAG, "onUserJoin" + " userID: " + userId + " has already in cache so do not callback");
            }
        });
    }

    @Override
    public void onUserLeave(long userId, final int reason, long channelId, String customInfo) {
        Trace.i(TAG, "onUserLeave" + " userID: " + userId + " reason: " + reason + " cid: " + channelId + " , info: " + customInfo);

        postOnUI(() -> {
            // Set before the reason filter, so ignored leaves still update the P2P mark.
            mUserLeaveOnP2P = mRtcLoginParam.isP2pMode();
            // Leave reasons 1 and 2 keep the user cached and its render alive.
            if (reason == 1 || reason == 2) {
                Trace.i(TAG, "onUserLeave" + " userID: " + userId + " reason: " + reason + " so ignore");
                return;
            }
            Trace.i(TAG, "onUserLeave userID: " + userId + " clearUser and release render");
            userLeave(userId, reason, customInfo);
        });
    }

    @Override
    public void onUserAudioStart(long userId, boolean asl, long channelId, int type) {
        Trace.i(TAG, "onUserAudioStart: " + userId + " , asl : " + asl + " cid: " + channelId + " type: " + type);

        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.e(TAG, "onUserAudioStart user audio start error,user not joined , uid: " + userId);
                return;
            }
            // The flag is true only for the first start of this audio type. A repeat start clears
            // that type's subscribed flag before userAudioStart runs.
            boolean flag = !rtcUserInfo.hasFlag("Audio_Start_Callback_Flag_" + type);
            if (!flag) {
                rtcUserInfo.markFlag("User_Audio_Start_Subscribed_Flag_" + type, false);
            }

            userAudioStart(userId, type, asl, "onUserAudioStart");
            // userAudioStart runs every time, but callbacks fire only on the first start.
            if (!flag) {
                return;
            }
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            // The main callback takes priority when set. There, type 1 also needs the extended
            // callback, and types other than 0 and 1 produce no callback.
            if (mMainCallback != null) {
                if (type == 0) {
                    mMainCallback.onUserAudioStart(userId);
                } else if (type == 1 && callbackEx != null) {
                    callbackEx.onUserSubStreamAudioStart(userId);
                }
            } else if (mChannelCallback != null) {
                if (type == 0) {
                    mChannelCallback.onUserAudioStart(userId);
                } else if (type == 1) {
                    mChannelCallback.onUserSubStreamAudioStart(userId);
                }
            }
        });
    }
}
