/*
 * Wraps a native mirroring player behind IMirrorPlayer. create(PlayInfo), also reached through
 * setPlayInfo, builds a parameter array, gets a native context handle and starts the protocol;
 * prepare, start, setSurface and stop then pass that handle to native methods. Native code reports
 * events through onNotifyFromNative, which posts them as Messages to a main-looper Handler, and
 * processMessage updates mPlayState and calls whichever listener is registered. stop clears queued
 * messages and drops the Handler, so later notifications are logged and discarded. The frame and
 * mouse callbacks from native only log.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.hpplay.sdk.source.common.player.IMirrorPlayer;
import com.hpplay.sdk.source.common.player.PlayInfo;
import com.hpplay.sdk.source.common.utils.Utils;
import com.hpplay.sdk.source.log.AutoTestLog;
import com.hpplay.sdk.source.log.SourceLog;

class MirrorPlayer implements IMirrorPlayer {

    /**
     * Starts at 0, becomes 2 when a prepared message is handled and -1 when an error message is
     * handled; no other code in this class changes it.
     */
    protected int mPlayState = 0;

    static {
        // Loads the native library when the class is initialized, before any native method can
        // run; a native call without it fails with UnsatisfiedLinkError.
        System.loadLibrary("lelink_rabbit");
    }

    /**
     * Volatile so that the null written by stop is seen by other threads calling
     * onNotifyFromNative, which copies the field to a local before checking it, so the check and
     * the use see the same reference.
     */
    private volatile Handler mHandler;
    /**
     * Handle returned by _create and passed to every native call that takes ctx; until create runs
     * those calls receive 0.
     */
    private long mNativeCtx = 0;

    protected IMirrorPlayer.OnInfoListener mOnInfoListener;
    protected IMirrorPlayer.OnErrorListener mOnErrorListener;
    protected IMirrorPlayer.OnPreparedListener mOnPreparedListener;
    protected IMirrorPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    protected PlayInfo mPlayInfo;

    private static final int WHAT_MEDIA_PREPARED = 1;
    private static final int WHAT_MEDIA_SET_VIDEO_SIZE = 2;
    private static final int WHAT_MEDIA_ERROR = 100;
    private static final int WHAT_MEDIA_INFO = 200;

    private static final String TAG = "MirrorPlayer";

    public MirrorPlayer(Context context) {
        SourceLog.i(TAG, "MirrorPlayer");

        mContext = context;

        // Bound to the main looper, so listener callbacks run on the main thread whichever thread
        // posted the message; returning false also lets the Handler's own handleMessage run.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                processMessage(msg);
                return false;
            }
        });
    }

    private native long _create(Object[] params);

    private native void _setSurface(long ctx, Surface surface);

    private native void _prepare(long ctx);

    private native void _start(long ctx);

    private native void _stop(long ctx);

    private native int _setVolume(long ctx, int volume);


    private native int _pause(long ctx);


    private native int _resetMediaCodec(long ctx);


    private native int _getVideoWidth(long ctx);

    private native int _getVideoHeight(long ctx);

    private native int _getAudioSessionId(long ctx);


    private native void _setVsyncTime(long ctx, long vsyncTime);


    /**
     * Unlike most native methods here, this one takes no context handle; frames are addressed by
     * the MAC string and type.
     */
    private native void _setFrameData(String mac_address, int type, byte[] data, int data_size, long timestamp);


    private native void _startProtocol(long ctx, int type);

    private native int _getDelay(long ctx, int type);

    private native void _mute(long ctx, boolean mute);


    private native int _clearFrameStore(int type);


    private native long[] _getFps(long ctx);

    @Override
    public long[] getFps() {
        long[] fps = _getFps(mNativeCtx);
        if (fps != null && fps.length >= 3) {
            SourceLog.d(TAG, "getFps fps[0]:" + fps[0] + ",fps[1] :" + fps[1] + ", fps[2]:" + fps[2]);
        }
        return _getFps(mNativeCtx);
    }

    /**
     * Entries are positional, so reordering or inserting one changes what each position carries to
     * _create. It reads mPlayInfo.sessionID, so mPlayInfo must be set before the call.
     */
    private Object[] getPlayerParams() {
        Integer id = 31;

        Integer vol = 0;

        Integer screenWidth = 1;
        Integer screenHeight = 1;

        Integer videoWidth = 0;
        Integer videoHeight = 0;

        Integer scaleX = 0;
        Integer scaleY = 0;

        Integer hevcprofile = 0;
        String ptsToken = "";
        Integer pcmBufferSiz = 0;

        Integer receiver_id = 0;
        Integer prot_adapter_id = 0;

        Integer isMirroring = 0;

        Integer logLevel = 103;

        Object[] params = {id,
                Build.VERSION.SDK_INT,
                Utils.getAVCName(),
                mPlayInfo.sessionID,
                vol,
                screenWidth, screenHeight,
                videoWidth, videoHeight,
                scaleX, scaleY,
                logLevel,
                hevcprofile, ptsToken,
                pcmBufferSiz,
                receiver_id,
                prot_adapter_id,
                isMirroring,
                1, 0, 0};

        return params;
    }

    /**
     * Only prepared and error change mPlayState; info and size messages pass arg1 and arg2 through
     * unchanged. For example a notification (100, 5, 7) becomes onError(this, 5, 7) with
     * mPlayState set to -1, and an unknown what value is only logged as a warning.
     */
    private void processMessage(Message msg) {
        SourceLog.i(TAG, "processMessage: " + msg.what);
        switch (msg.what) {
            case WHAT_MEDIA_PREPARED:
                mPlayState = 2;
                AutoTestLog.i(AutoTestLog.AUTO_TEST_WR + " meeting play ok");
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }
                break;
            case WHAT_MEDIA_ERROR:
                mPlayState = -1;
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(this, msg.arg1, msg.arg2);
                }
                break;
            case WHAT_MEDIA_INFO:
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(this, msg.arg1, msg.arg2);
                }
                break;
            case WHAT_MEDIA_SET_VIDEO_SIZE:
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(this, msg.arg1, msg.arg2);
                }
                break;
            default:
                SourceLog.w(TAG, "Warning: wrong info from bridge!");
        }
    }

    /**
     * mPlayInfo is stored before getPlayerParams runs because that method reads its sessionID;
     * _startProtocol then uses the handle just returned. A null playInfo throws at the first log
     * line.
     */
    public void create(PlayInfo playInfo) {
        SourceLog.i(TAG, "MirrorPlayer will create sessionid:" + playInfo.sessionID);

        mPlayInfo = playInfo;

        mNativeCtx = _create(getPlayerParams());

        _startProtocol(mNativeCtx, 103);

    }

    public void setFrameData(String macAddress, int type, byte[] frameData, int dataSize, long pts) {
        _setFrameData(macAddress, type, frameData, dataSize, pts);
    }


    /**
     * Marshals a native event into a Message; once stop has cleared mHandler the event is logged
     * and dropped.
     */
    public void onNotifyFromNative(int what, int arg1, int arg2) {
        SourceLog.i(TAG, "notify: what: " + what + " arg1: " + arg1 + " arg2: " + arg2);

        Handler handler = mHandler;
        if (handler == null) {
            SourceLog.i(TAG, "onNotifyFromNative,value is invalid");
            return;
        }

        SourceLog.i(TAG, "notify: what: " + what + " arg1: " + arg1 + " arg2: " + arg2);

        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }

    public void onAudioFrameFromNative(byte[] frameInfo, int type, long pts) {
        SourceLog.i(TAG, "onMouseImageFromNative ");
    }

    public void onVideoFrameFromNative(byte[] data, int length, long timeStamp, int w, int h) {
        SourceLog.i(TAG, "onVideoFrameFromNative " + length);
    }

    public void onNotifyMouseFromNative(int mouse_event, int pos_x, int pos_y, int offset_x, int offset_y) {
        SourceLog.i(TAG, "onNotifyMouseFromNative ");
    }


    public void onMouseImageFromNative(byte[] frameInfo, int type, int length, int frameNum) {
        SourceLog.i(TAG, "onMouseImageFromNative ");
    }

    /**
     * Does not change mPlayState itself; the prepared state is set only when a what=1 notification
     * reaches processMessage.
     */
    public void prepare() {
        SourceLog.i(TAG, "prepare");
        _prepare(mNativeCtx);
    }

    @Override
    public void stop(String info) {
        stop();
    }


    @Override
    public void start(String info) {
        start();
    }

    public void stop() {
        // Queued messages are removed before the Handler is dropped, so no listener fires for
        // events posted before stop. mHandler is assigned only in the constructor, so after stop
        // this instance delivers no further events.
        SourceLog.i(TAG, "stop");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        _stop(mNativeCtx);
    }

    public void start() {
        SourceLog.i(TAG, "start");
        _start(mNativeCtx);
    }


    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.mOnInfoListener = onInfoListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }

    protected IMirrorPlayer.OnCompletionListener mOnCompletionListener;


    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.mOnPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(IMirrorPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }


    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {

    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {

    }

    @Override
    public void setPlayInfo(PlayInfo playInfo) {
        create(playInfo);
    }

    @Override
    public void setSurface(Surface surface) {
        SourceLog.i(TAG, "setSurface");
        _setSurface(mNativeCtx, surface);
    }

    @Override
    public long getMirrorData() {
        return 0;
    }

    public Context mContext;
}
