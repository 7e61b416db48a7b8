package com.hpplay.sdk.source.protocol;

import android.content.Context;

import com.hpplay.component.common.protocol.IPushController;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.sdk.source.bean.StopInfo;

import java.nio.ByteBuffer;

/**
 * One cast session over one protocol: the player's commands (play, pause, resume, stop, seek) go in,
 * the capture's encoded data comes in through CaptureBridge (sendVideoData/sendAudioData and the
 * capture state), and the receiver's answers go back to the player through the listeners.
 */
public abstract class AbsBridge {
    private static final String TAG = "AbsBridge";
    protected Context mContext;
    protected OutParameter mPlayInfo;
    protected IPushController mPushController;
    protected boolean isReleased;
    protected boolean isCallPrepared;
    protected long mDlnaGetPlayStateTime;
    protected OnLoadingListener mLoadingListener;
    protected OnPreparedListener mPreparedListener;
    protected OnStateChangeListener mStateChangeListener;
    protected OnInfoListener mInfoListener;
    protected OnErrorListener mErrorListener;
    protected OnCompletionListener mCompletionListener;
    protected OnStopListener mStopListener;

    public AbsBridge(Context context, OutParameter parameter) {
        mContext = context;
        mPlayInfo = parameter;
    }

    public abstract void play(String url);

    public abstract void pause(String url);

    public abstract void resume(String url);

    public abstract void stop(String url);

    public abstract void stop(String url, int reason);

    public abstract void seekTo(int seekTime);

    public void playWithPinCode(String pinCode) {
        SourceLog.i(TAG, "playWithPinCode " + pinCode);
    }

    /**
     * The capture started; modeCode is the capture mode that CaptureBridge was prepared with.
     */
    public void onCaptureStart(int modeCode) {
        SourceLog.i(TAG, "onCaptureStart " + modeCode);
    }

    public void onCaptureStop(int modeCode) {
        SourceLog.i(TAG, "onCaptureStop " + modeCode);
    }

    public void onInfo(int what, String msg) {
        SourceLog.i(TAG, "onInfo " + what + " " + msg);
    }

    /**
     * One encoded video frame (Annex-B) of the capture.
     */
    public void sendVideoData(ByteBuffer data, int flag, int pts, int offset, long size) {
    }

    /**
     * One PCM chunk of the capture's audio.
     */
    public void sendAudioData(byte[] data, int offset, int length) {
    }

    /**
     * A protocol answer from the receiver: code is the command, values its arguments.
     */
    public void resolveProtocolInfo(int code, String... values) {
    }

    public boolean switchExpansionScreen(boolean isExpand) {
        return false;
    }

    public void setMirrorScreenSecret(boolean isSecret) {
        CaptureBridge.getInstance().setMirrorScreenSecret(isSecret);
    }

    public void setWatermarkVisible(boolean visible) {
        CaptureBridge.getInstance().setWatermarkVisible(visible);
    }

    public void setSecondMirrorView(android.view.View view) {
        CaptureBridge.getInstance().setSecondMirrorView(view);
    }

    /**
     * A DLNA stop or preempt names the url (values[0]) or the session (values[1]) it ends; it
     * belongs to this session when either matches. Without values it is taken as this session's.
     */
    protected boolean isSameDlna(String... values) {
        if (values == null || values.length == 0 || mPlayInfo == null) {
            return true;
        }
        String url = mPlayInfo.getUrl();
        if (values[0] != null && url != null && url.equals(values[0])) {
            return true;
        }
        return values.length > 1 && values[1] != null && values[1].equals(mPlayInfo.session);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnStopListener(OnStopListener listener) {
        mStopListener = listener;
    }

    public void setPushController(IPushController controller) {
        mPushController = controller;
    }

    public void release() {
        isReleased = true;
        mPushController = null;
    }

    public interface OnLoadingListener {
        void onLoading(AbsBridge bridge, OutParameter parameter);
    }

    public interface OnPreparedListener {
        void onPrepared(AbsBridge bridge);
    }

    public interface OnStateChangeListener {
        void onStateChanged(AbsBridge bridge, int state);
    }

    public interface OnInfoListener {
        void onInfo(AbsBridge bridge, int what, String data);
    }

    public interface OnErrorListener {
        void onError(AbsBridge bridge, int what, int extra, String data);
    }

    public interface OnCompletionListener {
        void onCompletion(AbsBridge bridge, int type);
    }

    public interface OnStopListener {
        void onStop(AbsBridge bridge, StopInfo info);
    }
}
