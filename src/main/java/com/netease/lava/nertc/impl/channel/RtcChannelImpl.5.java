package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.api.model.RTCMediaRelayParam;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.interact.RtcServerConfigParser;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.custom.UserCustomEvent;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.video.VideoViewActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {
    private NERtcChannelCallback mChannelCallback;

    private String TAG = RtcChannelImpl.class.getSimpleName();

    /**
     * Volatile because it is read from caller threads and the room thread; 1 is the status
     * required before joining and 3 the one the relay calls require as joined.
     */
    private volatile int mStatus = 1;

    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();

    /**
     * One list is shared by start, update and stop, and holds only destinations whose channel info
     * resolved.
     */
    ArrayList<RTCMediaRelayParam> mMediaRelayInfo = new ArrayList<RTCMediaRelayParam>();

    private ILavaRtcEngine mRtcEngine;

    private final PluginManager mPluginManager;

    private CancelableTask startMediaRelayTask;

    private CancelableTask updateMediaRelayTask;

    @Override
    public int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        Trace.i(TAG, "startChannelMediaRelay");
        // 0 only means the task was queued; the relay outcome arrives later through the media
        // relay callbacks.
        int result = 0;
        final Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> mDstConfig = configuration.getDstMediaInfo();

        // getDstMediaInfo() must not return null, and the map is read again on the room thread and
        // for the report below.
        if (mDstConfig.isEmpty()) {
            Trace.e(TAG, "startChannelMediaRelay error: getDstMediaInfo is empty");
            result = 30003;
        } else if (mStatus != 3) {
            Trace.e(TAG, "startChannelMediaRelay error: statue illegal! not join room");
            result = 30005;
        } else if (null == mRtcEngine) {
            Trace.e(TAG, "startChannelMediaRelay error: engine is null");
            result = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "startChannelMediaRelay error: role is audience");
            result = 30005;
        } else {
            // The shared list is cleared here on the caller's thread, but filled later by the task
            // on the room thread; stop and update clear the same list.
            mMediaRelayInfo.clear();
            // Each call replaces the stored task reference with the newly posted one.
            startMediaRelayTask = new CancelableTask("startChannelMediaRelay") {
                @Override
                public void action() {
                    // The "started" notice (state 1, event 1, code 0) carries this channel's own
                    // room name and is posted before any per-destination request runs. The main
                    // extended callback takes priority; the channel callback is used only when it
                    // is absent, so only one of them is notified.
                    postOnUI(() -> {
                        NERtcCallbackEx ex = getMainCallbackEx();
                        if (ex != null) {
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        } else if (mChannelCallback != null) {
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        }
                    });
                    for (String key : mDstConfig.keySet()) {
                        // 414 stays the code when the destination is null or has an empty channel
                        // name, since no request is made for it; 408 means no response, 500 a
                        // non-200 reply, otherwise the parser supplies the code.
                        int code = 414;
                        RtcServerConfigParser parser2 = null;
                        NERtcMediaRelayParam.ChannelMediaRelayInfo singleDst = mDstConfig.get(key);
                        if (singleDst == null) {
                            Trace.w(TAG, "startChannelMediaRelay singleDst is null");
                        } else if (TextUtils.isEmpty(singleDst.getChannelName())) {
                            Trace.w(TAG, "startChannelMediaRelay singleDst channelName is null");
                        } else {
                            // The response is returned directly, so destinations are fetched one
                            // after another on the room thread. The uid passed here is the same
                            // one used for the relay param below.
                            final HttpStackResponse response = getChannelInfo(singleDst.getChannelToken(), singleDst.getChannelName(), GlobalRef.tryGetLocalUid(singleDst.getChannelUid()), false, 1);
                            Trace.i(TAG, "startChannelMediaRelay get response: " + response);
                            if (null == response) {
                                Trace.e(TAG, "startChannelMediaRelay request error response is null ");
                                code = 408;
                            } else if (response.code != 200) {
                                Trace.e(TAG, "startChannelMediaRelay request error http failed -> " + response.code);
                                code = 500;
                            } else {
                                parser2 = parserChannelInfo(response);
                                code = parseConfigCode(parser2);
                            }
                        }
                        // Cancellation is checked after each destination's lookup and before its
                        // result is reported, so a cancelled task sends no failure callback, adds
                        // nothing to the list and never reaches the engine.
                        if (isCanceled()) {
                            Trace.w(TAG, "startChannelMediaRelay, cancel task");
                            return;
                        }
                        // A failed destination gets state 3 and event 100 with its own code, and
                        // the loop goes on to the next one, so the engine call below covers only
                        // the destinations that resolved.
                        if (parser2 == null || code != 0) {
                            // Copy into a local that is never reassigned so the lambda can capture
                            // it; code itself is reassigned above and cannot be captured.
                            int errCode = code;
                            postOnUI(() -> {
                                NERtcCallbackEx ex = getMainCallbackEx();
                                if (ex != null) {
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                } else if (mChannelCallback != null) {
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "startChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                }
                            });
                        } else {
                            RTCMediaRelayParam mediaRelayParam = new RTCMediaRelayParam();
                            // Room ID and token come from the server's reply, while the room name
                            // is the caller's channel name.
                            mediaRelayParam.setRoomID(parser2.getConfig().channel);
                            mediaRelayParam.setRoomName(singleDst.getChannelName());
                            mediaRelayParam.setToken(parser2.getConfig().token);
                            mediaRelayParam.setUserID(GlobalRef.tryGetLocalUid(singleDst.getChannelUid()));
                            mMediaRelayInfo.add(mediaRelayParam);
                        }
                    }
                    if (isCanceled()) {
                        Trace.w(TAG, "start media relay get channel info success , but task cancel");
                        return;
                    }
                    int ret = mRtcEngine.startMediaRelay(mMediaRelayInfo, getChannelId());
                    if (ret != 0) {
                        Trace.e(TAG, "mRtcEngine.startMediaRelay failed :" + ret);
                    }
                }
            };
            postOnRoomThread(startMediaRelayTask);
        }

        // The API event is reported for every call, including rejected ones, with the map keys
        // joined by spaces, e.g. keys "a" and "b" give "a b " with a trailing space.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String cnames = "";
        for (String key : mDstConfig.keySet()) {
            cnames += key;
            cnames += " ";
        }
        params.put("cnames", cnames);
        mPluginManager.reportApiEvent("startChannelMediaRelay", result, params);
        return result;
    }

    @Override
    public int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        Trace.i(TAG, "updateChannelMediaRelay");
        int result = 0;
        final Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> dstMediaInfo = configuration.getDstMediaInfo();

        if (dstMediaInfo.isEmpty()) {
            Trace.e(TAG, "updateChannelMediaRelay error: getDstMediaInfo is empty");
            result = 30003;
        } else if (mStatus != 3) {
            Trace.e(TAG, "updateChannelMediaRelay error: statue illegal!");
            result = 30005;
        } else if (null == mRtcEngine) {
            Trace.e(TAG, "updateChannelMediaRelay error: engine is null");
            result = 30005;
        } else if (isAudience()) {
            Trace.e(TAG, "updateChannelMediaRelay error: role is audience");
            result = 30005;
        } else {
            mMediaRelayInfo.clear();
            // Same flow as startChannelMediaRelay, but the list is finally handed to
            // updateMediaRelay.
            updateMediaRelayTask = new CancelableTask("updateChannelMediaRelay") {
                @Override
                public void action() {
                    postOnUI(() -> {
                        NERtcCallbackEx ex = getMainCallbackEx();
                        if (ex != null) {
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            ex.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        } else if (mChannelCallback != null) {
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 1 channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayStatesChange(1, mRtcLoginParam.getRoomName());
                            Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 1 code: " + 0 + " channelName: " + mRtcLoginParam.getRoomName());
                            mChannelCallback.onMediaRelayReceiveEvent(1, 0, mRtcLoginParam.getRoomName());
                        }
                    });
                    for (String key : dstMediaInfo.keySet()) {
                        int code = 414;
                        RtcServerConfigParser parser2 = null;
                        NERtcMediaRelayParam.ChannelMediaRelayInfo singleDst = dstMediaInfo.get(key);
                        if (singleDst == null) {
                            Trace.w(TAG, "updateChannelMediaRelay singleDst is null");
                        } else if (TextUtils.isEmpty(singleDst.getChannelName())) {
                            Trace.w(TAG, "updateChannelMediaRelay singleDst channelName is null");
                        } else {
                            // The uid passed here is the same one set as the relay param's user ID
                            // below.
                            final HttpStackResponse response = getChannelInfo(singleDst.getChannelToken(), singleDst.getChannelName(), GlobalRef.tryGetLocalUid(singleDst.getChannelUid()), false, 1);
                            Trace.i(TAG, "updateChannelMediaRelay get response: " + response);
                            if (null == response) {
                                Trace.e(TAG, "updateChannelMediaRelay request error response is null ");
                                code = 408;
                            } else if (response.code != 200) {
                                Trace.e(TAG, "updateChannelMediaRelay request error http failed -> " + response.code);
                                code = 500;
                            } else {
                                parser2 = parserChannelInfo(response);
                                code = parseConfigCode(parser2);
                            }
                        }
                        // As in start, a cancelled task stops here without a failure callback or
                        // an engine call.
                        if (isCanceled()) {
                            Trace.w(TAG, "updateChannelMediaRelay, cancel task");
                            return;
                        }
                        if (parser2 == null || code != 0) {
                            // Copy into a local that is never reassigned so the lambda can capture
                            // it.
                            int errCode = code;
                            postOnUI(() -> {
                                NERtcCallbackEx ex = getMainCallbackEx();
                                if (ex != null) {
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    ex.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                } else if (mChannelCallback != null) {
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayStatesChange state: 3 channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayStatesChange(3, singleDst.getChannelName());
                                    Trace.i(TAG, "updateChannelMediaRelay call onMediaRelayReceiveEvent event: 100 code: " + errCode + " channelName: " + singleDst.getChannelName());
                                    mChannelCallback.onMediaRelayReceiveEvent(100, errCode, singleDst.getChannelName());
                                }
                            });
                        } else {
                            RTCMediaRelayParam mediaRelayParam = new RTCMediaRelayParam();
                            mediaRelayParam.setRoomID(parser2.getConfig().channel);
                            mediaRelayParam.setRoomName(singleDst.getChannelName());
                            mediaRelayParam.setToken(parser2.getConfig().token);
                            mediaRelayParam.setUserID(GlobalRef.tryGetLocalUid(singleDst.getChannelUid()));
                            mMediaRelayInfo.add(mediaRelayParam);
                        }
                    }
                    if (isCanceled()) {
                        Trace.w(TAG, "update media relay get channel info success , but task cancel");
                        return;
                    }
                    int ret = mRtcEngine.updateMediaRelay(mMediaRelayInfo, getChannelId());
                    if (ret != 0) {
                        Trace.e(TAG, "updateMediaRelay failed: " + ret);
                    }
                }
            };
            postOnRoomThread(updateMediaRelayTask);
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        String cnames = "";
        for (String key : dstMediaInfo.keySet()) {
            cnames += key;
            cnames += " ";
        }
        params.put("cnames", cnames);
        mPluginManager.reportApiEvent("updateChannelMediaRelay", result, params);
        return result;
    }

    @Override
    public int stopChannelMediaRelay() {
        Trace.i(TAG, "stopChannelMediaRelay");
        int ret = 0;

        // Stop is only allowed while joined (status 3); otherwise nothing is cleared and the
        // engine is not called.
        if (mStatus != 3) {
            Trace.e(TAG, "stopChannelMediaRelay error: statue illegal!");
            ret = 30101;
            mPluginManager.reportApiEvent("stopChannelMediaRelay", 30110, null);
            return ret;
        }
        // Clearing the list before the engine call leaves it empty whether or not the engine stop
        // succeeds.
        mMediaRelayInfo.clear();
        ret = engineCodeToRtcCode(mRtcEngine.stopMediaRelay(getChannelId()));
        if (ret != 0) {
            Trace.e(TAG, "stopChannelMediaRelay failed: " + ret);
        }
        mPluginManager.reportApiEvent("stopChannelMediaRelay", ret, null);
        return ret;
    }

    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        int ret = 0;
        // Status is checked before the arguments, so a bad volume or uid while not in a valid
        // status reports 30005, not 30003.
        if (!isValidStatus()) {
            ret = 30005;
        } else if (volume < 0
                || volume > 100
                || uid < 0) {
            ret = 30003;
        } else {
            ret = engineCodeToRtcCode(mRtcEngine.adjustUserPlaybackSignalVolume(uid, volume, getChannelId()));
        }

        if (ret != 0) {
            Trace.e(TAG, "adjustUserPlaybackSignalVolume error , status " + mStatus
                    + "cid: " + getChannelId() + ", uid: " + uid + " , volume: " + volume + ", ret : " + ret);
        } else {
            Trace.i(TAG, "adjustUserPlaybackSignalVolume cid: " + getChannelId()
                    + ", uid: " + uid + " , volume: " + volume);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("volume", volume);
        mPluginManager.reportApiEvent("adjustUserPlaybackSignalVolume", ret, params);
        return ret;
    }

    @Override
    public int reportCustomEvent(String eventName, String customIdentify, HashMap<String, Object> param) {
        // An empty event name returns 30003 without reporting an API event.
        if (TextUtils.isEmpty(eventName)) {
            return 30003;
        }
        long ret = mPluginManager.reportEvent(new UserCustomEvent(eventName, customIdentify, param));

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("eventName", eventName);
        params.put("customIdentify", customIdentify);
        // param must be non-null here, since toString() is called on it directly.
        params.put("param", param.toString());
        // Any positive result from reportEvent maps to 0, and zero or negative maps to -1.
        mPluginManager.reportApiEvent("reportCustomEvent", ret > 0 ? 0 : -1, params);
        return ret > 0 ? 0 : -1;
    }

    // Fallback options are only accepted before joining the channel.
    @Override
    public int setLocalPublishFallbackOption(int option) {
        int ret;
        // Publish fallback accepts only 0 or 2; the option is checked before status, so an invalid
        // value yields 30003 even after joining.
        if (option != 0
                && option != 2) {
            ret = 30003;
        } else if (mStatus != 1) {
            ret = 30005;
            Trace.w(TAG, "setLocalPublishFallbackOption error, option: " + option);
        } else {
            Trace.i(TAG, "setLocalPublishFallbackOption , option: " + option);
            // The option is only stored in the login parameters here; nothing is sent to the
            // engine.
            mRtcLoginParam.setPublishFallbackOption(option);
            ret = 0;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("option", option);
        mPluginManager.reportApiEvent("setLocalPublishFallbackOption", ret, params);
        return ret;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        int ret;
        // Subscribe fallback accepts only 1 or 2, unlike the publish option; validation again
        // comes before the status check.
        if (option != 1
                && option != 2) {
            ret = 30003;
        } else if (mStatus != 1) {
            ret = 30005;
            Trace.w(TAG, "setRemoteSubscribeFallbackOption error, option: " + option);
        } else {
            Trace.i(TAG, "setRemoteSubscribeFallbackOption , option: " + option);
            mRtcLoginParam.setSubscribeFallbackOption(option);
            ret = 0;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("option", option);
        mPluginManager.reportApiEvent("setRemoteSubscribeFallbackOption", ret, params);
        return ret;
    }
}
