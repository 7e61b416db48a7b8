package com.netease.lava.nertc.impl.channel;
import android.text.TextUtils;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCChannelConfig;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.CancelableTask;
import com.netease.lava.nertc.compat.Compat;
import com.netease.lava.nertc.compat.CompatibleKey;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.interact.ChannelRequest;
import com.netease.lava.nertc.interact.RtcServerConfigParser;
import com.netease.lava.nertc.interact.proxy.CloudProxyParser;
import com.netease.lava.nertc.interact.proxy.CloudProxyRequest;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.reporter.channel.RaceRequestResultEvent;
import com.netease.lava.nertc.reporter.network.FirstEncodeIFrameEvent;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink, ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {
    private String TAG = "RtcChannelImpl";

    //房间与用户信息
    private volatile int mStatus = 1;
    private volatile int mLastmileProbeReportStatus = 1;
    private volatile long mNativeRtcChannel = 0;
    private final RtcChannelManager mRtcChannelManager;
    private ILavaRtcEngine mRtcEngine;
    private long mReconnectStartTime;
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();
    private RtcConfigParam mConfigParam;
    private NERtcCallback mMainCallback;
    public final RtcUserInfo mUserSelf = new RtcUserInfo();
    private LastmileProbeStateObserver mLastmileProbeChannelObserver;


    private CancelableTask joinChannelTask;
    private CancelableTask switchChannelTask;
    private CancelableTask startMediaRelayTask;
    private CancelableTask updateMediaRelayTask;
    private CancelableTask probeChannelTask;
    private String permissionSecretKey;

    private CloudProxyParser mCloudProxyParser;
    private final NERtcServerAddresses mServerAddress;
    private final PluginManager mPluginManager;

    /**
     * Builds the instance parameters. Missing pieces fall back to defaults: scenario 0 and profile
     * 0 without an audio profile, maxBitrate -1 without an engine, and empty video objects without
     * a VideoInfo.
     */
    private JSONObject getInsParam(){
        JSONObject insParam = new JSONObject();

        try {
            insParam.put("channelProfile", mRtcChannelManager.channelShareConfig().channelProfile);
            insParam.put("clientRole", mRtcLoginParam.getUserRole());

            JSONObject audioConfigParam = new JSONObject();
            RTCAudioProfileParam profileParam = mRtcChannelManager.getAudioProfileParam();
            int scenario = (profileParam != null) ? profileParam.getAudioScenario() : 0;
            int profile = (profileParam != null) ? profileParam.getAudioProfile() : 0;
            audioConfigParam.put("scenario", scenario);
            audioConfigParam.put("profile", profile);
            int bitrate = mRtcEngine != null ? mRtcEngine.queryAudioMaxBitrate(scenario, profile, 0) : -1;
            audioConfigParam.put("maxBitrate", bitrate);
            insParam.put("audioConfig", audioConfigParam);

            // 主流配置
            JSONObject videoConfigParam = new JSONObject();
            // Main stream settings come from the "video-default" entry; "screen-share-default"
            // supplies the sub stream below.
            RtcUserInfo.VideoInfo primaryVideoInfo = getVideoInfo(mUserSelf, "video-default");
            if(primaryVideoInfo != null){
                videoConfigParam.put("maxProfile", primaryVideoInfo.pubProfile);
                if (primaryVideoInfo.videoConfig != null) {
                    videoConfigParam.put("frameRate", primaryVideoInfo.videoConfig.frameRate);
                    videoConfigParam.put("minFrameRate", primaryVideoInfo.videoConfig.minFramerate);
                    videoConfigParam.put("bitrate", primaryVideoInfo.videoConfig.bitrate);
                    videoConfigParam.put("width", primaryVideoInfo.videoConfig.width);
                    videoConfigParam.put("height", primaryVideoInfo.videoConfig.height);
                    videoConfigParam.put("cropMode", primaryVideoInfo.videoConfig.videoCropMode);
                    videoConfigParam.put("degradationPreference", primaryVideoInfo.videoConfig.degradationPrefer);
                    videoConfigParam.put("colorFormat", primaryVideoInfo.videoConfig.colorFormat);
                    videoConfigParam.put("mirrorMode", primaryVideoInfo.videoConfig.mirrorMode);
                    videoConfigParam.put("orientationMode", primaryVideoInfo.videoConfig.orientationMode);
                }
            }

            insParam.put("videoConfig", videoConfigParam);

            // 辅流配置
            JSONObject subVideoConfigParam = new JSONObject();
            RtcUserInfo.VideoInfo subVideoInfo = getVideoInfo(mUserSelf, "screen-share-default");
            if(subVideoInfo != null) {
                subVideoConfigParam.put("maxProfile", subVideoInfo.pubProfile);
                if (subVideoInfo.videoConfig != null) {
                    subVideoConfigParam.put("frameRate", subVideoInfo.videoConfig.frameRate);
                    subVideoConfigParam.put("minFrameRate", subVideoInfo.videoConfig.minFramerate);
                    subVideoConfigParam.put("bitrate", subVideoInfo.videoConfig.bitrate);
                    subVideoConfigParam.put("width", subVideoInfo.videoConfig.width);
                    subVideoConfigParam.put("height", subVideoInfo.videoConfig.height);
                    subVideoConfigParam.put("cropMode", subVideoInfo.videoConfig.videoCropMode);
                    subVideoConfigParam.put("degradationPreference", subVideoInfo.videoConfig.degradationPrefer);
                    subVideoConfigParam.put("colorFormat", subVideoInfo.videoConfig.colorFormat);
                    subVideoConfigParam.put("mirrorMode", subVideoInfo.videoConfig.mirrorMode);
                    subVideoConfigParam.put("orientationMode", subVideoInfo.videoConfig.orientationMode);
                }
            }
            insParam.put("subVideoConfig", subVideoConfigParam);

        } catch (JSONException e) {
            // On JSONException the object is returned partly filled rather than null.
            e.printStackTrace();
        }
        return insParam;
    }

    @Override
    public void onLastmileQualitySuccess(final int quality) {
        Trace.i(TAG, "onLastmileQualitySuccess");
        // Callbacks that arrive when no probe test is running are dropped.
        if(!isLastmileProbeTesting()){
            return;
        }
        // Stage marker 2 (quality sent) is what onLastmileProbeFailed reads to decide which
        // callbacks it still owes the observer.
        mLastmileProbeReportStatus = 2;
        if(mLastmileProbeChannelObserver != null) {
            postOnUI(() -> mLastmileProbeChannelObserver.onLastmileQualitySuccess(quality));
        }
    }

    @Override
    public void onLastmileProbeResultSuccess(final LastmileProbeResult result) {
        Trace.i(TAG, "onLastmileProbeResultSuccess");
        if(!isLastmileProbeTesting()){
            return;
        }
        // Stage marker 3 (result sent) means a later failure synthesizes nothing.
        mLastmileProbeReportStatus = 3;
        if(mLastmileProbeChannelObserver != null) {
            postOnUI(() -> mLastmileProbeChannelObserver.onLastmileProbeResultSuccess(result));
        }
        // A delivered probe result also finishes the test.
        onLastmileProbeComplete();
    }

    @Override
    public void onLastmileProbeFailed() {
        Trace.i(TAG, "onLastmileProbeFailed, mLastmileProbeReportStatus: " + mLastmileProbeReportStatus);
        if(!isLastmileProbeTesting()){
            Trace.i(TAG, "onLastmileProbeFailed, invalid state, not in last mile probe testing, return");
            return;
        }
        // Snapshot the stage before it is reset to 1 below, so the posted UI callback still sees
        // how far the probe got when it failed.
        final int lastmileProbeStatus = mLastmileProbeReportStatus;
        if(mLastmileProbeChannelObserver != null) {
            postOnUI(() -> {
                // Stage 1 means nothing was reported yet: the observer gets quality 0, then a
                // result with state 3. Stage 2 means quality was already sent, so only a result
                // with state 2 follows. At stage 3 nothing is synthesized.
                if (lastmileProbeStatus == 1) {
                    mLastmileProbeChannelObserver.onLastmileQualitySuccess(0);
                    Trace.i(TAG, "onLastmileProbeFailed, call onLastmileQualitySuccess, quality: 0");
                    LastmileProbeResult result = new LastmileProbeResult();
                    result.state = 3;
                    mLastmileProbeChannelObserver.onLastmileProbeResultSuccess(result);
                    Trace.i(TAG, "onLastmileProbeFailed, call onLastmileProbeResultSuccess, result: " + result);
                } else if (lastmileProbeStatus == 2) {
                    LastmileProbeResult result = new LastmileProbeResult();
                    result.state = 2;
                    mLastmileProbeChannelObserver.onLastmileProbeResultSuccess(result);
                    Trace.i(TAG, "onLastmileProbeFailed, call onLastmileProbeResultSuccess, result: " + result);
                }
            });
        }
        mLastmileProbeReportStatus = 1;
        // Status 3 ends through stopLastmileProbeTest; any other status falls back to 1 and the
        // native channel is released here instead.
        if(mStatus == 3) {
            stopLastmileProbeTest();
        } else {
            mStatus = 1;
            destroyNativeChannel();
        }
    }

    @Override
    public void onLastmileProbeComplete() {
        Trace.i(TAG, "onLastmileProbeComplete");
        if(!isLastmileProbeTesting()){
            return;
        }
        stopLastmileProbeTest();
    }


    public void reportApiEvent(String apiName, int result, HashMap<String, Object> params) {
        mPluginManager.reportApiEvent(apiName, result, params);
    }

    @Override
    public void mirrorChange(IVideoRender callBack, boolean isMirror) {
        // Mirror changes are ignored while no engine is attached.
        if (mRtcEngine == null) {
            return;
        }
        mRtcEngine.renderMirrorChange(callBack, isMirror);
    }


    public void reportEvent(AbsEvent event){
        mPluginManager.reportEvent(event);
    }


    public void reportFirstEncodeIFrameEvent(NERtcVideoStreamType type, NERtcVideoEncodedFrame data){
        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf,
                type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
        if(videoInfo.needReportFirstIFrame) {
            videoInfo.needReportFirstIFrame = false;

            mPluginManager.reportEvent(new FirstEncodeIFrameEvent(true,
                    type == NERtcVideoStreamType.kNERtcVideoStreamTypeSub,
                    data.width,
                    data.height,
                    data.nalData.length,
                    0,
                    data.timestampUs));

            Trace.i(TAG, "push I frame , len : " + data.nalData.length + " , time: " + data.timestampUs + " , stream type: " + type);
        }
    }


    public void setMainChannelNERtcCallback(NERtcCallback callback){
        Trace.i(TAG, "setMainChannelNERtcCallback " + " ,callback: " + callback + " , isMainChannel: " + isMainChannel());
        // The callback is stored only on the main channel and is ignored on any other channel.
        if (isMainChannel()) {
            mMainCallback = callback;
        }
    }


    private void clearReconnectRunnable() {
        // Read and clear the field before cancelling, so a second call finds nothing to cancel.
        // mReconnectStartTime is reset only when a task existed.
        CancelableTask reconnectTask = mReconnectRunnable;
        mReconnectRunnable = null;
        if (reconnectTask != null) {
            reconnectTask.cancel();
            Trace.i(TAG, "clear reconnectRunnable");
            removeCallbacksOnUI(reconnectTask);
            mReconnectStartTime = 0;
        }
    }

    private CancelableTask mReconnectRunnable;

    /**
     * Only one reconnect task may be pending: the previous one is cancelled and removed from the
     * UI queue before the new one is posted.
     */
    private void postReconnectRunnable(int reconnectTimeControl) {
        if (mReconnectRunnable != null) {
            mReconnectRunnable.cancel();
            removeCallbacksOnUI(mReconnectRunnable);
        }
        mReconnectRunnable = new ReconnectRunnable("Reconnect", reconnectTimeControl);
        postOnUI(mReconnectRunnable);
    }

    /**
     * Each task field is copied to a local and nulled before cancel, so no field is left pointing
     * at a cancelled task.
     */
    private void cancelAllCancelableTask(){
        setupSwitchIPConnectTask(true, null);
        clearReconnectRunnable();
        CancelableTask joinTask = joinChannelTask;
        joinChannelTask = null;
        if(joinTask != null)
            joinTask.cancel();

        CancelableTask switchTask = switchChannelTask;
        switchChannelTask = null;
        if(switchTask != null)
            switchTask.cancel();

        CancelableTask relayTask = startMediaRelayTask;
        startMediaRelayTask = null;
        if(relayTask != null)
            relayTask.cancel();

        CancelableTask updateTask = updateMediaRelayTask;
        updateMediaRelayTask = null;
        if(updateTask != null)
            updateTask.cancel();

        CancelableTask probeTask = probeChannelTask;
        probeChannelTask = null;
        if(probeTask != null)
            probeTask.cancel();
    }

    private HttpStackResponse getChannelInfo(String ccid, String channelName, long uid, boolean rejoin, int connectType) {
        Trace.i(TAG, "getChannelInfo " + " channelName: " + channelName + " uid: " + uid + " isRejoin: " + rejoin);
        HttpStackResponse response = null;
        ChannelRequest channelRequest = getChannelInfoRequest(ccid, channelName, uid, rejoin);
        // With proxyType 1 the cloud proxy is queried first with a 5000 ms timeout. No reply
        // returns null; a non-200 HTTP code, a non-200 code in the body or a parse error returns
        // that response, and the channel request is not sent.
        if(mConfigParam.proxyType == 1){
            CloudProxyRequest request = new CloudProxyRequest(null, channelName, uid, GlobalRef.appKey);
            if(mServerAddress != null) {
                if(mServerAddress.cloudProxyServer != null)
                    request.setCustomServer(mServerAddress.cloudProxyServer);
                request.setUseIPV6(mServerAddress.useIPv6);
            }
            response = request.doPost(GlobalRef.applicationContext, 5000);
            Trace.i(TAG, "cloudProxy response: " + response);
            // The connection state change is posted once the proxy request returns, before its
            // result is checked.
            postConnectStateChange(2, 13);
            if(response == null) {
                Trace.e(TAG, "getChannelInfo CloudProxyRequest response null");
                return null;
            }
            if(response.code != 200) {
                Trace.e(TAG, "getChannelInfo CloudProxyRequest response error code: " + response.code);
                return response;
            }
            try{
                // The parsed proxy reply is kept in mCloudProxyParser for later use.
                mCloudProxyParser = new CloudProxyParser(response.result);
                if(mCloudProxyParser.code != 200) {
                    Trace.e(TAG, "getChannelInfo CloudProxyRequest get response but code is: " + mCloudProxyParser.code);
                    return response;
                }
            } catch (Exception e){
                e.printStackTrace();
                Trace.e(TAG, "getChannelInfo CloudProxyRequest parse response error: " + e.getMessage());
                return response;
            }
        }

        // Connect types above 1 get a fresh random X-Request-Id on every call.
        if(connectType > 1) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Request-Id", UUID.randomUUID().toString());
            channelRequest.setExtraHeaders(headers);
        }
        if(channelRequest == null) {
            Trace.e(TAG, "getChannelInfo getChannelRequest return null");
            return null;
        }
        response = channelRequest.doPost(connectType);

        return response;
    }

    public String getChannelInfoRequestInfoForCallKit() {
        // Null channel data and uid 0 are passed, so only the generic header and query are
        // exported.
        ChannelRequest request = getChannelInfoRequest(null, null, 0, false);
        JSONObject object = new JSONObject();
        try {
            object.put("header", request.getHeaderForCallKit());
            object.put("postData", request.getEncodedQueryForCallKit());
        } catch (JSONException e) {
            // On JSONException the failing key is left out, and the JSON built so far is still
            // returned.
            Trace.e(TAG, e.getMessage());
        }
        return object.toString();
    }

    private ChannelRequest getChannelInfoRequest(String ccid, String channelName, long uid, boolean rejoin){
        ChannelShareConfig config = mRtcChannelManager.channelShareConfig();
        // Scenario 3 is sent to the server as scenario 1.
        int scenario = mRtcChannelManager.getAudioProfileParam().getAudioScenario();
        if (scenario == 3) {
            scenario = 1;
        }
        // 1v1 mode is enabled only when both the user setting and the compat key (default true)
        // allow it.
        boolean config1V1Value = Compat.adaptBoolean(CompatibleKey.KEY_1V1_MODEL_ENABLE, true);
        Trace.i(TAG, "config enable 1v1 : " + config1V1Value + ", user setting : " + mConfigParam.isUserEnable1V1Mode);
        mRtcLoginParam.setEnable1V1Mode(mConfigParam.isUserEnable1V1Mode && config1V1Value);
        NetworkMonitorAutoDetect.ConnectionType connType = NetworkMonitor.getInstance().getCurrentConnectionType();
        ChannelRequest request = new ChannelRequest(GlobalRef.applicationContext, connType,
                ccid, permissionSecretKey, channelName, uid, GlobalRef.appKey, !mRtcLoginParam.isP2pMode(),
                config.isLiveMode, scenario, config.channelProfile, mRtcLoginParam.isEnable1V1Mode(),
                rejoin, mRtcLoginParam.isEnableNetworkProbe());
        if(mServerAddress != null && mServerAddress.channelServer != null)
            request.setCustomServer(mServerAddress.channelServer);

        HashMap<String, String> headers = new HashMap<>();
        // The X-Forwarded-For header is added only when forwardIP is non-empty.
        if (!TextUtils.isEmpty(mConfigParam.forwardIP)) {
            headers.put("X-Forwarded-For", mConfigParam.forwardIP);
            request.setExtraHeaders(headers);
        }

        if(!TextUtils.isEmpty(mConfigParam.getChannelInfoCustomData)) {
            request.setCustomUserData(mConfigParam.getChannelInfoCustomData);
        }
        return request;
    }

    private void commitFinalRacingEvnet(int connectType) {
        Trace.i("ChannelRequest" , "commitFinalRacingEvnet");
        RaceRequestResultEvent.commit(mPluginManager);
    }

    /**
     * Returns null when the body cannot be parsed; parseConfigCode turns that null into 500.
     */
    public RtcServerConfigParser parserChannelInfo(HttpStackResponse channelInfoResponse) {
        RtcServerConfigParser config = null;
        try {
            config = new RtcServerConfigParser(channelInfoResponse.result);
        } catch (Exception e) {
            Trace.e(TAG, "joinChannel response parse failed " + e.getMessage());
        }
        return config;
    }

    /**
     * Maps the server reply to a result code: null parse gives 500, 200 gives 0, 600/403/414 pass
     * through, 4011..4014 all become 30121 (e.g. 4012 -> 30121), and any other code is returned
     * unchanged.
     */
    private int parseConfigCode(RtcServerConfigParser config){
        int resultCode = 0;
        if (config == null)
            resultCode = 500;
        else if (config.getCode() == 200)
            resultCode = 0;
        else if (config.getCode() == 600)
            resultCode = 600;
        else if (config.getCode() == 403)
            resultCode = 403;
        else if (config.getCode() == 414)
            resultCode = 414;
        else if (config.getCode() <= 4014
                && config.getCode() >= 4011){
            Trace.w(TAG, "getChannelInfo err: " + config.getCode());
            resultCode = 30121;
        } else
            resultCode = config.getCode();
        return resultCode;
    }

    private void createNativeChannel(long channelId) {
        if(mRtcEngine == null){
            return;
        }

        // A nonzero handle means the channel already exists, so repeated calls create nothing.
        // Without an engine this is also a no-op.
        if(mNativeRtcChannel != 0) {
            Trace.i(TAG, "createNativeChannel mRtcEngine is not null.");
            return;
        }

        // This object is passed as both the engine sink and the stats observer for the native
        // channel.
        mNativeRtcChannel = mRtcEngine.createChannel(new RTCChannelConfig(), channelId, this, this);
        Trace.i(TAG, "createNativeChannel roomID: " + channelId + " nativeHandle: " + mNativeRtcChannel);
    }

    private void destroyNativeChannel() {
        // The handle is cleared before destroying, so the native channel is destroyed at most
        // once. releaseExternalCapturer runs even when no handle exists.
        long rtcChannel = mNativeRtcChannel;
        mNativeRtcChannel = 0;
        releaseExternalCapturer();
        if(rtcChannel != 0 && mRtcEngine != null) {
            Trace.i(TAG, "destroyNativeChannel roomID: " + getChannelId());
            mRtcEngine.destroyChannel(getChannelId());
        } else {
            Trace.w(TAG, "destroyNativeChannel roomID: " + getChannelId()
                    + ", native:" + rtcChannel + ", engine: " + mRtcEngine);
        }
    }

}
