package com.netease.lava.nertc.impl.channel;
import android.util.LongSparseArray;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.impl.live.LiveTaskHelper;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.api.ApiCounter;
import com.netease.lava.nertc.reporter.function.FunctionEvent;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.nertc.sdk.watermark.NERtcCanvasWatermarkConfig;
import com.netease.lava.video.VideoViewActionListener;
import java.util.HashMap;
import java.util.Map;

/**
 * Channel-level implementation of NERtcChannel. It also receives engine, stats and probe callbacks
 * and video view actions for the channel. Remote users are kept in mUserSparseArray, keyed by uid.
 */
public class RtcChannelImpl extends NERtcChannel
        implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver,
                   VideoViewActionListener {
    private String TAG = "RtcChannelImpl";
    private final RtcChannelManager mRtcChannelManager;
    private final PluginManager mPluginManager;
    private final ApiCounter mApiCounter;
    /**
     * Starts at 1. setLocalMediaPriority accepts a call only while mStatus is still 1.
     */
    private volatile int mStatus = 1;
    private volatile int mCallbackStatus;
    /**
     * Starts at -1 and is only written to logs in this file.
     */
    private volatile int oldRole = -1;
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    private final LongSparseArray<RtcUserInfo> mUserSparseArray = new LongSparseArray<>();

    private ILavaRtcEngine mRtcEngine;

    @Override
    public int adjustLoopBackRecordingSignalVolume(int volume) {
        // Volume must be within 0..100 inclusive. An out-of-range value returns 414, the same code
        // as a missing engine.
        if (volume >= 0 && volume <= 100) {
            // The field is copied to a local so the null check and the call use the same reference
            // even if mRtcEngine is cleared in between.
            ILavaRtcEngine rtcEngine = mRtcEngine;
            if (rtcEngine == null) {
                Trace.e(TAG, "adjustLoopBackRecordingSignalVolume failed rtcEngine is null");
                return 414;
            } else {
                return rtcEngine.adjustLoopBackAudio(volume, getChannelId());
            }
        } else {
            return 414;
        }
    }

    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        Trace.i(TAG, "subscribeRemoteVideoStream uid: " + uid + " streamType: " + streamType + " subscribe: " + subscribe);
        // The normalized uid is used for both the lookup and the report. Raw uid is not used after
        // this point.
        long subUid = NERtcImpl.checkUid(uid);
        int ret = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "subscribeRemoteVideoStream ERR_INVALID_OPERATION");
            ret = 30005;
        } else {
            RtcUserInfo userInfo = mUserSparseArray.get(subUid);
            // An unknown uid sets 30105 but falls through, so the call is still reported with that
            // code.
            if (userInfo == null) {
                ret = 30105;
            }
            RtcUserInfo.VideoInfo videoInfo = userInfo == null ? null : getVideoInfo(userInfo, "video-default");
            // low stream uses subscribe profile 1, high stream profile 4
            int subProfile = (streamType == NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow
                    ? 1 : 4);
            // Nothing changes unless the subscribed flag or the profile differs. A repeated
            // identical call returns 0 with no engine call and no function event.
            if (videoInfo != null
                    && (videoInfo.isVideoSubscribed != subscribe || subProfile != videoInfo.subProfile)) {
                // If the remote video has not started, only the flags below are stored and no
                // engine call is made.
                if (videoInfo.isVideoStarted) {
                    if (subscribe) {
                        ret = subscribeVideoInner(userInfo, videoInfo.sourceId, subProfile, true, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    } else {
                        ret = unsubscribeVideoInner(userInfo, videoInfo.sourceId, true, NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    }

                    FunctionEvent.commit(FunctionEvent.FUNCTION_VIDEO_SUB, subscribe,
                            String.valueOf(videoInfo.subProfile), subUid, mPluginManager);
                }
                videoInfo.subProfile = subProfile;
                videoInfo.isVideoSubscribed = subscribe;
                // Records that the stream was unsubscribed by an explicit call rather than by
                // default.
                videoInfo.isVideoManualUnSub = !subscribe;
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", subUid);
        if (subscribe) {
            // streamType is reported only when subscribing. A null streamType is reported as 0.
            map.put("streamType", streamType == null ? 0 : streamType.ordinal());
        }
        map.put("subscribe", subscribe);
        mPluginManager.reportApiEvent("subscribeRemoteVideoStream", ret, map);
        return ret;
    }

    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        Trace.i(TAG, "subscribeRemoteSubStreamVideo uid: " + uid + " subscribe: " + subscribe);
        int ret = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "subscribeRemoteSubStreamVideo ERR_INVALID_OPERATION");
            ret = 30005;
        } else {
            RtcUserInfo userInfo = mUserSparseArray.get(uid);
            if (userInfo == null) {
                ret = 30105;
            }
            RtcUserInfo.VideoInfo videoInfo = userInfo == null ? null : getVideoInfo(userInfo, "screen-share-default");
            // The sub stream keeps its stored subProfile. Only the subscribed flag is compared and
            // changed here.
            if (videoInfo != null && videoInfo.isVideoSubscribed != subscribe) {
                if (videoInfo.isVideoStarted) {
                    if (subscribe) {
                        ret = subscribeVideoInner(userInfo, videoInfo.sourceId, videoInfo.subProfile, true, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                    } else {
                        ret = unsubscribeVideoInner(userInfo, videoInfo.sourceId, true, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                    }
                }
                videoInfo.isVideoSubscribed = subscribe;
                videoInfo.isVideoManualUnSub = !subscribe;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("subscribe", subscribe);
        mPluginManager.reportApiEvent("subscribeRemoteSubStreamVideo", ret, map);
        return ret;
    }

    @Override
    public int setClientRole(int role) {
        Trace.i(TAG, "setClientRole : " + role + " , current Role : " + mRtcLoginParam.getUserRole() + " , old : "
                + oldRole);
        int ret = 0;
        // Setting the current role again is a no-op that returns 0 but is still reported. The 0/1
        // check applies only when the role changes.
        if (mRtcLoginParam.getUserRole() != role) {
            if (role == 1 || role == 0) {
                // The role is stored in the login param before the status check. It is therefore
                // kept even when no engine call is made below.
                mRtcLoginParam.setUserRole(role);
                // role 1 is audience: stop all local publishing
                if (role == 1) {
                    for (int i = 0; i < mUserSelf.audioMap.size(); i++) {
                        RtcUserInfo.AudioInfo audioInfo = mUserSelf.audioMap.valueAt(i);
                        if (audioInfo != null && audioInfo.isAudioStarted) {
                            stopLocalAudioInternal(audioInfo.audioType, "setClientRole");
                        }
                    }
                    RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, "video-default");
                    if (videoInfo.isVideoStarted) {
                        stopLocalVideoInternal("setClientRole", NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                    }
                    videoInfo = getVideoInfo(mUserSelf, "screen-share-default");
                    if (videoInfo.isVideoStarted) {
                        // Only the channel registered as the screen channel stops screen capture.
                        // Any other channel stops just its sub video stream.
                        if (mRtcChannelManager.getScreenChannel() != null && mRtcChannelManager.getScreenChannel() == this) {
                            stopLocalScreenInternal("setClientRole");
                        } else {
                            stopLocalVideoInternal("setClientRole", NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
                        }
                    }
                }
                // Runs for both directions of the role change, after any local audio has been
                // stopped.
                updateAudioRecordFlag();
                if (isValidStatus()) {
                    int code = mRtcEngine.changeUserRole(role, getChannelId());
                    ret = engineCodeToRtcCode(code);
                }
            } else {
                ret = 30003;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("role", role);
        mPluginManager.reportApiEvent("setClientRole", ret, map);
        return ret;
    }

    @Override
    public int getConnectionState() {
        mApiCounter.addCount(ApiCounter.INDEX_getConnectionState);
        // Without an engine this returns 30005. Otherwise it returns the last state delivered by
        // callback, not a fresh query.
        if (mRtcEngine == null) {
            Trace.i(TAG, "getConnectionState: " + 30005);
            return 30005;
        } else {
            Trace.i(TAG, "getConnectionState: " + mCallbackStatus);
            return mCallbackStatus;
        }
    }

    @Override
    public int addLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback callBack) {
        Trace.i(TAG, "addLiveStreamTask taskInfo: " + taskInfo + " callback: " + callBack);
        int code = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "addLiveStreamTask  ERR_INVALID_OPERATION");
            code = 30005;
        } else if (mRtcLoginParam.isP2pMode()) {
            Trace.e(TAG, "addLiveStreamTask  p2p mode");
            code = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "addLiveStreamTask  role error , , current is audience");
            code = 403;
        }
        return LiveTaskHelper.addLiveStreamTask(getRoomServerUrl(), code, getRoomServerToken(), mRtcLoginParam.getRoomID(),
                taskInfo, callBack, mPluginManager);
    }

    @Override
    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback callBack) {
        Trace.i(TAG, "updateLiveStreamTask taskInfo: " + taskInfo + " callback: " + callBack);
        int code = 0;
        if (!isValidStatus()) {
            Trace.e(TAG, "updateLiveStreamTask  ERR_INVALID_OPERATION");
            code = 30005;
        } else if (mRtcLoginParam.isP2pMode()) {
            Trace.e(TAG, "updateLiveStreamTask  p2p mode");
            code = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "updateLiveStreamTask  role error , current is audience ");
            code = 403;
        }
        return LiveTaskHelper.updateLiveStreamTask(getRoomServerUrl(), code, getRoomServerToken(), mRtcLoginParam.getRoomID(),
                taskInfo, callBack, mPluginManager);
    }

    @Override
    public int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callBack) {
        Trace.i(TAG, "removeLiveStreamTask taskId: " + taskId + " callback: " + callBack);
        int code = 0;
        // Unlike add and update, removal does not check isValidStatus.
        if (mRtcLoginParam.isP2pMode()) {
            Trace.e(TAG, "removeLiveStreamTask  p2p mode");
            code = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "removeLiveStreamTask  error , current is audience");
            code = 403;
        }
        return LiveTaskHelper.removeLiveStreamTask(getRoomServerUrl(), code, getRoomServerToken(), mRtcLoginParam.getRoomID(),
                taskId, callBack, mPluginManager);
    }

    @Override
    public int sendSEIMsg(String msg, NERtcVideoStreamType streamType) {
        mApiCounter.addCount(ApiCounter.INDEX_sendSEIMsgWithStreamChannelType);
        // An empty message is rejected with 30003 before the status is checked, so it wins over
        // 30005.
        if (StringUtils.isEmpty(msg)) {
            Trace.e(TAG, "sendSEIMsg ENGINE_ERROR_INVALID_PARAM");
            return 30003;
        } else if (!isValidStatus()) {
            Trace.e(TAG, "sendSEIMsg ERR_INVALID_OPERATION");
            return 30005;
        }
        // Only kNERtcVideoStreamTypeSub sends on the sub stream. Any other value, including null,
        // uses the main stream.
        return mRtcEngine.sendSEIMsg(msg, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub, getChannelId());
    }

    @Override
    public int sendSEIMsg(String msg) {
        mApiCounter.addCount(ApiCounter.INDEX_sendSEIMsg);
        if (StringUtils.isEmpty(msg)) {
            Trace.e(TAG, "sendSEIMsg ENGINE_ERROR_INVALID_PARAM");
            return 30003;
        } else if (!isValidStatus()) {
            Trace.e(TAG, "sendSEIMsg ERR_INVALID_OPERATION");
            return 30005;
        }
        return mRtcEngine.sendSEIMsg(msg, false, getChannelId());
    }

    @Override
    public int setLocalCanvasWatermarkConfigs(NERtcVideoStreamType streamType,
                                              NERtcCanvasWatermarkConfig canvasWatermarkConfig) {
        Trace.i(TAG, "setLocalCanvasWatermarkConfigs streamType: " + streamType + " config: " + canvasWatermarkConfig);
        int code = 0;
        if (mRtcEngine == null) {
            Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed rtcEngine is null");
            code = 30005;
        } else {
            if (canvasWatermarkConfig != null) {
                // At most 10 text and 4 image watermarks are allowed. A null config skips these
                // checks and is passed on to the view.
                if (canvasWatermarkConfig.textWatermarks != null && canvasWatermarkConfig.textWatermarks.length > 10) {
                    Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed textWatermarks len > 10");
                    code = 30003;
                } else if (canvasWatermarkConfig.imageWatermarks != null && canvasWatermarkConfig.imageWatermarks.length > 4) {
                    Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed imageWatermarks len > 4");
                    code = 30003;
                }
            }
        }
        if (code == 0) {
            // Any streamType other than Main, including null, selects the screen-share source.
            RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
            // Watermarks apply only when the renderer is an NERtcVideoView. Any other renderer, or
            // none, yields 30004.
            if (videoInfo.videoRender instanceof NERtcVideoView) {
                ((NERtcVideoView) videoInfo.videoRender).setWatermarkConfig(canvasWatermarkConfig);
            } else {
                code = 30004;
                Trace.e(TAG, "setLocalCanvasWatermarkConfigs failed streamType: " + streamType + " canvas not set!");
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("config", canvasWatermarkConfig != null ? canvasWatermarkConfig.toString() : "null");
        map.put("stream_type", streamType);
        mPluginManager.reportApiEvent("setLocalCanvasWatermarkConfigs", code, map);
        return code;
    }

    @Override
    public int setRemoteCanvasWatermarkConfigs(long uid, NERtcVideoStreamType streamType,
                                               NERtcCanvasWatermarkConfig config) {
        Trace.i(TAG, "setRemoteCanvasWatermarkConfigs uid: " + uid + " streamType: " + streamType + " config: " + config);
        int code = 0;
        if (mRtcEngine == null) {
            Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed rtcEngine is null");
            code = 30005;
        } else {
            if (config != null) {
                // Both limits are checked independently, so an oversized config can log two errors
                // but still returns 30003.
                if (config.textWatermarks != null && config.textWatermarks.length > 10) {
                    Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed textWatermarks len > 10");
                    code = 30003;
                }
                if (config.imageWatermarks != null && config.imageWatermarks.length > 4) {
                    Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed imageWatermarks len > 4");
                    code = 30003;
                }
            }
        }
        if (code == 0) {
            RtcUserInfo.VideoInfo videoInfo = findVideoInfo(uid, parseVideoTypeFromSourceId(streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default"));
            // Returns 30004 both when the uid or stream is unknown and when the renderer is not an
            // NERtcVideoView.
            if (videoInfo != null && videoInfo.videoRender instanceof NERtcVideoView) {
                ((NERtcVideoView) videoInfo.videoRender).setWatermarkConfig(config);
            } else {
                code = 30004;
                Trace.e(TAG, "setRemoteCanvasWatermarkConfigs failed streamType: " + streamType + " canvas not set!");
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("stream_type", streamType);
        map.put("config", config != null ? config.toString() : "null");
        mPluginManager.reportApiEvent("setRemoteCanvasWatermarkConfigs", code, map);
        return code;
    }

    @Override
    public int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        Trace.i(TAG, "takeLocalSnapshot streamType: " + streamType + " callback: " + callback);
        if (mRtcEngine == null) {
            Trace.e(TAG, "takeLocalSnapshot failed rtcEngine is null");
            return 30005;
        }
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        // A running preview is enough for a snapshot even if the stream has not been started.
        boolean needStartVideo = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain && mUserSelf.isVideoPreview;
        needStartVideo |= streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeSub && mUserSelf.isSubVideoPreview;
        if (!needStartVideo && !videoInfo.isVideoStarted) {
            Trace.e(TAG, "takeLocalSnapshot video not started!");
            return 30005;
        }
        // The local snapshot passes 0 for both uid and channel. The callback is flagged as local.
        mRtcEngine.takeSnapshot(0L, videoInfo.sourceId,
                (buffer, width, height, format) -> snapshot(buffer, width, height, format, callback, true), 0L);
        return 0;
    }

    @Override
    public int takeRemoteSnapshot(long uid, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        Trace.i(TAG, "takeRemoteSnapshot uid: " + uid + " streamType: " + streamType + " callback: " + callback);
        if (mRtcEngine == null) {
            Trace.e(TAG, "takeRemoteSnapshot failed rtcEngine is null");
            return 30005;
        }
        RtcUserInfo.VideoInfo videoInfo = findVideoInfo(uid, parseVideoTypeFromSourceId(streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default"));
        // Remote snapshots need the stream to have started. An unknown uid and a stopped stream
        // both return 30005.
        if (videoInfo != null && videoInfo.isVideoStarted) {
            mRtcEngine.takeSnapshot(uid, videoInfo.sourceId,
                    (buffer, width, height, format) -> snapshot(buffer, width, height, format, callback, false), getChannelId());
            return 0;
        } else {
            Trace.e(TAG, "takeRemoteSnapshot video not started!");
            return 30005;
        }
    }

    @Override
    public int setLocalMediaPriority(int priority, boolean isPreemptive) {
        Trace.i(TAG, "setLocalMediaPriority , priority : " + priority + ", isPreemptive: " + isPreemptive);
        int code = 0;
        if (mStatus != 1) {
            code = 30005;
            Trace.e(TAG, "setLocalMediaPriority , illegal status : " + mStatus);
        } else if (priority != 50 && priority != 100) {
            code = 30003;
            Trace.e(TAG, "setLocalMediaPriority , invalid param : " + priority);
        } else {
            mRtcLoginParam.setMediaPriority(priority);
            mRtcLoginParam.setPreemptiveMode(isPreemptive);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("priority", priority);
        map.put("preemptive", isPreemptive);
        mPluginManager.reportApiEvent("setLocalMediaPriority", code, map);

        return code;
    }
}
