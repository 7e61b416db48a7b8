/*
 * Base of the players that drive a receiver through an AbsBridge. initListener registers callbacks
 * on mBridge that move mCurrentState and forward each event to the app's ILelinkPlayerListener;
 * removeListener clears them again. The abstract methods are the commands a player carries out,
 * each given the url it plays.
 */
package com.hpplay.sdk.source.player;

import android.content.Context;

import com.hpplay.component.screencapture.view.SecondMirrorView;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.bean.OutParameter;
import com.hpplay.sdk.source.bean.StopInfo;
import com.hpplay.sdk.source.protocol.AbsBridge;

/**
 * A player over one protocol bridge: it keeps the play state (0 idle, 1 loading, 2 prepared, 3 playing,
 * 4 paused, 5 stopped) from the bridge's answers and hands them to the app's player listener.
 */
public abstract class AbsPlayer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    protected Context mContext;
    protected AbsBridge mBridge;
    protected OutParameter mPlayInfo;
    /**
     * Starts idle; in this class only the bridge callbacks registered by initListener change it.
     */
    protected int mCurrentState = STATE_IDLE;
    protected ILelinkPlayerListener mPlayerListener;

    public AbsPlayer(Context context) {
        mContext = context;
    }

    public void setDataSource(OutParameter playInfo) {
        mPlayInfo = playInfo;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        mPlayerListener = listener;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public abstract boolean start(String url);

    public abstract boolean pause(String url);

    public abstract void stop(String url);

    public abstract void stop(String url, int reason);

    public abstract boolean resume(String url);

    public abstract boolean seekTo(String url, int second);

    public abstract void release(String url);

    public abstract void playWithPinCode(String url);

    public abstract void setMirrorScreenSecret(boolean isSecret);

    public abstract void setWatermarkVisible(boolean visible);

    public abstract void setSecondMirrorView(SecondMirrorView view);

    public abstract boolean switchExpansionScreen(boolean support);

    /**
     * Follows the bridge's answers: the state changes and the app's listener hears of them.
     */
    protected void initListener() {
        // Without a bridge nothing is registered, so initListener has to run again once mBridge is
        // set.
        if (mBridge == null) {
            return;
        }
        mBridge.setOnLoadingListener((bridge, parameter) -> {
            mCurrentState = STATE_LOADING;
            if (mPlayerListener != null) {
                mPlayerListener.onLoading();
            }
        });
        // Prepared goes straight to STATE_PLAYING, not STATE_PREPARED, and the app hears onStart.
        mBridge.setOnPreparedListener(bridge -> {
            mCurrentState = STATE_PLAYING;
            if (mPlayerListener != null) {
                mPlayerListener.onStart();
            }
        });
        mBridge.setOnStateChangeListener((bridge, state) -> {
            // The bridge's state is stored as given, so it must use the same 0 to 5 numbering.
            // States other than paused and playing change only the field and do not notify the
            // app.
            mCurrentState = state;
            if (mPlayerListener == null) {
                return;
            }
            if (state == STATE_PAUSED) {
                mPlayerListener.onPause();
            } else if (state == STATE_PLAYING) {
                mPlayerListener.onStart();
            }
        });
        // Info events pass through without changing the state.
        mBridge.setOnInfoListener((bridge, what, data) -> {
            if (mPlayerListener != null) {
                mPlayerListener.onInfo(what, data);
            }
        });
        mBridge.setOnErrorListener((bridge, what, extra, data) -> {
            // An error ends in STATE_STOPPED, while completion and stop return to STATE_IDLE. A
            // caller can therefore tell an error end from a normal one by the state.
            mCurrentState = STATE_STOPPED;
            if (mPlayerListener != null) {
                mPlayerListener.onError(what, extra);
            }
        });
        mBridge.setOnCompletionListener((bridge, type) -> {
            mCurrentState = STATE_IDLE;
            if (mPlayerListener != null) {
                mPlayerListener.onCompletion();
            }
        });
        mBridge.setOnStopListener((AbsBridge bridge, StopInfo info) -> {
            mCurrentState = STATE_IDLE;
            if (mPlayerListener != null) {
                mPlayerListener.onStop();
            }
        });
    }

    /**
     * Clears every callback set in initListener, so later bridge events neither change the state
     * nor reach the app. The state keeps its last value.
     */
    protected void removeListener() {
        if (mBridge == null) {
            return;
        }
        mBridge.setOnLoadingListener(null);
        mBridge.setOnPreparedListener(null);
        mBridge.setOnStateChangeListener(null);
        mBridge.setOnInfoListener(null);
        mBridge.setOnErrorListener(null);
        mBridge.setOnCompletionListener(null);
        mBridge.setOnStopListener(null);
    }
}
