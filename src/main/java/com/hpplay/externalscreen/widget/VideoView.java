/*
 * Wraps the platform video view so that start, pause, stopPlayback and completion each update a
 * started flag and notify a MediaControllListener. While started, playingTask reposts itself every
 * 500 ms and calls the OnPlayingListener only when the player is playing and reports a duration.
 * The view keeps its own completion listener on the superclass and forwards each completion to the
 * listener callers set. onMeasure chooses between the video's own size and the size the parent
 * gives.
 */
package com.hpplay.externalscreen.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * The platform VideoView with the hooks its controllers use: a MediaControllListener told of start,
 * pause, stop and completion, and an OnPlayingListener called every half second while the video
 * plays, so a bar can follow the position.
 */
public class VideoView extends android.widget.VideoView {
    private static final String TAG = "VideoView";
    private static final int PLAYING_INTERVAL = 500;

    private OnPlayingListener playingListener;
    private MediaControllListener mediaControllListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private boolean showVideoWightHeight;
    /**
     * Gates playingTask: once this is false, a queued run returns without reposting, so the loop
     * stops.
     */
    private boolean started;

    private final Runnable playingTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // Before the player is prepared there is no duration to report against.
            if (playingListener != null && isPlaying() && getDuration() > 0) {
                playingListener.onPlaying();
            }
            // Reposts whenever started is true, even while the player is not yet playing, so ticks
            // begin once playback really runs.
            postDelayed(this, PLAYING_INTERVAL);
        }
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass listener is set only here; the overridden setter below merely stores the
        // caller's listener. On completion the view therefore clears started and tells
        // mediaControllListener before the caller's listener runs.
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setStarted(false);
                if (mediaControllListener != null) {
                    mediaControllListener.onComplete();
                }
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
    }

    private void setStarted(boolean started) {
        this.started = started;
        // Removing before posting keeps at most one playingTask queued, so calling start twice
        // does not double the tick rate.
        removeCallbacks(playingTask);
        if (started) {
            post(playingTask);
        }
    }

    @Override
    public void start() {
        super.start();
        LePlayLog.i(TAG, "start");
        // Set even if the player is not prepared yet; the duration check in playingTask holds the
        // callbacks back until it is.
        setStarted(true);
        if (mediaControllListener != null) {
            mediaControllListener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        setStarted(false);
        if (mediaControllListener != null) {
            mediaControllListener.onPause();
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        setStarted(false);
        if (mediaControllListener != null) {
            mediaControllListener.onStop();
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        // Not passed to super, which would replace the internal completion listener set in the
        // constructor.
        completionListener = listener;
    }

    public void setOnPlayingListener(OnPlayingListener playingListener) {
        this.playingListener = playingListener;
    }

    public void setMediaControllListener(MediaControllListener mediaControllListener) {
        this.mediaControllListener = mediaControllListener;
    }

    /**
     * true: the view takes the video's own width and height (its aspect kept); false: it fills
     * the space its parent gives.
     */
    public void setShowVideoWightHeight(boolean showVideoWightHeight) {
        this.showVideoWightHeight = showVideoWightHeight;
        // Needed so that onMeasure runs again with the new choice.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showVideoWightHeight) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // getDefaultSize with 0 takes the spec's size for EXACTLY and AT_MOST and 0 for
            // UNSPECIFIED, ignoring the video's dimensions.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }
    }

    public interface OnPlayingListener {
        void onPlaying();
    }

    public interface MediaControllListener {
        void onStart();

        void onPause();

        void onStop();

        void onComplete();
    }
}
