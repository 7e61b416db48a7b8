/*
 * Extends the platform VideoView so that start, pause and stop are queued on a Handler instead of
 * running at once. Each new request first drops any queued start, stop or pause, so when calls
 * come in quickly only the last one runs. It also stores an OnPlayingListener given through
 * setOnPlayingListener.
 */
package com.hpplay.happycast.externalscreen.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * 自定义Video类
 *
 */

public class MyVideoView extends android.widget.VideoView implements android.widget.MediaController.MediaPlayerControl {


    public MyVideoView(Context context) {
        super(context);
    }

    /**
     * Sets the view id at construction, for callers that need it, such as RelativeLayout rules
     * that refer to this view.
     */
    public MyVideoView(Context context, int id) {
        super(context);
        setId(id);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final String TAG = "LinkageVideoView";
    /**
     * Message codes that the handler below maps to the real player calls.
     */
    private final int STOP_PLAYER = 0x2000;
    private final int START_PLAYER = 0x2001;
    private final int PAUSE_PLAYER = 0x2002;


    public interface OnPlayingListener {

        void onPlaying();
    }

    OnPlayingListener playingListener;

    @Override
    public void start() {
        removeMessages();
        if (!handler.hasMessages(START_PLAYER)) {
            handler.sendEmptyMessage(START_PLAYER);
        }
    }

    public void stop() {
        removeMessages();
        // Unlike start and pause, stop posts with no duplicate check; stopPlayer then clears the
        // whole queue.
        handler.sendEmptyMessage(STOP_PLAYER);
    }

    @Override
    public void pause() {
        removeMessages();
        if (!handler.hasMessages(PAUSE_PLAYER)) {
            handler.sendEmptyMessage(PAUSE_PLAYER);
        }
    }

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * view, and the queued calls run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_PLAYER:
                    stopPlayer();
                    break;
                case START_PLAYER:
                    startPlayer();
                    break;
                case PAUSE_PLAYER:
                    pausePlayer();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void removeMessages() {
        if (handler.hasMessages(START_PLAYER)) {
            handler.removeMessages(START_PLAYER);
        }
        if (handler.hasMessages(STOP_PLAYER)) {
            handler.removeMessages(STOP_PLAYER);
        }
        if (handler.hasMessages(PAUSE_PLAYER)) {
            handler.removeMessages(PAUSE_PLAYER);
        }
    }

    private void stopPlayer() {
        // Removing every callback and message, with a null token, drops any requests queued after
        // this stop before playback is torn down.
        handler.removeCallbacksAndMessages(null);
        super.stopPlayback();
        LePlayLog.i(TAG, "video stop player=====");
    }

    private void startPlayer() {
        // Calls super.start() directly. Calling this class's start() would post START_PLAYER again
        // and never reach the player.
        super.start();
        LePlayLog.i(TAG, "video start player=====");
    }

    private void pausePlayer() {
        super.pause();
        LePlayLog.i(TAG, "video pause player=====");
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        this.playingListener = listener;
    }

}
