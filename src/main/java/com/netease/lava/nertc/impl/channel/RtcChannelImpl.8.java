package com.netease.lava.nertc.impl.channel;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.Trace;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.reporter.network.FirstPacketDecodeEvent;
import com.netease.lava.nertc.reporter.network.FirstPacketRecvEvent;
import com.netease.lava.nertc.reporter.network.FirstRecvVideoFrameCompleteEvent;
import com.netease.lava.nertc.reporter.network.FirstVideoToRenderEvent;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;

/**
 * Channel implementation that receives engine callbacks about remote users' audio and video,
 * disconnects and first-frame events, and forwards them to the registered callbacks on the UI thread.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver,
        ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {

    private String TAG = "RtcChannelImpl";

    private final PluginManager mPluginManager;
    /**
     * Read inside the UI-thread runnable in onDisconnect. It is volatile so that writes made from
     * other threads are visible there.
     */
    private volatile int mStatus = 1;
    /**
     * When true, a later disconnect with a non-zero reason is turned into a channel leave instead
     * of a reconnect.
     */
    private boolean mUserLeaveOnP2P = false;
    private NERtcCallback mMainCallback;
    private NERtcChannelCallback mChannelCallback;
    /**
     * Remote users keyed by user id. In these handlers it is only read inside postOnUI runnables.
     * LongSparseArray has no locking of its own.
     */
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();

    private RtcConfigParam mConfigParam;

    @Override
    public void onUserAudioStop(long userId, long cid, int audioType) {
        Trace.i(TAG, "onUserAudioStop: " + userId + " cid: " + cid+" type: "+audioType);

        postOnUI(() -> {
            // A stop for a user not in the map is logged and ignored, and no callback fires.
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.w(TAG, "onUserAudioStop , but not found user: " + userId);
                return;
            }
            RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, audioType);
            audioInfo.isAudioStarted = false;
            audioInfo.aslEnable = false;
            // Clearing both flags for this audioType lets the next audio start for the same type
            // be handled as a first start.
            rtcUserInfo.markFlag("User_Audio_Start_Subscribed_Flag_" + audioType, false);
            rtcUserInfo.markFlag("Audio_Start_Callback_Flag_" + audioType, false);

            NERtcCallbackEx mainCallbackEx = getMainCallbackEx();

            // When a main callback is set, it takes precedence and the channel callback is never
            // used. A sub-stream stop (type 1) is then dropped if the main callback is not an
            // NERtcCallbackEx. Types other than 0 and 1 notify nobody.
            if (mMainCallback != null) {
                if (audioType == 0) {
                    mMainCallback.onUserAudioStop(userId);
                } else if (audioType == 1) {
                    if (mainCallbackEx != null) {
                        mainCallbackEx.onUserSubStreamAudioStop(userId);
                    }
                }

            } else if (mChannelCallback != null) {
                if (audioType == 0) {
                    mChannelCallback.onUserAudioStop(userId);
                } else if (audioType == 1) {
                    mChannelCallback.onUserSubStreamAudioStop(userId);
                }
            }
        });
    }

    @Override
    public void onUserVideoStart(long uid, String videoSource, int maxProfile, long cid) {
        Trace.i(TAG, "onUserVideoStart userID: " + uid + " sourceID: " + videoSource + " maxProfile: " + maxProfile + " cid: " + cid);
        postOnUI(() -> {
            // An exception here is logged by its message and swallowed, so a failure does not
            // escape the posted runnable onto the UI thread.
            try {
                RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
                if (rtcUserInfo == null) {
                    Trace.e(TAG, "onUserVideoStart error,user not joined");
                    return;
                }

                // A source that already had its start callback is being restarted. Its subscribed
                // flag is cleared first, so userVideoStart subscribes again, but the app is not
                // told a second time.
                boolean lastCallbackFlag = rtcUserInfo.hasFlag("User_Video_Start_Callback_Flag_"+videoSource);

                if (lastCallbackFlag) {
                    rtcUserInfo.markFlag("User_Video_Start_Subscribed_Flag_" + videoSource, false);
                }

                userVideoStart(uid, videoSource, maxProfile, "onUserVideoStart");
                if (lastCallbackFlag){
                    Trace.i(TAG, "onUserVideoStart: " + uid + " has already in cache so do not callback");
                    return;
                }

                rtcUserInfo.markFlag("User_Video_Start_Callback_Flag_"+videoSource, true);

                // Screen share goes to the extended callback when there is one, otherwise to the
                // channel callback. Camera video goes to the main callback only when this is the
                // main channel.
                if ("screen-share-default".equals(videoSource)) {
                    NERtcCallbackEx callbackEx = getMainCallbackEx();
                    if (callbackEx != null) {
                        callbackEx.onUserSubStreamVideoStart(uid, maxProfile);
                    } else if (mChannelCallback != null) {
                        mChannelCallback.onUserSubStreamVideoStart(uid, maxProfile);
                    }
                } else {
                    if (isMainChannel()) {
                        // This call has no null check of its own and relies on isMainChannel.
                        mMainCallback.onUserVideoStart(uid, maxProfile);
                    } else if (mChannelCallback != null) {

                        mChannelCallback.onUserVideoStart(uid, maxProfile);
                    }
                }

            } catch (Exception e) {
                Trace.e(TAG, "onUserVideoStart failed: " + e.getMessage());
            }

        });
    }

    @Override
    public void onUserVideoStop(long userId, String videoSource, long cid) {
        Trace.i(TAG, "onUserVideoStop userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {

            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.e(TAG, "onUserVideoStop error,user not joined");
                return;
            }

            boolean isScreen = "screen-share-default".equals(videoSource);

            // Both per-source flags are reset here, so the next onUserVideoStart for this source
            // subscribes again and fires its callback again.
            rtcUserInfo.markFlag("User_Video_Start_Callback_Flag_"+videoSource, false);
            rtcUserInfo.markFlag("User_Video_Start_Subscribed_Flag_"+videoSource, false);
            // Any source other than "screen-share-default" is stored in the "video-default" slot.
            getVideoInfo(rtcUserInfo, isScreen ? "screen-share-default" : "video-default").videoStopped();

            if (isScreen) {
                NERtcCallbackEx callbackEx = getMainCallbackEx();
                if (callbackEx != null) {
                    callbackEx.onUserSubStreamVideoStop(userId);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserSubStreamVideoStop(userId);
                }
            } else {
                if (isMainChannel()) {
                    mMainCallback.onUserVideoStop(userId);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onUserVideoStop(userId);
                }
            }
        });
    }

    @Override
    public void onUserVideoProfileUpdate(long userId, String videoSource, int maxProfile, long cid) {
        Trace.i(TAG, "onUserVideoProfileUpdate userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.e(TAG, "onUserVideoProfileUpdate error,user not joined");
                return;
            }
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, "screen-share-default".equals(videoSource) ? "screen-share-default" : "video-default");
            // The cached profile is overwritten either way, but the app hears about it only when
            // the value changed. Only the main extended callback is notified; the channel callback
            // never is.
            boolean profileChange = videoInfo.maxProfile != maxProfile;
            videoInfo.maxProfile = maxProfile;
            if (profileChange) {
                NERtcCallbackEx callbackEx = getMainCallbackEx();
                if (callbackEx != null) {
                    callbackEx.onUserVideoProfileUpdate(userId, maxProfile);
                }
            } else {
                Trace.i(TAG, "onUserVideoProfileUpdate: " + userId + " has already in cache so do not callback");
            }

        });
    }

    @Override
    public void onUserAudioMute(long uid, long cid, int audioType) {
        Trace.i(TAG, "onUserAudioMute userID: " + uid + " type: " + audioType + " cid: " + cid);
        postOnUI(() -> {
            // Mute state for unknown users is ignored without a log entry.
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
            if (rtcUserInfo == null) {
                return;
            }
            RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, audioType);
            audioInfo.isAudioMuted = true;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            // Only audioType 1 is treated as the sub stream. Every other value, 0 included, is
            // reported as main-stream audio.
            if (callbackEx != null) {
                if (audioType == 1) {
                    callbackEx.onUserSubStreamAudioMute(uid, true);
                }else {
                    callbackEx.onUserAudioMute(uid, true);
                }
            } else if (mChannelCallback != null) {

                if (audioType == 1) {
                    mChannelCallback.onUserSubStreamAudioMute(uid, true);
                }else {
                    mChannelCallback.onUserAudioMute(uid, true);
                }

            }
        });
    }

    @Override
    public void onUserAudioUnMute(long uid, long cid, int audioType) {
        Trace.i(TAG, "onUserAudioUnMute userID: " + uid + " cid: " + cid+" type: "+audioType);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(uid);
            if (rtcUserInfo == null) {
                return;
            }
            RtcUserInfo.AudioInfo audioInfo = getAudioInfo(rtcUserInfo, audioType);
            audioInfo.isAudioMuted = false;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (callbackEx != null) {
                if (audioType == 1) {
                    callbackEx.onUserSubStreamAudioMute(uid, false);
                }else {
                    callbackEx.onUserAudioMute(uid, false);
                }
            } else if (mChannelCallback != null) {
                if (audioType == 1) {
                    mChannelCallback.onUserSubStreamAudioMute(uid, false);
                }else {
                    mChannelCallback.onUserAudioMute(uid, false);
                }

            }
        });
    }

    @Override
    public void onUserVideoMute(long userId, String videoSource, long cid) {
        Trace.i(TAG, "onUserVideoMute userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.w(TAG, "onUserVideoMute but user not found , userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
                return;
            }
            boolean isScreen = "screen-share-default".equals(videoSource);
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, isScreen ? "screen-share-default" : "video-default");
            videoInfo.isVideoMuted = true;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (isScreen) {
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, true);
                }else if (mChannelCallback!= null){
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, true);
                }
            } else {
                // A main-stream video mute is sent twice: once through the untyped overload and
                // once with kNERtcVideoStreamTypeMain. Listeners implementing both see two calls.
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(userId, true);
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, true);

                } else if (mChannelCallback != null) {

                    mChannelCallback.onUserVideoMute(userId, true);
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, true);
                }
            }
        });
    }

    @Override
    public void onUserVideoUnMute(long userId, String videoSource, long cid) {
        Trace.i(TAG, "onUserVideoUnMute userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
        postOnUI(() -> {
            RtcUserInfo rtcUserInfo = mUserSparseArray.get(userId);
            if (rtcUserInfo == null) {
                Trace.w(TAG, "onUserVideoUnMute but user not found , userID: " + userId + " sourceID: " + videoSource + " cid: " + cid);
                return;
            }

            boolean isScreen = "screen-share-default".equals(videoSource);
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(rtcUserInfo, isScreen ? "screen-share-default" : "video-default");
            videoInfo.isVideoMuted = false;

            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (isScreen) {
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, false);
                }else if (mChannelCallback!= null){
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, userId, false);
                }
            } else {

                // As in onUserVideoMute, the main stream gets both the untyped and the typed
                // callback.
                if (callbackEx != null) {
                    callbackEx.onUserVideoMute(userId, false);
                    callbackEx.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, false);

                } else if (mChannelCallback != null) {

                    mChannelCallback.onUserVideoMute(userId, false);
                    mChannelCallback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, userId, false);
                }
            }
        });
    }

    @Override
    public void onDisconnect(int reason, long cid) {

        // mUserLeaveOnP2P is logged here because it decides the leave branch below.
        Trace.i(TAG, "onDisconnect reason: " + reason
                + " remoteUserLeaveOnP2P: "
                + mUserLeaveOnP2P + " cid: " + cid);
        FunctionEvent.commit(FunctionEvent.FUNCTION_ON_DISCONNECT, true, String.valueOf(reason),
                mPluginManager);
        // During a last-mile probe a disconnect only fails the probe. Nothing is posted to the UI
        // and no reconnect starts. The function event above is committed either way.
        if (isLastmileProbeTesting()) {
            Trace.w(TAG, "onDisconnect: not needed to reconnect when last-mile probe testing!");
            onLastmileProbeFailed();
            return;
        }
        postOnUI(() -> {
            // Remote video is stopped for every reason, including 0, before the reason is
            // examined.
            stopVideoForReconnect();
            // Once the remote side has left a P2P session, any non-zero reason ends the session
            // with leave code 30207 instead of a reconnect.
            if (mUserLeaveOnP2P &&
                    (reason != 0)) {
                Trace.i(TAG, "received onDisconnect reason: "
                        + reason
                        + " but first received onUserLeave so call onLeaveChannel "
                        + "LOCAL_ERROR_CHANNEL_CLOSED");
                dealLeaveRoom(30207,true, true);
            } else if (reason == -204 ||
                    reason == -205) {
                // When server retries are used up, the disconnect is reported to the app instead
                // of retrying again.
                if (isServerRetryUseUp()) {
                    Trace.i(TAG, "reconnect server use up , so call disconnect");
                    callOnDisconnect(engineCodeToRtcCode(reason));
                } else if (mStatus == 3) {
                    Trace.w(TAG, "onDisconnect start to reConnect ");
                    postReconnectRunnable(engineCodeToRtcCode(reason));
                    if (reason == -204) {
                        postConnectStateChange(4, 8);
                    } else {
                        postConnectStateChange(4, 9);
                    }
                } else {
                    Trace.w(TAG, "onDisconnect but status not joined so ignore");
                }
            } else if (reason == 0) {
                Trace.i(TAG, "onDisconnect reason: " + reason + " so ignore");
            } else if (reason == -209) {
                if (mMainCallback != null) {
                    Trace.i(TAG, "call onDisconnect reason: " + reason);
                    mMainCallback.onDisconnect(engineCodeToRtcCode(reason));
                } else if (mChannelCallback != null) {
                    Trace.i(TAG, "call onDisconnect reason: " + reason);
                    mChannelCallback.onDisconnect(engineCodeToRtcCode(reason));
                }
            } else {
                Trace.i(TAG, "onDisconnect reason: " + reason + " so call mCallback.onDisconnect");
                callOnDisconnect(engineCodeToRtcCode(reason));
            }
        });
    }

    /**
     * Only logged; sync completion changes no state and notifies no callback.
     */
    @Override
    public void onSyncFinished(int dataType, long cid) {
        Trace.i(TAG, "onSyncFinished type: " + dataType + " cid: " + cid);

    }

    @Override
    public void onFirstAudioDataReceived(long uid, long cid, long netTimestamp) {
        Trace.i(TAG, "onFirstAudioDataReceived userID: " + uid + " cid: " + cid);

        // The statistics event is committed on the calling thread before the app callback is
        // posted, so it is recorded even if the posted work runs later.
        FirstPacketRecvEvent.commit(0, uid, netTimestamp, mPluginManager);

        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (callbackEx != null) {
                callbackEx.onFirstAudioDataReceived(uid);
            } else if (mChannelCallback != null) {

                mChannelCallback.onFirstAudioDataReceived(uid);
            }
        });
    }

    @Override
    public void onFirstVideoDataReceived(long uid, String videoSource, long cid) {
        Trace.i(TAG, "onFirstVideoDataReceived userID: " + uid + " sourceID: " + videoSource + ", streamType: " + changeVideoSource(getVideoStreamType(videoSource)) + " cid: " + cid);
        FirstPacketRecvEvent.commit(1, uid,videoSource,changeVideoSource(getVideoStreamType(videoSource)), mPluginManager);
        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if ("screen-share-default".equals(videoSource)) {
                if (callbackEx != null) {
                    callbackEx.onFirstVideoDataReceived(getVideoStreamType(videoSource), uid);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onFirstVideoDataReceived(getVideoStreamType(videoSource), uid);
                }
            } else {

                // Camera video triggers both the untyped first-data callback and the typed one
                // with kNERtcVideoStreamTypeMain.
                if (callbackEx != null) {
                    callbackEx.onFirstVideoDataReceived(uid);
                    callbackEx.onFirstVideoDataReceived(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid);
                } else if (mChannelCallback != null) {
                    mChannelCallback.onFirstVideoDataReceived(uid);
                    mChannelCallback.onFirstVideoDataReceived(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid);
                }
            }
        });
    }

    @Override
    public void onFirstAudioFrameDecoded(long uid, long netTimestamp, long netRecvTimestamp,
                                         long cid) {
        Trace.i(TAG, "onFirstAudioFrameDecoded userID: " + uid + " timeMs: " + netTimestamp + " elapsedTime: " + netRecvTimestamp + " cid: " + cid);
        // The decode time is shifted by the plugin manager's time offset: netTimestamp 1000 with
        // an offset of 50 is reported as 1050. mConfigParam must be non-null at this point.
        FirstPacketDecodeEvent.commit(0,netTimestamp + mPluginManager.getEventDiffTimeMS(),uid,netRecvTimestamp,mConfigParam.isAutoSubscribeAudio,mPluginManager);
        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if (callbackEx != null) {
                callbackEx.onFirstAudioFrameDecoded(uid);
            } else if (mChannelCallback != null) {

                mChannelCallback.onFirstAudioFrameDecoded(uid);
            }
        });
    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, String videoSource, long netTimestamp, int width,
                                         int height, long netRecvTimestamp, long cid) {
        Trace.i(TAG, "onFirstVideoFrameDecoded userID: " + uid + " sourceID: " + videoSource + ", streamType: " + changeVideoSource(getVideoStreamType(videoSource)) + " timeMs: " + netTimestamp + " width: " + width + " height: " + height + " elapsedTime: " + netRecvTimestamp + " cid: " + cid);
        // Video decode events always pass false where the audio path passes isAutoSubscribeAudio.
        FirstPacketDecodeEvent.commit(1,netTimestamp + mPluginManager.getEventDiffTimeMS(),uid,videoSource,changeVideoSource(getVideoStreamType(videoSource)),netRecvTimestamp,false, mPluginManager);
        postOnUI(() -> {
            NERtcCallbackEx callbackEx = getMainCallbackEx();
            if ("screen-share-default".equals(videoSource)) {

                if (callbackEx != null) {
                    callbackEx.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, uid, width, height);
                } else if (mChannelCallback != null) {

                    mChannelCallback.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, uid, width, height);
                }
            } else {

                // As with first data, camera video produces both the untyped and the
                // kNERtcVideoStreamTypeMain decode callbacks.
                if (callbackEx != null) {
                    callbackEx.onFirstVideoFrameDecoded(uid, width, height);
                    callbackEx.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid, width, height);
                } else if (mChannelCallback != null) {

                    mChannelCallback.onFirstVideoFrameDecoded(uid, width, height);
                    mChannelCallback.onFirstVideoFrameDecoded(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, uid, width, height);
                }
            }

        });
    }

    @Override
    public void onFirstVideoCompleteFrameReceived(long uid, String videoSource, long timeMs, long cid){
        Trace.i(TAG, "onFirstVideoCompleteFrameReceived userID: " + uid + " sourceID: " + videoSource + " timeMs: " +timeMs+"cid: "+cid);
        // Only reported as an event; no app callback is raised for this one.
        mPluginManager.reportEvent(new FirstRecvVideoFrameCompleteEvent(uid,videoSource,changeVideoSource(getVideoStreamType(videoSource))));
    }

    @Override
    public void onFirstVideoFrameToRender(long uid, String videoSource, long timeMs, long nativeTimeMs, long cid){
        Trace.i(TAG, "onFirstVideoFrameToRender userID: " + uid + " sourceID: " + videoSource + " timeMs: " +timeMs+"elapsedTime: "+nativeTimeMs+"cid: "+cid);
        // Only reported as an event, with the native elapsed time; the app receives no callback.
        mPluginManager.reportEvent(new FirstVideoToRenderEvent(uid,videoSource,nativeTimeMs,changeVideoSource(getVideoStreamType(videoSource))));
    }

}
