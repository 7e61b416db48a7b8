package com.hpplay.playerlib.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * The overlay of a video view: inflates its layout (getLayoutId) into itself, follows the view's
 * play state, shows and hides itself (hiding again after a timeout) and polls the progress while
 * shown and playing.
 */
public abstract class BaseVideoController extends FrameLayout {
    /** How long the controller stays shown without a touch. */
    protected static final int DEFAULT_TIMEOUT_MS = 4000;

    /** The inflated controller layout, where subclasses look up their views. */
    protected View sheetHeightFraction;
    /** The video view this controller drives; set when the view takes the controller. */
    protected MediaPlayerControl player;
    protected boolean controllerShown;
    protected int currentPlayState;
    protected int currentPlayerState;

    protected final Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /** Polls updateProgress once a second, aligned to whole seconds of the position, while playing. */
    protected final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            if (player != null && player.isPlaying()) {
                postDelayed(this, 1000 - (position % 1000));
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        sheetHeightFraction = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }

    /** Follows the view's play state (VideoStates); subclasses update their views on top. */
    public void setPlayState(int playState) {
        currentPlayState = playState;
        if (playState == VideoStates.STATE_IDLE) {
            hide();
            removeCallbacks(progressRunnable);
        }
    }

    /** Follows the view's screen state: normal or full screen. */
    public void setPlayerState(int playerState) {
        currentPlayerState = playerState;
    }

    public void show() {
        controllerShown = true;
        restartFadeOut();
    }

    public void hide() {
        controllerShown = false;
        removeCallbacks(fadeOutRunnable);
    }

    public void showController() {
        show();
    }

    public void hideController() {
        hide();
    }

    /**
     * After a touch: a stopped or paused video starts playing, and a shown controller stays for
     * another timeout.
     */
    public void updateController() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
        if (controllerShown) {
            restartFadeOut();
        }
    }

    protected void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    /** Refreshes the progress views; returns the position in milliseconds. */
    protected int updateProgress() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    protected void startProgressUpdates() {
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    /** A time for the progress labels: "mm:ss", or "h:mm:ss" from an hour on; 0 reads "00:00". */
    protected String formatTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** Whether the back key was used here (e.g. to leave full screen). */
    public boolean onBackPressed() {
        return false;
    }

    private void restartFadeOut() {
        removeCallbacks(fadeOutRunnable);
        postDelayed(fadeOutRunnable, DEFAULT_TIMEOUT_MS);
    }
}
