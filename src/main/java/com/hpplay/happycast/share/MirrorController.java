/*
 * Receives screen capture from the Lelink SDK as a MirrorDataCallbackListener and pushes it into
 * an NERtc engine's substream as external video and audio. startMirrorPush clears the pause and
 * stop flags and starts capture at a sink size derived from the screen, after which the SDK calls
 * onVideoDataCallback and onAudioDataCallback. The first accepted video frame calls onStart, which
 * switches the engine's substream to external sources, and later frames reconfigure the encoder
 * only when their rotated size changes. Data is pushed only while an engine is set and the
 * controller is started and not paused; stopMirrorPush or onStop resets the per-session state and
 * disables the substream.
 */
package com.hpplay.happycast.share;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.component.modulelinker.api.ModuleLinker;
import com.hpplay.component.utils.ScreenUtil;
import com.hpplay.sdk.source.api.MirrorDataCallbackListener;
import com.hpplay.sdk.source.browse.api.OptionCentral;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.cloudmirror.CloudMirrorController;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class MirrorController extends MirrorDataCallbackListener {

    private static final String TAG = "NE_MirrorController";

    private static MirrorController mMirrorController;

    private static final float MIN_VOLUME_SCALE = 0.0f;
    private static final float MAX_VOLUME_SCALE = 3.0f;
    private final static int PCM_SAMPLE_SOUND_CHANNEL = 2;  //声道数，单声道为1，双声道为2
    private final static int PCM_SAMPLE_RATE = 48000;  //PCM采样率，例如44100(44.1k),48000(48k)等

    private static final int PERMISSION_REJECT = -100;

    private static final int BITRATE = 4000;
    private static final int MIN_BITRATE = 2000;

    private MirrorCallBack mirrorCallBack;
    private NERtcEx mEngine;

    private volatile boolean isPause;
    /**
     * Starts true, so both data callbacks push nothing until startMirrorPush clears it.
     */
    private volatile boolean isStop = true;
    private Long mVideoCallbackTime = 0L;
    private Long mAudioCallbackTime = 0L;
    /**
     * Shared by the audio and video pause branches, so together they log a pause at most once
     * every 3 seconds.
     */
    private Long pauseTime = 0L;
    private volatile boolean isSendAudio = true;// 标记是否发送音频
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Created once by startMirrorPush and then reused; every accepted frame overwrites its size,
     * rate and bitrate fields.
     */
    private NERtcVideoConfig mVideoConfig = null;

    /**
     * Lets exactly one video frame per session trigger onStart; stopMirrorPush sets it back to
     * true.
     */
    private final AtomicBoolean isFirstFrame = new AtomicBoolean(true);
    private float volumeScale = 1.0f;

    public interface MirrorCallBack {
        void onMirrorStart(int type);

        void onMirrorStop(int type);
    }

    /**
     * Rotated size of the latest frame; it starts at {0, 0} and keeps its last value while
     * mVideoConfig is null.
     */
    private int[] captureSize = {0, 0};
    CloudMirrorVideoFrameGate cloudMirrorVideoFrameGate = new CloudMirrorVideoFrameGate();

    public MirrorController() {
    }

    /**
     * Scales 16-bit little-endian PCM samples and clamps them to the short range. sizeInBytes must
     * be even so every sample has both bytes. At scale 1.0 a source array that holds exactly the
     * samples, from index zero, is returned as is, with no copy.
     */
    private byte[] adjustPcmVolume(byte[] src, int offsetInBytes, int sizeInBytes) {
        if (volumeScale == 1.0f && offsetInBytes == 0 && sizeInBytes == src.length) {
            return src;
        }

        byte[] adjusted = new byte[sizeInBytes];
        for (int i = offsetInBytes; i < offsetInBytes + sizeInBytes; i += 2) {
            // Little-endian read: the high byte is sign-extended by the shift and the low byte is
            // masked to 0-255, so bytes 0x00, 0x80 give -32768.
            short sample = (short) ((src[i + 1] << 8) | (src[i] & 0xff));
            float amplified = sample * volumeScale;
            // Clamping avoids wraparound: sample 20000 at scale 2.0 gives 40000, which is stored
            // as 32767 instead of turning negative.
            if (amplified > Short.MAX_VALUE) {
                amplified = Short.MAX_VALUE;
            } else if (amplified < Short.MIN_VALUE) {
                amplified = Short.MIN_VALUE;
            }
            short output = (short) amplified;
            adjusted[i - offsetInBytes] = (byte) (output & 0xff);
            adjusted[i - offsetInBytes + 1] = (byte) ((output >> 8) & 0xff);
        }
        return adjusted;
    }

    /**
     * Synchronized so that concurrent first calls share one lazily created instance.
     */
    public static synchronized MirrorController getInstance() {
        if (mMirrorController == null) {
            mMirrorController = new MirrorController();
        }
        return mMirrorController;
    }

    private void startCapture() {
        // Zeroing the last pushed size makes the next session's first frame apply the encoder
        // config.
        mVideoWidth = 0;
        mVideoHeight = 0;
        int[] relScreenSize = ScreenUtil.getRelScreenSize(ModuleLinker.getInstance().getContext());
        int size = 2560;
        // Only the first screen dimension is compared with 2560. Above it, width is capped at 2560
        // and height follows the short/long side ratio, floored to a multiple of 16: a 3120x1440
        // screen gives 2560 and 2560*1440/3120 = 1181, then 1168. Otherwise the screen size is
        // used unchanged.
        if (relScreenSize[0] > size) {
            sinkWidth = size;
            float scaleW = Math.min(relScreenSize[0], relScreenSize[1]) * 1.0f / Math.max(relScreenSize[0], relScreenSize[1]);
            sinkHeight = (int) (sinkWidth * scaleW) / 16 * 16;
        } else {
            sinkWidth = relScreenSize[0];
            sinkHeight = relScreenSize[1];
        }
        resolutionType = 2;
        LelinkSdkManager.getInstance().startCaptureByApp(this);
    }

    public boolean isStarting() {
        return !isStop;
    }

    public void mirrorSharePause() {
        LePlayLog.i(TAG, "mirrorSharePause");
        // Only sets the flag; capture keeps running and both callbacks discard data until
        // mirrorShareResume.
        isPause = true;
    }

    public void mirrorShareResume() {
        LePlayLog.i(TAG, "mirrorShareResume");
        isPause = false;
    }

    @Override
    public void onAudioDataCallback(byte[] bytes, int offsetInBytes, int sizeInBytes, int count) {
        if (isPause) {
            if (System.currentTimeMillis() - pauseTime >= 3000) {
                LePlayLog.i(TAG, "onAudioDataCallback, isPause");
                pauseTime = System.currentTimeMillis();
            }
            return;
        }
        if (mEngine != null && !isStop && isSendAudio) {
            byte[] audioBytes = adjustPcmVolume(bytes, offsetInBytes, sizeInBytes);
            if (System.currentTimeMillis() - mAudioCallbackTime >= 10000) {
                LePlayLog.i(TAG, "onAudioDataCallback，length：" + sizeInBytes + ", volumeScale: " + volumeScale);
                mAudioCallbackTime = System.currentTimeMillis();
            }
            NERtcAudioExternalFrame audioFrame = new NERtcAudioExternalFrame();
            audioFrame.audioData = audioBytes;
            audioFrame.numberOfChannels = PCM_SAMPLE_SOUND_CHANNEL;
            audioFrame.sampleRate = PCM_SAMPLE_RATE;
            // 采样点 = 字节长度 / 每个采样点字节数（2）/ 通道数（2）
            audioFrame.samplesPerChannel = sizeInBytes / 2 / 2;
            // A 3840-byte buffer gives 960 samples per channel, which is 20 ms of 48 kHz stereo;
            // the frame goes to the substream audio source that onStart enables.
            mEngine.pushExternalSubStreamAudioFrame(audioFrame);
        }
    }

    @Override
    public void onInfo(int what, String msg) {
        LePlayLog.i(TAG, "onInfo,type:" + what + "  " + msg);
    }

    @Override
    public void onPermissionReject() {
        // Logs whether a callback is set, then ends the session through onStop with code -100.
        LePlayLog.i(TAG, "onInfo what : " + (mirrorCallBack != null));
        onStop(PERMISSION_REJECT);
    }

    @Override
    public void onScreenshot(int what) {

    }

    @Override
    public void onStart(int what) {
        // Clearing the gate makes the next frame's size the new reference, so that frame is not
        // dropped; this also happens when the first pushed frame calls onStart.
        cloudMirrorVideoFrameGate.reset();
        LePlayLog.i(TAG, "onStart,type:" + what);
        if (mEngine != null) {
            // Turns off main-stream local video, then switches the substream to external video and
            // 48 kHz stereo external audio, matching what the callbacks push.
            mEngine.enableLocalVideo(false);
            mEngine.setExternalVideoSource(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, true);
            mEngine.enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, true);
            mEngine.setExternalSubStreamAudioSource(true, PCM_SAMPLE_RATE, PCM_SAMPLE_SOUND_CHANNEL);
            mEngine.enableLocalSubStreamAudio(true);
        }
        if (mirrorCallBack != null) {
            mirrorCallBack.onMirrorStart(what);
        }

    }

    @Override
    public void onStop(int what) {
        LePlayLog.i(TAG, "onStop,type:" + what);
        stopMirrorPush();
        if (mirrorCallBack != null) {
            // Listeners receive 0 whatever code reached onStop, so -100 from a permission reject
            // shows up only in the log.
            mirrorCallBack.onMirrorStop(0);
        }
    }


    @Override
    public void onVideoDataCallback(ByteBuffer byteBuffer, int width, int height, int type, long timestamp) {
        // Checked before the pause and stop checks, so the 20-frame drop count after a size change
        // runs down even while nothing is being pushed.
        if (cloudMirrorVideoFrameGate.shouldDropFrame(width, height)) {
            SourceLog.i(TAG, "drop video frame after resolution change, width: " + width + ", height: " + height);
            return;
        }
        if (isPause) {
            if (System.currentTimeMillis() - pauseTime >= 3000) {
                LePlayLog.i(TAG, "onVideoDataCallback, isPause");
                pauseTime = System.currentTimeMillis();
            }
            return;
        }
        if (mEngine == null || isStop) {
            return;
        }

        // compareAndSet lets only one frame per session call onStart, even if callbacks overlap.
        if (isFirstFrame.compareAndSet(true, false)) {
            onStart(0);
        }

        // Encoder fields are rewritten on every frame, but setLocalVideoConfig runs only when the
        // rotated size differs from the last pushed one. Because that size is zeroed at start and
        // stop, the first frame with a nonzero size always applies it.
        if (mVideoConfig != null) {
            captureSize = CloudMirrorController.calculationRotationSize(width, height);
            mVideoConfig.width = (captureSize[0]);
            mVideoConfig.height = (captureSize[1]);
            mVideoConfig.frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30;
            mVideoConfig.minFramerate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24.getValue();

            // MIN_BITRATE <= 码率 <= 4000
            mVideoConfig.bitrate = BITRATE;
            // 最小码率
            mVideoConfig.minBitrate = MIN_BITRATE;
            // 分辨率发生变化、画质劣化策略选择带宽下优先保证画质
            mVideoConfig.degradationPrefer = NERtcEncodeConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_QUALITY;

            if (mVideoConfig.width != mVideoWidth || mVideoConfig.height != mVideoHeight) {
                LePlayLog.i(TAG, "onVideoDataCallback, videoSizeChange width:" + width + " height: " + height + " cW " + captureSize[0] + " cH "+captureSize[1]);
                mEngine.setLocalVideoConfig(mVideoConfig, NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
            }
        }
        mVideoWidth = captureSize[0];
        mVideoHeight = captureSize[1];
        ((Buffer) byteBuffer).rewind();
        // The pushed frame gets its own array and does not share storage with byteBuffer.
        byte[] videoData = new byte[byteBuffer.remaining()];
        byteBuffer.get(videoData);

        NERtcVideoFrame neRtcVideoFrame = new NERtcVideoFrame();
        // CloudMirrorDataType 0 selects I420; any other value selects RGBA.
        neRtcVideoFrame.format = OptionCentral.CloudMirrorDataType == 0 ? NERtcVideoFrame.Format.I420 : NERtcVideoFrame.Format.RGBA;
        neRtcVideoFrame.data = videoData;
        // The frame carries the raw callback size with rotation 0, while the encoder config above
        // uses the rotated captureSize.
        neRtcVideoFrame.width = width;
        neRtcVideoFrame.height = height;
        neRtcVideoFrame.rotation = 0;
        // The push result is only logged, at most every 3 seconds; a failed push is not retried.
        boolean isSend = mEngine.pushExternalVideoFrame(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, neRtcVideoFrame);
        if (System.currentTimeMillis() - mVideoCallbackTime >= 3000) {
            LePlayLog.i(TAG, "onVideoDataCallback, pushExternalVideoFrame isSend :" + isSend);
            mVideoCallbackTime = System.currentTimeMillis();
        }
    }

    public void setMeetingEventCallback(MirrorCallBack callback) {
        this.mirrorCallBack = callback;
    }

    /**
     * Must be set before capture data arrives. While it is null, both callbacks drop everything,
     * and onStart and stopMirrorPush skip the engine calls.
     */
    public void setNeEngine(NERtcEx engine) {
        LePlayLog.i(TAG, "setNeEngine,engine: " + engine);
        mEngine = engine;
    }

    /**
     * Stops audio pushes without touching the engine; startMirrorPush turns audio back on.
     */
    void setSendAudioSwitch(boolean isSendAudio) {
        LePlayLog.i(TAG, "setSendAudioSwitch,isSendAudio: " + isSendAudio);
        this.isSendAudio = isSendAudio;
    }

    /**
     * Clamped to 0.0-3.0, so 5.0 becomes 3.0 and -1.0 becomes 0.0; the new scale applies from the
     * next audio callback.
     */
    public void setVolume(float volume) {
        float newVolume = volume;
        if (newVolume < MIN_VOLUME_SCALE) {
            newVolume = MIN_VOLUME_SCALE;
        } else if (newVolume > MAX_VOLUME_SCALE) {
            newVolume = MAX_VOLUME_SCALE;
        }
        volumeScale = newVolume;
        LePlayLog.i(TAG, "setVolume scale: " + newVolume);
    }

    /**
     * Flags are set before capture starts so the first callbacks are accepted. An exception from
     * startCapture is only logged and leaves the controller marked as started.
     */
    public void startMirrorPush() {
        isPause = false;
        isStop = false;
        isSendAudio = true;
        if (mVideoConfig == null) {
            mVideoConfig = new NERtcVideoConfig();
        }
        try {
            startCapture();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public void stopMirrorPush() {
        LePlayLog.i(TAG, "stopMirrorPush");
        // Setting isStop first stops pushes from callbacks that arrive during shutdown. Clearing
        // the size and the first-frame flag makes the next session reapply the config and call
        // onStart again.
        isStop = true;
        mVideoWidth = 0;
        mVideoHeight = 0;
        isFirstFrame.set(true);
        // Stops SDK capture; the engine stays set, and only its substream video and audio are
        // disabled.
        LelinkSdkManager.getInstance().stopMirrorByWR();
        if (mEngine != null) {
            LePlayLog.i(TAG, "stop video and audio");
            // 关闭屏幕流：
            mEngine.enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, false);
            // 关闭外部音频
            mEngine.enableLocalSubStreamAudio(false);
        }
    }
}
