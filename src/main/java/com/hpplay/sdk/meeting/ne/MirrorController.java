/*
 * Takes the audio and video that a screen mirror delivers through callbacks and pushes them into
 * an NERtc engine as its external sub-stream. A caller first supplies the engine with setNeEngine,
 * then startMirrorPush builds a default video config, clears isStop and lets startCapture switch
 * the engine's sub-stream to external video and audio sources before asking LelinkSdkManager to
 * start mirroring with this object as the listener. The data callbacks forward frames only while
 * an engine is set and isStop is false; isPause and isSendAudio gate audio alone. stopMirrorPush,
 * also reached from onStop, reverses the engine setup and closes any dump streams, and the meeting
 * callback hears of each start and stop.
 */
package com.hpplay.sdk.meeting.ne;

import com.hpplay.sdk.source.api.MirrorDataCallbackListener;
import com.hpplay.sdk.source.browse.api.OptionCentral;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingEventCallback;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorController;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 将屏幕镜像的音视频数据作为辅流推送给 NERtc 引擎
 */
public class MirrorController extends MirrorDataCallbackListener {
    private static final String TAG = "NE_MirrorController";
    private static final int DEFAULT_BITRATE = 3000;
    private static final int DEFAULT_FPS = 30;
    private static final int PCM_SAMPLE_RATE = 48000;
    private static final int PCM_SAMPLE_SOUND_CHANNEL = 2;
    private static final int PERMISSION_REJECT = -100;

    private static final String RAW_AUDIO_PATH = "/sdcard/cloud_audio.pcm";
    private static final String RAW_VIDEO_PATH = "/sdcard/cloud_video.yuv";

    private static final boolean isSaveVideo = false;
    private static final boolean isSaveAudio = false;

    /**
     * Single shared instance, created lazily in getInstance under the class lock.
     */
    private static MirrorController mMirrorController;

    private NERtcEx mEngine;
    private FileOutputStream mAudioOutputStream;
    private FileOutputStream mVideoOutputStream;
    private IMeetingEventCallback mMeetingEventCallback;
    /**
     * Time in ms of the last audio log line, used to log at most once every 10 s.
     */
    private Long mAudioCallbackTime = 0L;
    private Long mVideoCallbackTime = 0L;

    /**
     * Volatile, so a change made by start or stop is visible to whichever thread delivers the data
     * callbacks.
     */
    private volatile boolean isStop = true;
    private volatile boolean isSendAudio = true;
    private boolean isPause;

    /**
     * Frame counters and the last sample time are static, so they are shared by every instance; a
     * mLastFrameTime of 0 means no frame has been measured yet.
     */
    private static int mSendCount;
    private static int mLastCount;
    private static Long mLastFrameTime = 0L;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int sinkWidth;
    private int sinkHeight;
    private NERtcVideoConfig mVideoConfig = null;
    /**
     * Width and height returned by calculationRotationSize for the latest frame, in that order.
     */
    private int[] captureSize = {0,0};

    public static synchronized MirrorController getInstance() {
        if (mMirrorController == null) {
            mMirrorController = new MirrorController();
        }
        return mMirrorController;
    }

    /**
     * 编码参数
     *
     * @param fps 帧率
     * @return 转换为内部协议
     */
    private NERtcEncodeConfig.NERtcVideoFrameRate frameRateConfig(int fps) {
        // Any fps other than 7, 15, 24, 30 or 60 keeps FPS_DEFAULT; for example 25 maps to the
        // default.
        NERtcEncodeConfig.NERtcVideoFrameRate frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
        switch (fps) {
            case 7:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_7;
                break;

            case 15:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
                break;

            case 24:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24;
                break;

            case 30:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30;
                break;
            case 60:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_60;
                break;
        }
        SourceLog.i(TAG, "frameRateConfig: " + frameRate);
        return frameRate;
    }

    /**
     * 每隔至少 2 秒统计一次实际发送帧率，并据此调整视频配置
     */
    private void handlVideoConfig() {
        long now = System.currentTimeMillis();
        // Elapsed whole seconds since the last sample; only read once a first sample time exists.
        int gap = (int) (now - mLastFrameTime) / 1000;
        if (mLastFrameTime == 0) {
            mSendCount = 0;
            mLastCount = 0;
            mLastFrameTime = now;

        } else if (gap >= 2) {
            mLastFrameTime = now;
            // Frames sent since the last sample divided by whole seconds; for example a count
            // going from 100 to 160 over 2500 ms gives gap 2 and a rate of 30.
            int frameRate = (mSendCount - mLastCount) / gap;
            mLastCount = mSendCount;

            reConfigVideo(mEngine, mVideoConfig, frameRate);
        }
        // Every frame is counted, including the one that only starts the measurement.
        mSendCount++;
    }

    private void reConfigVideo(NERtcEx engine, NERtcVideoConfig config, int control) {
    }

    public boolean isStarting() {
        return !isStop;
    }

    public void mirrorSharePause() {
        isPause = true;
    }

    public void mirrorShareResume() {
        isPause = false;
    }

    private void startCapture() {
        startCapture(false);
    }

    @Override
    public void onAudioDataCallback(byte[] bytes, int i, int length, int cursor) {
        if (isPause){
            return;
        }
        // Audio is pushed only with an engine set, mirroring not stopped and the audio switch on.
        if (mEngine != null && !isStop && isSendAudio) {
            if (System.currentTimeMillis() - mAudioCallbackTime >= (10 * 1000)) {
                // Logs the first five bytes, so the buffer must hold at least five.
                SourceLog.i(TAG, "onAudioDataCallback，length：" + length + ", " + bytes[0] + ", " + bytes[1] + ", " + bytes[2] + ", " + bytes[3] + ", " + bytes[4]);
                mAudioCallbackTime = System.currentTimeMillis();
            }
            NERtcAudioExternalFrame audioFrame = new NERtcAudioExternalFrame();
            audioFrame.audioData = bytes;
            audioFrame.numberOfChannels = 2;
            audioFrame.sampleRate = 48000;
            // Two bytes per sample across two channels; a 3840-byte buffer gives 3840 / 2 / 2 =
            // 960 samples per channel, 20 ms at 48 kHz.
            audioFrame.samplesPerChannel = length / 2 / audioFrame.numberOfChannels;
            mEngine.pushExternalSubStreamAudioFrame(audioFrame);

            if (mAudioOutputStream != null) {
                try {
                    mAudioOutputStream.write(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onInfo(int i, String s) {
        SourceLog.i(TAG, "onInfo,type:" + i + "  " + s);
    }

    @Override
    public void onPermissionReject() {
        SourceLog.i(TAG, "onInfo what : " + (null != mMeetingEventCallback));
        if (null != mMeetingEventCallback) {
            // Reports the stop with PERMISSION_REJECT (-100), unlike onStop, which reports 0.
            mMeetingEventCallback.onMirrorStop(PERMISSION_REJECT);
        }
    }

    @Override
    public void onScreenshot(int i) {
    }

    @Override
    public void onStart(int triggerType) {
        SourceLog.i(TAG, "onStart,type:" + triggerType);
        if (null != mMeetingEventCallback) {
            mMeetingEventCallback.onMirrorStart(triggerType);
        }
    }

    @Override
    public void onStop(int triggerType) {
        SourceLog.i(TAG, "onStop,type:" + triggerType);
        // Tears down the push before notifying; stopMirrorPush returns early if already stopped.
        stopMirrorPush();
        if (null != mMeetingEventCallback) {
            mMeetingEventCallback.onMirrorStop(0);
        }
    }

    @Override
    public void onVideoDataCallback(ByteBuffer byteBuffer, int videoWidth, int videoHeight, int pixelStride, long pts) {
        if (mEngine != null && !isStop) {

            // Encoder size comes from the rotation-adjusted capture size, while the pushed frame
            // keeps the raw width and height.
            this.captureSize= CloudMirrorController.calculationRotationSize(videoWidth,videoHeight);
            mVideoConfig.width = this.captureSize[0];
            mVideoConfig.height = this.captureSize[1];
            // Every frame overwrites the config with fixed values, replacing the bitrate and frame
            // rate set in startMirrorPush.
            mVideoConfig.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
            mVideoConfig.minFramerate = 15;
            mVideoConfig.bitrate = 4000;
            mVideoConfig.degradationPrefer = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_QUALITY;

            //动态调整主要是用到mVideoWidth  和 mVideoHeight ，所以长宽要用到 videoWidth 和videoHeight 而不是this.captureSize
            if ((videoWidth != mVideoWidth || videoHeight != mVideoHeight) && mVideoConfig != null) {
                SourceLog.i(TAG, "onVideoDataCallback, videoSizeChange width:" + videoWidth + " height: " + videoHeight+" cw "+this.captureSize[0]+" ch "+this.captureSize[1]);
                mEngine.setLocalVideoConfig(mVideoConfig, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
            }

            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            // Rewinds so the whole buffer is copied from position 0, whatever was read before; the
            // frame takes a byte array.
            byteBuffer.rewind();
            int length = byteBuffer.remaining();
            byte[] videoData = new byte[length];
            byteBuffer.get(videoData);

            NERtcVideoFrame frame = new NERtcVideoFrame();
            // A CloudMirrorDataType of 0 means I420 data; any other value is treated as RGBA.
            if (OptionCentral.CloudMirrorDataType == 0) {
                frame.format = NERtcVideoFrame.Format.I420;
            } else {
                frame.format = NERtcVideoFrame.Format.RGBA;
            }
            frame.data = videoData;
            frame.width = videoWidth;
            frame.height = videoHeight;
            frame.rotation = 0;

            // The frame is counted for the rate measurement before it is pushed.
            handlVideoConfig();

            long currentTime = System.currentTimeMillis();
            Boolean isSend = mEngine.pushExternalVideoFrame(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, frame);

            // Logs push results at most once every 3 s.
            if (System.currentTimeMillis() - mVideoCallbackTime >= (3 * 1000)) {
                SourceLog.i(TAG, "onVideoDataCallback, pushExternalVideoFrame isSend :" + isSend+" cw "+this.captureSize[0]+" ch "+this.captureSize[1]);
                SourceLog.i(TAG, "onVideoDataCallback,width:" + videoWidth + " height: " + videoHeight
                        + " System.currentTimeMillis ++++++++++ pts: " + currentTime + "  length :" + length
                        + "  use default : " + isPause + "  isSend " + isSend
                );
                mVideoCallbackTime = System.currentTimeMillis();
            }
            if (mVideoOutputStream != null) {
                try {
                    // Rewinds again because the earlier get left the buffer at its end.
                    byteBuffer.rewind();
                    byte[] rawVideoData = new byte[byteBuffer.remaining()];
                    byteBuffer.get(rawVideoData);
                    mVideoOutputStream.write(rawVideoData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setDefaultImage(File imagePath) {

    }

    public void setMeetingEventCallback(IMeetingEventCallback meetingEventCallback) {
        mMeetingEventCallback = meetingEventCallback;
    }

    public void setNeEngine(NERtcEx neRtcEx) {
        SourceLog.i(TAG, "setNeEngine,engine: " + neRtcEx);
        mEngine = neRtcEx;
    }

    /**
     * Turning audio off stops only the audio push; startMirrorPush turns it back on.
     */
    void setSendAudioSwitch(boolean isOpen) {
        SourceLog.i(TAG, "setSendAudioSwitch,isSendAudio: " + isOpen);
        isSendAudio = isOpen;
    }

    void startMirrorPush(String roomID) {
        startMirrorPush(roomID, false);
    }

    /**
     * Sets isStop before touching the engine, so callbacks still in flight stop forwarding first;
     * a second call only logs.
     */
    void stopMirrorPush() {
        SourceLog.i(TAG, "stopMirrorPush");
        if (isStop) {
            SourceLog.i(TAG, "stopMirrorPush,had stopped");
            return;
        }
        isStop = true;
        LelinkSdkManager.getInstance().stopMirrorByWR();
        if (mEngine != null) {
            mEngine.stopScreenCapture();
            mEngine.enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, false);
            mEngine.enableLocalSubStreamAudio(false);
        }
        // Each stream is flushed, closed and cleared; if that throws, the exception is logged and
        // the field keeps the old stream.
        if (mVideoOutputStream != null) {
            try {
                mVideoOutputStream.flush();
                mVideoOutputStream.close();
                mVideoOutputStream = null;
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        if (null != mAudioOutputStream) {
            try {
                mAudioOutputStream.flush();
                mAudioOutputStream.close();
                mAudioOutputStream = null;
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
    }

    /**
     * Needs an engine; disables the main video, makes the sub-stream an external source and
     * enables it, sets external sub-stream audio to 48 kHz stereo, then starts mirroring.
     */
    private void startCapture(boolean fromPause) {
        SourceLog.i(TAG, "startCapture,mEngine: " + mEngine);
        if (mEngine == null) {
            return;
        }

        // Forces the next video frame to apply the config to the engine.
        mVideoWidth = 0;
        mVideoHeight = 0;

        mEngine.enableLocalVideo(false);
        mEngine.setExternalVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, true);
        mEngine.enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, true);

        int captureWidth =1920;
        int captureHeight = 1080;
        sinkWidth =captureWidth;
        sinkHeight = captureHeight;

        mEngine.setExternalSubStreamAudioSource(true, PCM_SAMPLE_RATE, PCM_SAMPLE_SOUND_CHANNEL);
        mEngine.enableLocalSubStreamAudio(true);
        // This object is the listener, so mirror data arrives in the callbacks above.
        LelinkSdkManager.getInstance().startMirrorByWR(this, false);
    }

    /**
     * The video config is created once and kept across restarts; any exception from startCapture
     * is logged and swallowed, leaving isStop false.
     */
    void startMirrorPush(String roomID, boolean fromPause) {
        isPause = false;
        SourceLog.i(TAG, "startMirrorPush,streamID:" + roomID);
        if (mEngine == null) {
            SourceLog.w(TAG, "value is invalid");
            return;
        }
        if (mVideoConfig == null) {
            mVideoConfig = new NERtcVideoConfig();
            mVideoConfig.frameRate = frameRateConfig(DEFAULT_FPS);
            mVideoConfig.bitrate = DEFAULT_BITRATE;
        }
        isStop = false;
        isSendAudio = true;
        try {
            startCapture();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }
}
