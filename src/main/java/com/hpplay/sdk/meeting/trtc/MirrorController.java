/*
 * Pushes the phone's screen mirror into a TRTC room through a separate sub engine. The meeting
 * code hands in the sub engine, then startMirrorPush turns on external audio mixing and asks
 * LelinkSdkManager to start the mirror with this object as the data listener. Video buffers are
 * copied into TRTC frames on the sub stream, and PCM slices are mixed as external audio. The flags
 * isStop, isPause and isSendAudio gate both data paths, and stopMirrorPush undoes the start once,
 * whether it is called directly or through onStop.
 */
package com.hpplay.sdk.meeting.trtc;

import com.hpplay.sdk.source.api.MirrorDataCallbackListener;
import com.hpplay.sdk.source.browse.api.OptionCentral;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingEventCallback;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.LelinkSdkManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 将屏幕镜像的音视频数据通过 TRTC 子实例推送到会议中
 */
public class MirrorController extends MirrorDataCallbackListener {
    private static final String TAG = "TRTC_MirrorController";
    /**
     * Every audio frame is tagged 48 kHz stereo; the incoming bytes are not checked against this
     * format.
     */
    private static final int PCM_SAMPLE_RATE = 48000;
    private static final int PCM_SAMPLE_SOUND_CHANNEL = 2;
    /**
     * Passed to onMirrorStop so the listener can tell a refused capture permission from the normal
     * stop, which reports 0.
     */
    private static final int PERMISSION_REJECT = -100;

    private static MirrorController mMirrorController;

    private TRTCCloud mSubEngine;
    private IMeetingEventCallback mMeetingEventCallback;
    private File mDefaultImageFile;

    /**
     * True while nothing is pushed, before the first start too; the meeting controller reads it to
     * keep the room's sound off while the screen is shared.
     */
    volatile boolean isStop = true;
    /**
     * Reset to true by each startMirrorPush, so a previous mute does not carry over into a new
     * share.
     */
    private volatile boolean isSendAudio = true;
    /**
     * Pausing drops frames without stopping the mirror; startMirrorPush clears it.
     */
    private boolean isPause;

    final TRTCCloudListener mSubTrtcCloudListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            SourceLog.i(TAG, "sub engine onEnterRoom: " + result);
        }

        @Override
        public void onExitRoom(int reason) {
            SourceLog.i(TAG, "sub engine onExitRoom: " + reason);
        }
    };

    /**
     * Lazily creates one shared instance; the lock keeps two first callers from creating two.
     */
    public static synchronized MirrorController getInstance() {
        if (mMirrorController == null) {
            mMirrorController = new MirrorController();
        }
        return mMirrorController;
    }

    public void setMeetingEventCallback(IMeetingEventCallback meetingEventCallback) {
        mMeetingEventCallback = meetingEventCallback;
    }

    public void setSubEngine(TRTCCloud subEngine) {
        SourceLog.i(TAG, "setSubEngine,engine: " + subEngine);
        mSubEngine = subEngine;
    }

    public void setDefaultImage(File image) {
        mDefaultImageFile = image;
    }

    void setSendAudioSwitch(boolean isOpen) {
        SourceLog.i(TAG, "setSendAudioSwitch,isSendAudio: " + isOpen);
        isSendAudio = isOpen;
    }

    public void mirrorSharePause() {
        isPause = true;
    }

    public void mirrorShareResume() {
        isPause = false;
    }

    /**
     * Does nothing without a sub engine. The screen's frames and sound go to the sub engine, which
     * joined the room under its own user id.
     */
    void startMirrorPush(String screenArgs, boolean reusePermission) {
        isPause = false;
        SourceLog.i(TAG, "startMirrorPush,screenArgs:" + screenArgs);
        // Returning here leaves isStop true, so a later stopMirrorPush does nothing and the data
        // callbacks stay gated.
        if (mSubEngine == null) {
            SourceLog.w(TAG, "value is invalid");
            return;
        }
        isStop = false;
        isSendAudio = true;
        // Mixing is enabled before the mirror starts so the first PCM callbacks can be sent.
        mSubEngine.enableMixExternalAudioFrame(true, false);
        LelinkSdkManager.getInstance().startMirrorByWR(this, reusePermission);
    }

    void stopMirrorPush() {
        SourceLog.i(TAG, "stopMirrorPush");
        // A repeat stop, for example onStop arriving after an explicit stop, returns here and does
        // not call stopMirrorByWR a second time.
        if (isStop) {
            SourceLog.i(TAG, "stopMirrorPush,had stopped");
            return;
        }
        isStop = true;
        LelinkSdkManager.getInstance().stopMirrorByWR();
        if (mSubEngine != null) {
            mSubEngine.enableMixExternalAudioFrame(false, false);
            mSubEngine.enableCustomVideoCapture(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, false);
        }
    }

    @Override
    public void onStart(int what) {
        SourceLog.i(TAG, "onStart,type:" + what);
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.onMirrorStart(what);
        }
    }

    @Override
    public void onStop(int what) {
        SourceLog.i(TAG, "onStop,type:" + what);
        // Going through stopMirrorPush keeps the flags and the engine switches consistent with an
        // explicit stop.
        stopMirrorPush();
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.onMirrorStop(0);
        }
    }

    @Override
    public void onInfo(int what, String msg) {
        SourceLog.i(TAG, "onInfo,type:" + what + "  " + msg);
    }

    @Override
    public void onPermissionReject() {
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.onMirrorStop(PERMISSION_REJECT);
        }
    }

    @Override
    public void onScreenshot(int what) {
    }

    @Override
    public void onVideoDataCallback(ByteBuffer byteBuffer, int width, int height, int type, long timestamp) {
        // Frames that arrive after a stop, during a pause or before an engine is set are dropped.
        if (mSubEngine == null || isStop || isPause) {
            return;
        }
        // Rewinding reads the whole buffer from position 0 whatever its current position is; the
        // bytes are then copied because the frame uses the array buffer type.
        byteBuffer.rewind();
        byte[] data = new byte[byteBuffer.remaining()];
        byteBuffer.get(data);
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        // 0 means I420; any other value is RGBA, as for the other meeting engines.
        frame.pixelFormat = OptionCentral.CloudMirrorDataType == 0
                ? TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420 : TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_RGBA;
        frame.bufferType = TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_ARRAY;
        frame.data = data;
        frame.width = width;
        frame.height = height;
        frame.timestamp = timestamp;
        mSubEngine.sendCustomVideoData(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, frame);
    }

    @Override
    public void onAudioDataCallback(byte[] bytes, int offsetInBytes, int sizeInBytes, int count) {
        if (mSubEngine == null || isStop || isPause || !isSendAudio) {
            return;
        }
        TRTCCloudDef.TRTCAudioFrame frame = new TRTCCloudDef.TRTCAudioFrame();
        byte[] data = new byte[sizeInBytes];
        // Only the slice is copied; with a 8192-byte array, offset 4096 and size 4096, the second
        // half is sent.
        System.arraycopy(bytes, offsetInBytes, data, 0, sizeInBytes);
        frame.data = data;
        frame.sampleRate = PCM_SAMPLE_RATE;
        frame.channel = PCM_SAMPLE_SOUND_CHANNEL;
        mSubEngine.mixExternalAudioFrame(frame);
    }
}
