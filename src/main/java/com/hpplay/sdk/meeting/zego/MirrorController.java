/*
 * Feeds screen-mirror frames from the Lelink capture into a ZegoExpressEngine as custom video and
 * audio capture on the AUX publish channel, as a single shared instance. setZegoEngine must be
 * called before startMirrorPush, which starts publishing and installs a one-shot capture handler;
 * when the engine reports capture start, that handler asks LelinkSdkManager to start mirroring
 * with this object as the listener. Frames then arrive through onVideoDataCallback and
 * onAudioDataCallback, which check the shared isStop, isPause and isSendAudio flags before
 * sending. Pausing replaces video with a default image file and drops audio, and stopMirrorPush or
 * a capture stop tears everything down.
 */
package com.hpplay.sdk.meeting.zego;

import com.hpplay.sdk.source.api.MirrorDataCallbackListener;
import com.hpplay.sdk.source.common.mpi.meeting.callback.IMeetingEventCallback;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.process.LelinkSdkManager;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MirrorController extends MirrorDataCallbackListener {
    private static final int DEFAULT_BITRATE = 3000;
    private static final int DEFAULT_FPS = 30;
    private static final String FILE_HEADER = "file:";
    private static final int PERMISSION_REJECT = -100;
    private static final int PUSH_IMAGE = 1;
    private static final int PUSH_VIDEO = 0;
    private static final String RAW_AUDIO_PATH = "/sdcard/cloud_audio.pcm";
    private static final String RAW_VIDEO_PATH = "/sdcard/cloud_video.yuv";
    private static final String TAG = "MirrorController";
    private static final boolean isSaveAudio = false;
    private static final boolean isSaveVideo = false;
    /**
     * Frame counter, the count at the start of the current measuring window, and that window's
     * start time, all used by handlVideoConfig to measure the delivered frame rate; they are
     * static and startMirrorPush does not reset them.
     */
    private static int mLastCount;
    private static MirrorController mMirrorController;
    private static Long mLastFrameTime = 0L;
    private static int mSendCount;
    private Long mAudioCallbackTime = 0L;
    private ZegoExpressEngine mEngine;
    private FileOutputStream mAudioOutputStream;
    private File mDefaultImageFile;
    private IMeetingEventCallback mMeetingEventCallback;
    private FileOutputStream mVideoOutputStream;
    private Long mVideoCallbackTime = 0L;
    /**
     * Volatile because they are set by control calls and read on every frame callback.
     */
    private volatile boolean isStop = false;
    private volatile boolean isSendAudio = true;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private ZegoVideoConfig mVideoConfig = null;
    /**
     * While true, video frames are replaced by the default image and audio frames are dropped.
     */
    private boolean isPause;
    /**
     * Records whether the camera stream or the dummy image is being published, so enableCamera is
     * only called when the mode changes.
     */
    private int mPushType = PUSH_VIDEO;

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls create only
     * one.
     */
    public static synchronized MirrorController getInstance() {
        if (mMirrorController == null) {
            mMirrorController = new MirrorController();
        }
        return mMirrorController;
    }

    public void setZegoEngine(ZegoExpressEngine engine) {
        SourceLog.i(TAG, "setZegoEngine,engine: " + engine);
        mEngine = engine;
    }


    public void setMeetingEventCallback(IMeetingEventCallback meetingEventCallback) {
        mMeetingEventCallback = meetingEventCallback;
    }

    private void startCapture() {
        startCapture(false);
    }

    private void startCapture(boolean reusePermission) {
        LelinkSdkManager.getInstance().startMirrorByWR(MirrorController.this, reusePermission);
    }

    public void setDefaultImage(File image) {
        mDefaultImageFile = image;
    }

    void startMirrorPush(String streamId) {
        startMirrorPush(streamId, false);
    }

    /**
     * Returns without publishing if no engine has been set. It resets isStop and isSendAudio so
     * that a controller stopped earlier sends again. Screen capture does not start here; it starts
     * when the engine calls the handler's onStart.
     */
    void startMirrorPush(String streamId, boolean reusePermission) {
        isPause = false;
        SourceLog.i(TAG, "startMirrorPush,streamID:" + streamId);
        if (mEngine == null) {
            SourceLog.w(TAG, "value is invalid");
            return;
        }
        mEngine.setAudioRouteToSpeaker(true);
        isStop = false;
        isSendAudio = true;
        mEngine.setCustomVideoCaptureHandler(new IZegoCustomVideoCaptureHandler() {
            @Override
            public void onStart(ZegoPublishChannel channel) {
                super.onStart(channel);
                SourceLog.i(TAG, "onStart ....");
                // Removes the handler before starting capture, so later capture starts on this
                // engine do not reach it and start mirroring a second time.
                mEngine.setCustomVideoCaptureHandler(null);
                startCapture(reusePermission);
            }

            @Override
            public void onStop(ZegoPublishChannel channel) {
                super.onStop(channel);
                SourceLog.i(TAG, "onStop ....");
            }
        });

        SourceLog.i(TAG, "startMirrorPush,setAudioDeviceMode 1");
        mEngine.setAudioDeviceMode(ZegoAudioDeviceMode.COMMUNICATION);
        mEngine.enableTrafficControl(true, ZegoTrafficControlProperty.BASIC.value());
        // Every send and config call in this class uses the AUX channel, matching this publish.
        mEngine.startPublishingStream(streamId, ZegoPublishChannel.AUX);
        ZegoAudioConfig audioConfig = new ZegoAudioConfig(ZegoAudioConfigPreset.STANDARD_QUALITY_STEREO);
        mEngine.setAudioConfig(audioConfig);

        // Created once and kept across pushes with 30 fps and 3000 bitrate; onVideoDataCallback
        // fills in the encode size and reConfigVideo adjusts the fps.
        if (mVideoConfig == null) {
            mVideoConfig = new ZegoVideoConfig();
            mVideoConfig.fps = 30;
            mVideoConfig.bitrate = 3000;
        }
    }

    /**
     * Repeat calls return early through isStop. Setting isStop first makes the frame callbacks
     * drop data while capture, publishing and the dump streams are shut down in that order.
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
            mEngine.stopPublishingStream(ZegoPublishChannel.AUX);
            mEngine.setCustomVideoCaptureHandler(null);
        }
        if (mVideoOutputStream != null) {
            try {
                mVideoOutputStream.flush();
                mVideoOutputStream.close();
                // Cleared only after a successful close, so later frame callbacks stop writing to
                // it.
                mVideoOutputStream = null;
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
        if (mAudioOutputStream != null) {
            try {
                mAudioOutputStream.flush();
                mAudioOutputStream.close();
                mAudioOutputStream = null;
            } catch (Exception e) {
                SourceLog.w(TAG, e);
            }
        }
    }

    void setSendAudioSwitch(boolean sendAudio) {
        SourceLog.i(TAG, "setSendAudioSwitch,isSendAudio: " + sendAudio);
        this.isSendAudio = sendAudio;
    }

    /**
     * Ignores non-positive rates and changes fps only when the measured rate differs from the
     * configured one by more than 5. With 30 configured, a measured 24 (difference 6) sets fps to
     * 24; a measured 26 leaves it at 30.
     */
    private void reConfigVideo(ZegoExpressEngine engine, ZegoVideoConfig videoConfig, int currentFps) {
        if (videoConfig == null || engine == null || currentFps <= 0) {
            return;
        }
        if (Math.abs(currentFps - videoConfig.fps) > 5) {
            SourceLog.i(TAG, "reConfigVideo config.fps:" + videoConfig.fps + ",currentFps:" + currentFps + ", change fps");
            videoConfig.fps = currentFps;
            engine.setVideoConfig(videoConfig, ZegoPublishChannel.AUX);
        }
    }

    /**
     * Counts each frame. The first call opens a window; once at least 2 whole seconds have passed,
     * the rate is the frames counted since the window opened divided by those whole seconds. For
     * example, 50 frames over 2.4 s gives diff 2 and fps 25. The current frame is counted after
     * the check, so it belongs to the next window.
     */
    private void handlVideoConfig() {
        long currentTime = System.currentTimeMillis();
        int diff = (int) (currentTime - mLastFrameTime) / 1000;
        if (mLastFrameTime == 0) {
            mLastFrameTime = currentTime;
            mLastCount = 0;
            mSendCount = 0;
        } else if (diff >= 2) {
            mLastFrameTime = currentTime;
            int fps = (mSendCount - mLastCount) / diff;
            mLastCount = mSendCount;
            reConfigVideo(mEngine, mVideoConfig, fps);
        }
        mSendCount++;
    }


    @Override
    public void onPermissionReject() {
        // Reports the rejection to the meeting callback as a mirror stop with code -100.
        SourceLog.i(TAG, "onInfo what : " + (mMeetingEventCallback != null));
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.onMirrorStop(PERMISSION_REJECT);
        }
    }

    @Override
    public void onVideoDataCallback(ByteBuffer buffer, int width, int height, int rotation, long pts) {
        if (mEngine == null || isStop) {
            return;
        }

        if (width != mVideoWidth || height != mVideoHeight) {
            if (mVideoConfig != null) {
                SourceLog.i(TAG, "onVideoDataCallback, videoSizeChange width:" + width + " height: " + height);
                mVideoWidth = width;
                mVideoHeight = height;
                mVideoConfig.encodeWidth = width;
                mVideoConfig.encodeHeight = height;
                mEngine.setVideoConfig(mVideoConfig, ZegoPublishChannel.AUX);
            }
        }
        // Describes the buffer as I420: the Y plane stride is the width and the U and V strides
        // are half of it, so a width of 1280 gives 1280, 640 and 640. The fourth stride is unused.
        ZegoVideoFrameParam videoFrameParam = new ZegoVideoFrameParam();
        videoFrameParam.format = ZegoVideoFrameFormat.I420;
        videoFrameParam.strides[0] = width;
        videoFrameParam.strides[1] = width / 2;
        videoFrameParam.strides[2] = width / 2;
        videoFrameParam.strides[3] = 0;
        videoFrameParam.width = width;
        videoFrameParam.height = height;

        handlVideoConfig();
        long timeStamp = System.currentTimeMillis();
        // Logs frame details at most once every 3 seconds.
        if (System.currentTimeMillis() - mVideoCallbackTime >= 3000) {
            SourceLog.i(TAG, "onVideoDataCallback,width:" + width + " height: " + height + " System.currentTimeMillis ++++++++++ pts: " + timeStamp + "  length :" + buffer.remaining() + "  use default : " + isPause);
            mVideoCallbackTime = System.currentTimeMillis();
        }
        // Disables the camera only on the switch from video to image, then sets the dummy image
        // path, with the "file:" prefix, on every paused frame. If the image file is missing,
        // nothing is sent for that frame.
        if (isPause) {
            if (mDefaultImageFile != null && mDefaultImageFile.exists()) {
                if (mPushType == PUSH_VIDEO) {
                    SourceLog.i(TAG, " ++++++++++ disableCamera +++++++++ ");
                    mEngine.enableCamera(false);
                }
                mPushType = PUSH_IMAGE;
                mEngine.setDummyCaptureImagePath(FILE_HEADER + mDefaultImageFile.getAbsolutePath(), ZegoPublishChannel.AUX);
            } else {
                SourceLog.i(TAG, "mImageFile is null ");
            }
        } else {
            // Re-enables the camera only on the switch back from image. The frame is sent with the
            // current wall-clock time as its timestamp instead of the capture pts.
            if (mPushType == PUSH_IMAGE) {
                mEngine.enableCamera(true);
            }
            mPushType = PUSH_VIDEO;
            mEngine.sendCustomVideoCaptureRawData(buffer, buffer.remaining(), videoFrameParam, timeStamp, ZegoPublishChannel.AUX);
            if (mVideoOutputStream != null) {
                try {
                    // Reads the buffer after it has been sent, which advances its position.
                    byte[] b = new byte[buffer.remaining()];
                    buffer.get(b);
                    mVideoOutputStream.write(b);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAudioDataCallback(byte[] data, int offset, int length, int extra) {
        // Audio is dropped while paused, after a stop, without an engine, or when sending audio is
        // switched off.
        if (isPause) {
            return;
        }
        if (mEngine == null || isStop || !isSendAudio) {
            return;
        }

        // Logs the length and the first five bytes at most once every 10 seconds.
        if (System.currentTimeMillis() - mAudioCallbackTime >= 10 * 1000) {
            SourceLog.i(TAG, "onAudioDataCallback，length：" + length + ", " + data[0] + ", " + data[1] + ", " + data[2] + ", " + data[3] + ", " + data[4]);
            mAudioCallbackTime = System.currentTimeMillis();
        }

        // The PCM is declared as 48 kHz stereo. The whole data array is copied into a direct
        // buffer and rewound, so remaining() equals data.length.
        ZegoAudioFrameParam audioFrameParam = new ZegoAudioFrameParam();
        audioFrameParam.sampleRate = ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_48K;
        audioFrameParam.channel = ZegoAudioChannel.STEREO;
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length);
        byteBuffer.put(data);
        byteBuffer.rewind();
        mEngine.sendCustomAudioCapturePCMData(byteBuffer, byteBuffer.remaining(), audioFrameParam, ZegoPublishChannel.AUX);
        if (mAudioOutputStream != null) {
            try {
                mAudioOutputStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScreenshot(int what) {

    }

    @Override
    public void onStop(int what) {
        SourceLog.i(TAG, "onStop,type:" + what);
        stopMirrorPush();
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.onMirrorStop(0);
        }

    }

    @Override
    public void onStart(int what) {
        SourceLog.i(TAG, "onStart,type:" + what);
        if (mMeetingEventCallback != null) {
            mMeetingEventCallback.onMirrorStart(what);
        }
    }

    /**
     * Only sets the flag; the next video and audio callbacks apply the pause.
     */
    public void mirrorSharePause() {
        isPause = true;
    }

    public void mirrorShareResume() {
        isPause = false;
    }

    @Override
    public void onInfo(int what, String info) {
        SourceLog.i(TAG, "onInfo,type:" + what + "  " + info);
    }
}
