package com.netease.lava.nertc.impl.channel;

import com.netease.lava.api.ILavaRTCEngineSink;
import com.netease.lava.api.ILavaRTCStatsObserver;
import com.netease.lava.api.ILavaRTCStatsReportCallback;
import com.netease.lava.api.ILavaRtcEngine;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.api.Trace;
import com.netease.lava.api.model.RTCLoginParam;
import com.netease.lava.base.util.StringUtils;
import com.netease.lava.nertc.impl.RtcCameraParam;
import com.netease.lava.nertc.impl.RtcConfigParam;
import com.netease.lava.nertc.impl.RtcUserInfo;
import com.netease.lava.nertc.interact.RtcConfig;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.audio.NERtcAudioRecordingConfiguration;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.video.device.cameracapture.core.CameraVideoCapturer;
import com.netease.lava.webrtc.HardwareVideoEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A single channel that receives engine, stats, last-mile probe and video view events. Camera
 * control goes through the manager's registered camera channel.
 */
public class RtcChannelImpl extends NERtcChannel implements ILavaRTCEngineSink,
        ILavaRTCStatsObserver, ILavaRTCStatsReportCallback, LastmileProbeStateObserver, VideoViewActionListener {
    private String TAG = "RtcChannelImpl";
    /**
     * Status values the code relies on: 1 is idle and is restored by release; 2 is set when a
     * probe starts and blocks camera switching; 3 allows a live camera switch; 4 is set while
     * stopProbe runs; 2 and 6 both count as probing when stopping.
     */
    private volatile int mStatus = 1;
    private volatile int mLastmileProbeReportStatus = 1;
    private volatile int oldRole = -1;
    private boolean mUserLeaveOnP2P = false;
    private RTCLoginParam mRtcLoginParam = new RTCLoginParam();


    private RtcCameraParam mCameraParam;
    private boolean mFrontCamera = true;
    /**
     * channelId is reset to 0 on release. The object itself is never replaced.
     */
    public final RtcUserInfo mUserSelf = new RtcUserInfo();



    private final RtcChannelManager mRtcChannelManager;
    private LastmileProbeConfig mLastmileProbeConfig;

    private RtcConfig rtcConfig;
    private final PluginManager mPluginManager;
    private RtcConfigParam mConfigParam;
    private NERtcChannelCallback mChannelCallback;
    private long mCallJoinTimeMs;

    private ILavaRtcEngine mRtcEngine;
    private NERtcCallback mMainCallback;

    /**
     * Cleared on release along with the login parameters.
     */
    private final Map<NERtcVideoStreamType, RtcUserInfo.CoverInfo> reCoverInfo = new HashMap<>();


    public int startLastmileProbeTest(LastmileProbeConfig config) {
        Trace.i(TAG, "startLastmileProbeTest , " + config);
        // A null config falls back to a default LastmileProbeConfig, which is then validated like
        // any other.
        if(config == null) {
            mLastmileProbeConfig = new LastmileProbeConfig();
        } else {
            mLastmileProbeConfig = config;
        }
        boolean isIllegalParams;
        boolean isValidBitrate;
        int ret = 0;

        isIllegalParams = !(mLastmileProbeConfig.probeUplink || mLastmileProbeConfig.probeDownlink);
        // Both bitrates are checked even when only one direction is probed. For example, uplink
        // 50000 with probeUplink false still fails. The bounds 100000 and 5000000 are inclusive.
        isValidBitrate = (mLastmileProbeConfig.expectedUplinkBitrate >= 100000 &&
                mLastmileProbeConfig.expectedUplinkBitrate <= 5000000) &&
                (mLastmileProbeConfig.expectedDownlinkBitrate >= 100000 &&
                        mLastmileProbeConfig.expectedDownlinkBitrate <= 5000000);

        // Checks run in this order, so the first match decides the code: 30005 for state problems,
        // 30003 for bad parameters. Only the bitrate and already-testing branches skip
        // onLastmileProbeFailed.
        if(mRtcChannelManager.getLastmileProbeChannel() == null) {
            Trace.e(TAG, "startLastmileProbeTest: statue illegal, probe Channel not init !");
            onLastmileProbeFailed();
            ret = 30005;
        } else if(isIllegalParams) {
            Trace.e(TAG, "startLastmileProbeTest error: not need to start lastmile probe test !");
            onLastmileProbeFailed();
            ret = 30003;
        } else if(!isValidBitrate) {
            Trace.e(TAG, "startLastmileProbeTest: invalid parameters!");
            ret = 30003;
        } else if(isLastmileProbeTesting()) {
            Trace.e(TAG, "startLastmileProbeTest error: statue illegal, already started !");
            ret = 30005;
        } else if(mStatus != 1) {
            Trace.e(TAG, "startLastmileProbeTest error: statue illegal, already started !");
            onLastmileProbeFailed();
            ret = 30005;
        } else if(mRtcEngine == null) {
            Trace.e(TAG, "startLastmileProbeTest error: engine is null");
            onLastmileProbeFailed();
            ret =  30005;
        } else if(mRtcChannelManager.getMainChannel().isJoined()) {
            Trace.e(TAG, "startLastmileProbeTest error: not support last-mile probe test after joined");
            onLastmileProbeFailed();
            ret = 30005;
        } else {
            // State is set up before probeChannelImpl so later status checks already see 2 and the
            // join time is recorded.
            clearReconnectRunnable();
            mStatus = 2;
            oldRole = -1;
            mUserLeaveOnP2P = false;
            mCallJoinTimeMs = System.currentTimeMillis();
            probeChannelImpl("", "", mUserSelf.userId);
        }
        // The API event is reported on every path, including failures, with the config actually
        // used.
        HashMap<String, Object> params = new HashMap<>();
        params.put("probeUplink", mLastmileProbeConfig.probeUplink);
        params.put("probeDownlink", mLastmileProbeConfig.probeDownlink);
        params.put("expectedUplinkBitrate", mLastmileProbeConfig.expectedUplinkBitrate);
        params.put("expectedDownlinkBitrate", mLastmileProbeConfig.expectedDownlinkBitrate);
        mPluginManager.reportApiEvent("startLastmileProbeTest", ret, params);
        return ret;
    }

    public int stopLastmileProbeTest() {
        Trace.i(TAG, "stopLastmileProbeTest");
        int ret = 30005;
        boolean isLastmileProbe = false;
        int engineRet = 0;
        // The report status is reset on every call, even when the engine is null or no probe is
        // running.
        mLastmileProbeReportStatus = 1;
        if(mRtcEngine == null) {
            Trace.e(TAG, "stopLastmileProbeTest failed rtcEngine is null");
        } else if(isLastmileProbeTesting()) {
            clearScreenChannelInManager();
            cancelAllCancelableTask();
            mCameraParam = null;
            isLastmileProbe = (mStatus == 2 || mStatus == 6);
            // Status goes to 4 before stopProbe. If the engine call fails, it drops straight back
            // to 1 and the leave handling is posted to the UI thread with a success code.
            if(mStatus != 1) {
                mStatus = 4;
                Trace.i(TAG, "stopLastmileProbeTest call mRtcEngine.stopProbe");
                engineRet = mRtcEngine.stopProbe(getChannelId());
                if(engineRet != 0) {
                    mStatus = 1;
                    postOnUI(() -> dealLeaveRoom(engineCodeToRtcCode(0), true, false));
                }
                Trace.i(TAG, "stopLastmileProbeTest call mRtcEngine.stopProbe return: " + engineRet);

            }
            HardwareVideoEncoder.setScreenCast(false);
            ret = engineCodeToRtcCode(engineRet);
        }
        // A 30101 result becomes 0 only if the status was 2 or 6 when stop was called; in any
        // other status it is returned unchanged.
        if(isLastmileProbe && ret == 30101) {
            ret = 0;
        }
        mPluginManager.reportApiEvent("stopLastmileProbeTest", ret);
        return ret;
    }

    @Override
    public void release() {
        Trace.i(TAG, "release");
        releaseInternal(true);
    }

    /**
     * Clears the manager's slot only when it points at this channel, so another channel's
     * registration survives.
     */
    private void clearScreenChannelInManager() {
        if(mRtcChannelManager.getScreenChannel() == this) {
            mRtcChannelManager.setScreenChannel(null);
        }
    }

    private void clearCameraChannelInManager() {
        if(mRtcChannelManager.getCameraChannel() == this) {
            mRtcChannelManager.setCameraChannel(null);
        }
    }

    public void releaseInternal(boolean removeFromManager) {
        Trace.i(TAG, "releaseInternal");
        // leaveRoom reads the login parameters before they are replaced below, and it must run
        // before mRtcEngine is cleared.
        if(mStatus != 1 && mRtcEngine != null) {
            mRtcEngine.leaveRoom(0, getChannelId(), mRtcLoginParam.isMainChannel());
        }
        mStatus = 1;
        clearScreenChannelInManager();
        destroyNativeChannel();
        // Only non-main channels uninstall the plugin manager.
        if(!isMainChannel()) {
            mPluginManager.unInstall();
        }
        mMainCallback = null;
        mChannelCallback = null;
        mUserSelf.channelId = 0;
        rtcConfig = null;
        clearAllUsers(true);
        // Passing false leaves the channel registered in the manager.
        if(removeFromManager) {
            mRtcChannelManager.removeChannel(this);
        }
        mRtcEngine = null;
        mRtcLoginParam = new RTCLoginParam();
        // mConfigParam must be set by this point, because it is dereferenced without a check.
        mConfigParam.revert();
        reCoverInfo.clear();
    }

    public int switchCameraPosition(int position) {
        Trace.i(TAG, "switchCameraPosition：" + position);
        int ret = 0;
        // Position 1 is front and 0 is back, matching getCurrentCamera. Asking for the current
        // side returns 0 without switching. Any other value always switches.
        if(!((position == 1 && mFrontCamera) || (position == 0 && !mFrontCamera))) {
            ret = switchCameraInner();
        }
        mPluginManager.reportApiEvent("switchCameraPosition", ret);
        return engineCodeToRtcCode(ret);
    }

    public int switchCamera() {
        Trace.i(TAG, "switchCamera");
        int ret = switchCameraInner();
        mPluginManager.reportApiEvent("switchCamera", ret);
        return engineCodeToRtcCode(ret);
    }

    /**
     * Only the channel registered as the camera channel may switch. Any other channel, or a null
     * engine, gets 30005.
     */
    private int switchCameraInner() {
        RtcChannelImpl cameraChannel = mRtcChannelManager.getCameraChannel();
        if(cameraChannel == null) {
            return 30005;
        } else {
            int ret = 30005;
            NERtcVideoStreamType streamType = mRtcChannelManager.checkCameraRunChannel();
            if(cameraChannel == this) {
                if(mRtcEngine != null) {
                    if(mRtcChannelManager.isExternalVideoEnabled(streamType)) {
                        Trace.w(TAG, "switchCamera in externalVideoSource mode so cancel");
                        mPluginManager.reportApiEvent("switchCamera", 30005);
                        return engineCodeToRtcCode(30005);
                    } else if (mStatus == 2){
                        Trace.w(TAG, "switchCamera on joining so cancel");
                        mPluginManager.reportApiEvent("switchCamera", 30005);
                        return engineCodeToRtcCode(30005);
                    } else {
                        // The main stream uses the "video-default" slot and device 0. Any other
                        // stream type uses "screen-share-default" and device 1.
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        // In status 3 the running camera is switched, which requires started
                        // video. In any other status the preview is restarted instead, which
                        // requires an active preview.
                        if (mStatus == 3) {
                            if (videoInfo.isVideoStarted) {
                                int deviceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1;
                                ret = mRtcEngine.switchCamera(deviceId);
                            } else {
                                Trace.w(TAG, "switchCamera video not started so cancel");
                                mPluginManager.reportApiEvent("switchCamera", 30005);
                                return engineCodeToRtcCode(30005);
                            }
                        } else {
                            if (mUserSelf.isVideoPreview || mUserSelf.isSubVideoPreview) {
                                int deviceId = streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? 0 : 1;
                                mRtcEngine.stopPreview(deviceId);
                                // mFrontCamera has not been flipped yet, so !mFrontCamera is the
                                // facing being switched to.
                                ret = mRtcEngine.startPreview(!mFrontCamera, deviceId);
                            } else {
                                Trace.w(TAG, "switchCamera preview not started so cancel");
                                mPluginManager.reportApiEvent("switchCamera", 30005);
                                return engineCodeToRtcCode(30005);
                            }
                        }

                        // The flag flips only on success, so getCurrentCamera still matches the
                        // hardware after a failed switch.
                        if (ret == 0) {
                            mFrontCamera = !mFrontCamera;
                        }
                        // The render is rebound after the flag flips, so mirroring follows the new
                        // facing. It applies only to the front camera and only when front preview
                        // mirroring is configured.
                        IVideoRender subRender = videoInfo.videoRender;
                        if (subRender != null) {
                            if(streamType == NERtcVideoStreamType.kNERtcVideoStreamTypeMain) {
                                mRtcEngine.setLocalVideoRender(subRender);
                            } else {
                                mRtcEngine.setScreenCastRender(subRender);
                            }
                            subRender.setMirror(mConfigParam.isLocalFrontPreviewMirror && mFrontCamera);
                        }
                        // Any pending zoom, torch, exposure or focus values are dropped after a
                        // switch.
                        mCameraParam = null;
                    }
                }
            } else {
                Trace.i(TAG, "switchCamera, role : " + mRtcLoginParam.getUserRole() + " channelName: "+mUserSelf.channelName+ " failed, because " + cameraChannel.getChannelName() + " has enable audio");

            }

            return ret;
        }
    }

    public int getCurrentCamera() {
        Trace.i(TAG, "getCurrentCamera");
        return mFrontCamera ? 1 : 0;
    }

    /**
     * Nothing is returned; the result only goes into the API event. The call is accepted only in
     * status 1 or 3 with a camera present. Exceptions become -1.
     */
    public void setCameraZoomFactor(final int factor) {
        Trace.i(TAG, "setCameraZoomFactor: " + factor);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if(mStatus == 1 || mStatus == 3) {
                    if (mRtcEngine.getCamera() != null) {
                        mRtcEngine.getCamera().setZoom(factor);
                        NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                        if(mRtcChannelManager.getCameraChannel() != null) {
                            type = mRtcChannelManager.checkCameraRunChannel();
                        }
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        // While video has not started, the factor is also kept in mCameraParam.
                        // Switching camera or stopping the probe discards it.
                        if(!videoInfo.isVideoStarted) {
                            if (mCameraParam == null) {
                                mCameraParam = new RtcCameraParam();
                            }
                            mCameraParam.zoomValue = factor;
                        }

                        ret = 0;
                    }
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraZoomFactor: " + factor + " failed: " + e.getMessage());
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("factor", factor);
        mPluginManager.reportApiEvent("setCameraZoomFactor", ret, params);
    }

    /**
     * Returns setFlash's result directly, without engineCodeToRtcCode.
     */
    public int setCameraTorchOn(final boolean on) {
        Trace.i(TAG, "setCameraTorchOn: " + on);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if(mStatus == 1|| mStatus == 3) {
                    if(mRtcEngine.getCamera() != null) {
                        NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                        if(mRtcChannelManager.getCameraChannel() != null) {
                            type = mRtcChannelManager.checkCameraRunChannel();
                        }
                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        if(!videoInfo.isVideoStarted) {
                            if (mCameraParam == null) {
                                mCameraParam = new RtcCameraParam();
                            }
                            mCameraParam.isFlashOn = on;
                        }
                        ret = mRtcEngine.getCamera().setFlash(on);
                    }
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraTorchOn: " + on + " failed: " + e.getMessage());
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("on", on);
        mPluginManager.reportApiEvent("setCameraTorchOn", ret, params);
        return ret;
    }

    /**
     * The focus callback is installed before the metering area so that it is already set when
     * metering is applied. Allowed only in status 1 or 3.
     */
    public int setCameraExposurePosition(final float x,final float y, CameraVideoCapturer.AreaFocusCallback focusCallback) {
        Trace.i(TAG, "setCameraExposurePosition: " + x + "," + y);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if(mStatus == 1 || mStatus == 3) {
                    if (mRtcEngine.getCamera() != null) {
                        mRtcEngine.getCamera().setFocusAndMeteringCallback(focusCallback);
                        mRtcEngine.getCamera().setMeteringAreas(x, y);
                        NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                        if(mRtcChannelManager.getCameraChannel() != null) {
                            type = mRtcChannelManager.checkCameraRunChannel();
                        }

                        RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                        // Coordinates are kept in mCameraParam only while video has not started.
                        if(!videoInfo.isVideoStarted) {
                            if (mCameraParam == null) {
                                mCameraParam = new RtcCameraParam();
                            }
                            mCameraParam.exposureX = x;
                            mCameraParam.exposureY = y;
                        }
                        ret = 0;
                    }
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraExposurePosition failed: " + e.getMessage());
            }
        } else {
            Trace.w(TAG, "setCameraExposurePosition: " + x + "," + y + " failed,camera not started");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("x", x);
        params.put("y", y);
        mPluginManager.reportApiEvent("setCameraExposurePosition", ret, params);
        return ret;
    }

    /**
     * Same gating as exposure: status 1 or 3 and a camera present. Otherwise the method returns
     * 30005.
     */
    public int setCameraFocusPosition(final float x, final float y, CameraVideoCapturer.AreaFocusCallback focusCallback) {
        Trace.i(TAG, "setCameraFocusPosition: " + x + "," + y);
        int ret = 30005;
        if (mRtcEngine != null) {
            try {
                if((mStatus == 1 || mStatus == 3) && mRtcEngine.getCamera() != null) {
                    mRtcEngine.getCamera().setFocusAndMeteringCallback(focusCallback);
                    mRtcEngine.getCamera().setFocusAreas(x, y);
                    NERtcVideoStreamType type = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
                    if(mRtcChannelManager.getCameraChannel() != null) {
                        type = mRtcChannelManager.checkCameraRunChannel();
                    }
                    RtcUserInfo.VideoInfo videoInfo = getVideoInfo(mUserSelf, type == NERtcVideoStreamType.kNERtcVideoStreamTypeMain ? "video-default" : "screen-share-default");
                    if(!videoInfo.isVideoStarted) {
                        if (mCameraParam == null) {
                            mCameraParam = new RtcCameraParam();
                        }
                        mCameraParam.focusX = x;
                        mCameraParam.focusY = y;
                    }
                    ret = 0;
                } else {
                    Trace.w(TAG, "setCameraFocusPosition: " + x + "," + y + " failed,camera not started");
                }
            } catch (Exception e) {
                ret = -1;
                Trace.w(TAG, "setCameraFocusPosition failed: " + e.getMessage());
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("x", x);
        params.put("y", y);
        mPluginManager.reportApiEvent("setCameraFocusPosition", ret, params);
        return ret;
    }

    /**
     * Start audio recording.
     *
     * @param filePath    The path of the recorded audio file.
     * @param sampleRate  The sample rate (Hz) of audio file recorded
     * @param quality     The quality of audio file recorded.
     */
    public int startAudioRecording(final String filePath, final int sampleRate, final int quality){
        Trace.i(TAG, "startAudioRecording , path : " + filePath + " , sampleRate : " + sampleRate+", quality:"+quality);
        int ret;
        // An empty path is rejected with 30003 before the status is checked.
        if(StringUtils.isEmpty(filePath)) {
            ret = 30003;
        } else if(!isValidStatus()) {
            ret = 30005;
        } else {
            // Always records the mixed recording and playback position with a cycle time of 0. The
            // reported params log the same position as 0.
            int nativeRet = mRtcEngine.startAudioRecording(filePath, sampleRate, quality,
                    NERtcAudioRecordingConfiguration.NERtcAudioRecordingPosition.MIXED_RECORDING_AND_PLAYBACK.ordinal(),0);
            ret = engineCodeToRtcCode(nativeRet);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("filePath", filePath);
        params.put("sampleRate", sampleRate);
        params.put("quality", quality);
        params.put("position", 0);
        params.put("cycleTime",0);
        mPluginManager.reportApiEvent("startAudioRecording", ret, params);
        return ret;
    }

    /**
     * config and its recordPosition and recordCycleTime must be non-null, because they are
     * dereferenced without checks. The result is reported under the same event name as
     * startAudioRecording.
     */
    public int startAudioRecordingWithConifig(final NERtcAudioRecordingConfiguration config) {
        Trace.i(TAG, "startAudioRecordingWithConfig , path : " + config.recordFilePath
                + ", sampleRate : " + config.recordSampleRate + ", quality:" + config.recordQuality
                + ", position:" + config.recordPosition + ", cycleTime:" + config.recordCycleTime);
        int ret;
        if(StringUtils.isEmpty(config.recordFilePath)) {
            ret = 30003;
        } else if(!isValidStatus()) {
            ret = 30005;
        } else {
            int nativeRet = mRtcEngine.startAudioRecording(config.recordFilePath, config.recordSampleRate, config.recordQuality,config.recordPosition.ordinal(), config.recordCycleTime.getValue());
            ret = engineCodeToRtcCode(nativeRet);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("filePath", config.recordFilePath);
        params.put("sampleRate", config.recordSampleRate);
        params.put("quality", config.recordQuality);
        params.put("position", config.recordPosition);
        params.put("cycleTime",config.recordCycleTime);
        mPluginManager.reportApiEvent("startAudioRecording", ret, params);
        return ret;
    }
}
