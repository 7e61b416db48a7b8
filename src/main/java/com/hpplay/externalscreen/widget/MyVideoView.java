/*
 * Video view whose start, pause and stop requests are queued on a Handler and carried out later on
 * that Handler's thread. Each request first cancels any start, stop or pause still queued, so only
 * the latest one runs when the queue is drained.
 */
package com.hpplay.externalscreen.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.MediaController;

import com.hpplay.common.logcollector.LePlayLog;

public class MyVideoView extends android.widget.VideoView implements MediaController.MediaPlayerControl {
    private static final String TAG = "LinkageVideoView";
    private final int MSG_STOP = 8192;
    private final int MSG_START = 8193;
    private final int MSG_PAUSE = 8194;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, int id) {
        super(context);
        setId(id);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Made without a Looper, so it binds to the looper of the thread that builds the view; each
     * message code maps to the matching player call, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP:
                    dispatchStop(MyVideoView.this);
                    break;
                case MSG_START:
                    dispatchStart(MyVideoView.this);
                    break;
                case MSG_PAUSE:
                    dispatchPause(MyVideoView.this);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    static void dispatchStop(MyVideoView videoView) {
        videoView.stopPlayer();
    }

    static void dispatchStart(MyVideoView videoView) {
        videoView.startPlayer();
    }

    static void dispatchPause(MyVideoView videoView) {
        videoView.pausePlayer();
    }

    /**
     * Clears all three request types, so a quick start followed by pause leaves only the pause
     * queued.
     */
    private void removePendingMessages() {
        if (handler.hasMessages(MSG_START)) {
            handler.removeMessages(MSG_START);
        }
        if (handler.hasMessages(MSG_STOP)) {
            handler.removeMessages(MSG_STOP);
        }
        if (handler.hasMessages(MSG_PAUSE)) {
            handler.removeMessages(MSG_PAUSE);
        }
    }

    private void pausePlayer() {
        super.pause();
        LePlayLog.i(TAG, "video pause player=====");
    }

    private void startPlayer() {
        super.start();
        LePlayLog.i(TAG, "video start player=====");
    }

    private void stopPlayer() {
        // Drops every queued message and callback before stopping, so nothing queued earlier can
        // restart or pause the player afterwards.
        handler.removeCallbacksAndMessages(null);
        super.stopPlayback();
        LePlayLog.i(TAG, "video stop player=====");
    }

    @Override
    public void start() {
        // After the clear no start is pending, so exactly one start message is queued.
        removePendingMessages();
        if (!handler.hasMessages(MSG_START)) {
            handler.sendEmptyMessage(MSG_START);
        }
    }

    public void requestStop() {
        // Replaces any queued request with a stop, which runs through stopPlayer in its turn.
        removePendingMessages();
        handler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void pause() {
        removePendingMessages();
        if (!handler.hasMessages(MSG_PAUSE)) {
            handler.sendEmptyMessage(MSG_PAUSE);
        }
    }

    OnPlayingListener playingListener;

    public void setOnPlayingListener(OnPlayingListener playingListener) {
        this.playingListener = playingListener;
    }

    public interface OnPlayingListener {
        void onPlaying();
    }
}
