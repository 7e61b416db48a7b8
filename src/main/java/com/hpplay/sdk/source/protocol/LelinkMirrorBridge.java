/*
 * play resets isStopped, configures mMirrorController from the receiver's browse info and the play
 * settings, and asks it for the sink's parameters through mMirrorListener. The sink's answer
 * starts the shared CaptureBridge in mode 1 with this bridge as sink. The capture then calls back
 * into onCaptureStart (prepared, once), sendVideoData (frames onto the stream), onInfo (a refused
 * grant fails the mirror) and onCaptureStop. Every exit, whether fail, stopBy or release, goes
 * through closeStream, which sets isStopped. Since fail and stopBy do nothing once it is set, one
 * play ends in at most one error or stop report.
 */
package com.hpplay.sdk.source.protocol;

import android.content.Context;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.component.common.ParamsMap;
import com.hpplay.component.common.protocol.IMirrorStateListener;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.bean.StopInfo;
import com.hpplay.sdk.source.browse.api.OptionCentral;
import com.hpplay.sdk.source.browse.data.BrowserInfo;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.mirror.connection.MirrorClient;
import com.hpplay.sdk.source.process.ConnectManager;
import com.hpplay.sdk.source.protocol.connect.AbsConnectBridge;
import com.hpplay.sdk.source.utils.CastUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Screen mirroring over the Lelink protocol: the mirror controller (a MirrorClient) sets the stream
 * up with the receiver and learns its size and frame rate; the capture then starts at that size
 * through CaptureBridge (which asks the user for the screen), whose encoded frames this bridge
 * sends on the stream. The receiver's pass
 * messages reach the player as infos.
 */
public class LelinkMirrorBridge extends AbsBridge {
    private static final String TAG = "LelinkMirrorBridge";
    /**
     * ERROR_WHAT is the what of every error this bridge reports; the other codes are the extra,
     * picked by whoever calls fail.
     */
    public static final int ERROR_WHAT = 211000;
    public static final int ERROR_NO_CAPTURE = 211001;
    public static final int ERROR_SETUP = 211002;
    public static final int ERROR_NEED_PIN = 211026;
    public static final int ERROR_BROKEN = 211005;
    /**
     * Capture mode of a Lelink mirror in CaptureBridge.
     */
    private static final int CAPTURE_MODE = 1;
    /**
     * The shared CaptureBridge instance, taken once in the constructor.
     */
    protected CaptureBridge mScreenCapture;
    protected MirrorClient mMirrorController;
    /**
     * Default send timeout, used when the play info gives none above zero.
     */
    protected int mMirrorSendTimeout = 10000;
    /**
     * Volatile so a stop seen by one thread is seen by the send and callback paths. It is true
     * from closeStream until the next play.
     */
    private volatile boolean isStopped;

    public LelinkMirrorBridge(Context context, OutParameter parameter) {
        super(context, parameter);
        mScreenCapture = CaptureBridge.getInstance();
        mMirrorController = new MirrorClient(context);
    }

    /**
     * Pass messages from the last connect bridge reach the info listener with the command as what
     * and the body as extra. play registers this listener and closeStream removes it.
     */
    protected final AbsConnectBridge.OnPassReceivedListener onPassReceivedListener = passBean -> {
        if (mInfoListener != null) {
            mInfoListener.onInfo(LelinkMirrorBridge.this, passBean.cmd, passBean.passBody);
        }
    };

    /**
     * The stream's events: the sink's answer starts the capture, its loss or a refused setup ends
     * the mirror, and its feedback steers the encoder.
     */
    protected final IMirrorStateListener mMirrorListener = new IMirrorStateListener() {
        @Override
        public void onSinkPrepared(int width, int height, int fps, int codec, String udn, int role) {
            SourceLog.i(TAG, "sink prepared " + width + "x" + height + "@" + fps + " " + udn);
            // A sink answer that arrives after a stop is ignored, so a stopped mirror never
            // restarts its capture.
            if (isStopped || mScreenCapture == null) {
                return;
            }
            mScreenCapture.setPlayInfo(mPlayInfo);
            // The capture takes the sink's size and frame rate, but the bit rate of the play's
            // level.
            mScreenCapture.onSinkPrepared(CAPTURE_MODE, LelinkMirrorBridge.this, width, height, fps,
                    bitrate(mPlayInfo.mirrorBitRateLevel), "video/avc", -1);
        }

        @Override
        public void onError(int what, String msg) {
            SourceLog.w(TAG, "mirror error " + what + " " + msg);
            // A receiver that wants a PIN yields extra 211026, so the caller can answer with
            // playWithPinCode; every other refusal yields 211002.
            fail(what == MirrorClient.STATUS_NEED_PIN ? ERROR_NEED_PIN : ERROR_SETUP, msg);
        }

        @Override
        public void onSinkStop(String userName, int code) {
            // Stop type 1 marks the receiver as the one that ended the mirror. Local stops pass
            // their own reason, and a capture stop passes 0.
            stopBy(1, "receiver " + userName + " ended the mirror " + code);
        }

        @Override
        public void onBroken() {
            fail(ERROR_BROKEN, "mirror stream broken");
        }

        @Override
        public void onBitrateCallback(int bitRate) {
            if (mScreenCapture != null) {
                mScreenCapture.setBitRate(CAPTURE_MODE, bitRate);
            }
        }

        @Override
        public void onFrameCallback(int frameRate) {
            if (mScreenCapture != null) {
                mScreenCapture.setFrameRate(CAPTURE_MODE, frameRate);
            }
        }

        @Override
        public void onRequestKeyFrame() {
            if (mScreenCapture != null) {
                mScreenCapture.requestKeyFrame();
            }
        }

        @Override
        public void resetEncoder() {
            if (mScreenCapture != null) {
                mScreenCapture.resetEncoder();
            }
        }

        @Override
        public void resetEncoder(String type, int width, int height) {
            if (mScreenCapture != null) {
                // The new size is set before the reset so the rebuilt encoder uses it.
                mScreenCapture.setResolution(width, height);
                mScreenCapture.resetEncoder();
            }
        }

        @Override
        public void onPauseEncode() {
            if (mScreenCapture != null) {
                mScreenCapture.pauseEncode(false);
            }
        }

        @Override
        public void onResumeEncode() {
            if (mScreenCapture != null) {
                mScreenCapture.resumeEncode();
            }
        }

        @Override
        public void onResolutionCallback(int width, int height) {
            if (mScreenCapture != null) {
                mScreenCapture.setResolution(width, height);
            }
        }

        @Override
        public void onNetStateChange(int state) {
            SourceLog.i(TAG, "net state " + state);
        }

        @Override
        public boolean onNetworkPoor() {
            return false;
        }

        @Override
        public void onMirrorModeCallback(String modeTo) {
            SourceLog.i(TAG, "mirror mode " + modeTo);
        }

        @Override
        public void onInfo(int what) {
            if (mInfoListener != null) {
                mInfoListener.onInfo(LelinkMirrorBridge.this, what, null);
            }
        }

        @Override
        public void onSinkConsumeAbility(int streamType, int rate, int accept) {
            SourceLog.i(TAG, "sink consume " + streamType + " " + rate + " " + accept);
        }
    };

    /**
     * Bit rate of the mirror's level: 4 high (7 Mbit/s), 6 low (1 Mbit/s), else 4 Mbit/s.
     */
    static int bitrate(int level) {
        if (level == 4) {
            return 7340032;
        } else if (level == 6) {
            return 1048576;
        }
        return 4194304;
    }

    /**
     * Mirrors to the receiver's Lelink entry at the size of the resolution level (1 is 1080p, 2 is
     * 720p, else the phone's screen).
     */
    @Override
    public void play(String url) {
        // Cleared first because fail returns at once while isStopped is true; without this, a
        // failure of a replayed mirror would go unreported.
        isStopped = false;
        BrowserInfo browserInfo = CastUtil.getBrowserInfo(mPlayInfo.serviceInfo, 1);
        if (mScreenCapture == null || mMirrorController == null || browserInfo == null) {
            SourceLog.w(TAG, "play mirror ignore, receiver " + browserInfo);
            fail(ERROR_SETUP, "no receiver to mirror to");
            return;
        }
        if (ConnectManager.getInstance().getLastConnectBridge() != null) {
            ConnectManager.getInstance().getLastConnectBridge().addOnPassReceivedListener(this, onPassReceivedListener);
        }
        ParamsMap map = ParamsMap.create();
        map.putParam("ip", browserInfo.getIp());
        map.putParam("airplay_port", MirrorClient.mirrorPort(browserInfo.getExtras(), browserInfo.getPort()));
        // Example: level 1 gives {1080, 1920}. phone_width and phone_height take it as given,
        // while setStreamInfo below turns it into 1920x1080.
        int[] size = mirrorSize(mPlayInfo.mirrorResLevel);
        map.putParam("phone_width", size[0]);
        map.putParam("phone_height", size[1]);
        map.putParam("mirror_audio", mPlayInfo.mirrorAudioEnable);
        mMirrorController.setMirrorProtocolInfos(map);
        // the stream the receiver is told of: landscape size, the chosen frame rate (30 by default) and bit rate
        mMirrorController.setStreamInfo(Math.max(size[0], size[1]), Math.min(size[0], size[1]),
                OptionCentral.frameRate > 0 ? OptionCentral.frameRate : 30, bitrate(mPlayInfo.mirrorBitRateLevel));
        mMirrorController.setMirrorMode(mirrorAction(OptionCentral.mirrorMode), OptionCentral.latency);
        // A play timeout of 0 or less falls back to mMirrorSendTimeout, which is 10000 unless a
        // subclass changes it.
        mMirrorController.setSendDataTimeout(mPlayInfo.mirrorSendTimeout > 0 ? mPlayInfo.mirrorSendTimeout : mMirrorSendTimeout);
        if (mLoadingListener != null) {
            mLoadingListener.onLoading(this, mPlayInfo);
        }
        // Called last, after every setting, since the sink's answer through mMirrorListener is
        // what starts the capture.
        mMirrorController.startGetSinkInfos(mMirrorListener);
    }

    /**
     * The stream mode of the mirror mode setting: 1 video, 2 text, 4 extern, anything else game.
     */
    static String mirrorAction(int mirrorMode) {
        switch (mirrorMode) {
            case 1:
                return "video";
            case 2:
                return "text";
            case 4:
                return "extern";
            default:
                return "game";
        }
    }

    /**
     * Returns width, then height. Any level other than 1 or 2, such as 0, asks ScreenUtil for the
     * phone's own size.
     */
    int[] mirrorSize(int level) {
        if (level == 1) {
            return new int[]{1080, 1920};
        } else if (level == 2) {
            return new int[]{720, 1280};
        }
        return ScreenUtil.getRelScreenSize(mContext);
    }

    @Override
    public void playWithPinCode(String pinCode) {
        super.playWithPinCode(pinCode);
        // The PIN is given to the controller, and the whole setup runs again through play.
        mMirrorController.setPinCode(pinCode);
        play(null);
    }

    @Override
    public void onCaptureStart(int modeCode) {
        super.onCaptureStart(modeCode);
        // Prepared is reported only the first time the capture starts while isCallPrepared is
        // still false.
        if (!isCallPrepared && mPreparedListener != null) {
            isCallPrepared = true;
            mPreparedListener.onPrepared(this);
        }
    }

    /**
     * The capture refused (no grant, or no capture engine) ends the mirror.
     */
    @Override
    public void onInfo(int what, String msg) {
        super.onInfo(what, msg);
        // Only INFO_PERMISSION_REJECT ends the mirror, with extra 211001; other infos only pass
        // through the base class.
        if (what == CaptureBridge.INFO_PERMISSION_REJECT) {
            fail(ERROR_NO_CAPTURE, msg);
        }
    }

    @Override
    public void onCaptureStop(int modeCode) {
        super.onCaptureStop(modeCode);
        // A capture that ends on its own ends the mirror with stop type 0.
        stopBy(0, "capture stopped");
    }

    @Override
    public void sendVideoData(ByteBuffer data, int flag, int pts, int offset, long size) {
        // Frames that arrive before the stream connects or after a stop are dropped, not queued.
        if (isStopped || !mMirrorController.isConnected()) {
            return;
        }
        try {
            mMirrorController.sendVideo(data, size);
        } catch (IOException e) {
            SourceLog.w(TAG, "send " + e);
            // A failed write ends the mirror as broken. Because fail sets isStopped, the frames
            // still coming are dropped by the check above.
            fail(ERROR_BROKEN, e.toString());
        }
    }

    @Override
    public void pause(String url) {
        if (mScreenCapture != null) {
            mScreenCapture.userPause();
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, 4);
        }
    }

    @Override
    public void resume(String url) {
        if (mScreenCapture != null) {
            mScreenCapture.resumeEncode();
            // A key frame after resuming lets the receiver decode the restarted stream without the
            // frames skipped while paused.
            mScreenCapture.requestKeyFrame();
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, 3);
        }
    }

    @Override
    public void stop(String url) {
        stop(url, 0);
    }

    @Override
    public void stop(String url, int reason) {
        // The caller's reason becomes the stop type; a second stop, or one after a failure,
        // reports nothing.
        stopBy(reason, "stop " + url);
    }

    @Override
    public void seekTo(int seekTime) {
        SourceLog.i(TAG, "no seek in a mirror");
    }

    private void fail(int extra, String msg) {
        if (isStopped) {
            return;
        }
        // The stream is closed before the error is reported, so the listener sees a finished
        // mirror.
        closeStream();
        if (mErrorListener != null) {
            mErrorListener.onError(this, ERROR_WHAT, extra, msg);
        }
    }

    private void stopBy(int type, String msg) {
        if (isStopped) {
            return;
        }
        closeStream();
        if (mStopListener != null) {
            StopInfo info = new StopInfo();
            info.type = type;
            info.msg = msg;
            mStopListener.onStop(this, info);
        }
    }

    private void closeStream() {
        // Set before closing, so sendVideoData and late sink answers turn away at once.
        isStopped = true;
        mMirrorController.close();
        if (mScreenCapture != null) {
            // The shared capture is released under this bridge's hashCode.
            mScreenCapture.release(hashCode());
        }
        if (ConnectManager.getInstance().getLastConnectBridge() != null) {
            ConnectManager.getInstance().getLastConnectBridge().removeOnPassReceivedListener(this);
        }
    }

    @Override
    public void release() {
        // Release always closes the stream, even after a stop. It reports nothing, since it calls
        // neither fail nor stopBy.
        closeStream();
        super.release();
    }
}
