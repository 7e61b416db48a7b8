/*
 * Control overlay for a gesture video controller used while casting local video. It reacts to play
 * states by switching the thumbnail, play button and control container, and forwards the states to
 * the MediaControllListener and, on error, to the OnErrorListener. Views are looked up in
 * initView, so setPlayState, hide and show depend on it having run. The playing state posts
 * progressRunnable and completion removes it. hide and show also toggle an optional
 * bottomContainer supplied from outside, and the back key leaves full screen before falling back
 * to the base handling.
 */
package com.hpplay.movies.ui.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hpplay.movies.R;
import com.hpplay.playerlib.controller.GestureVideoController;
import com.hpplay.playerlib.util.PlayerUtils;

public class LocalVideoCastController extends GestureVideoController implements View.OnClickListener {
    private static final String TAG = "LocalVideoCastController";

    private ImageView mPlayButton;
    private ImageView mThumb;
    private FrameLayout mPlayControlContainer;
    private ImageView mPlayControlButton;
    private boolean mIsDragging;
    private int playPosition = 0;
    /**
     * Public; reset to 0 on idle and on completion.
     */
    public int seekPosition = 0;
    MediaControllListener mMediaControllListener;
    private ViewGroup bottomContainer;
    OnErrorListener onErrorListener;

    public LocalVideoCastController(Context context) {
        this(context, null);
    }

    public LocalVideoCastController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalVideoCastController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.flplayer_layout_local_video_cast_controller;
    }


    @Override
    protected void initView() {
        super.initView();

        // Looks the views up in the inherited sheetHeightFraction. Clicks on the thumbnail and on
        // the play button both go to this class's onClick.
        mThumb = sheetHeightFraction.findViewById(R.id.thumb);
        mThumb.setOnClickListener(this);
        mPlayButton = sheetHeightFraction.findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mPlayControlButton = sheetHeightFraction.findViewById(R.id.iv_play_control);
        mPlayControlContainer = sheetHeightFraction.findViewById(R.id.cast_play_control);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPlayState(int playState) {
        // The base class handles the state first; the switch then adjusts only this overlay's
        // views and listeners, and states it does not list change nothing here.
        super.setPlayState(playState);
        switch (playState) {
            case -1: // error
                // The error listener is told before the thumbnail is hidden.
                if (onErrorListener != null) {
                    onErrorListener.onError();
                }
                mThumb.setVisibility(GONE);
                break;
            case 0: // idle
                hide();
                // Idle clears the pending seek, shows the thumbnail again and then reports onStop.
                seekPosition = 0;
                mThumb.setVisibility(VISIBLE);
                if (mMediaControllListener != null) {
                    mMediaControllListener.onStop();
                }
                break;
            case 1: // preparing
                mThumb.setVisibility(VISIBLE);
                break;
            case 2: // prepared
                if (mMediaControllListener != null) {
                    mMediaControllListener.onPrepared();
                }
                break;
            case 3: // playing
                if (mMediaControllListener != null) {
                    mMediaControllListener.onStart();
                }
                // Starts the periodic progress updates, which the completed state cancels with
                // removeCallbacks.
                post(progressRunnable);
                mPlayButton.setVisibility(GONE);
                mPlayControlContainer.setVisibility(GONE);
                mThumb.setVisibility(GONE);
                break;
            case 4: // paused
                if (mMediaControllListener != null) {
                    mMediaControllListener.onPause();
                }
                mPlayButton.setVisibility(VISIBLE);
                break;
            case 5: // playback completed
                hide();
                if (mMediaControllListener != null) {
                    mMediaControllListener.onComplete();
                }
                removeCallbacks(progressRunnable);
                mThumb.setVisibility(VISIBLE);
                mPlayButton.setVisibility(VISIBLE);
                // Completion restores the idle look: the thumbnail and play button are visible and
                // seekPosition is back to 0.
                seekPosition = 0;
                break;
            case 6: // buffering
            case 7: // buffered
                mThumb.setVisibility(GONE);
                // In both buffering states the play button is marked selected exactly when the
                // player reports that it is playing.
                mPlayButton.setSelected(player.isPlaying());
                break;
        }
    }


    /**
     * Showing and hiding here only toggle the play button; controllerShown guards against doing it twice.
     */
    /** A frame outside the player (a preview page's bottom bar) that shows and hides with the controls. */
    public void setBottomContainer(ViewGroup bottomContainer) {
        this.bottomContainer = bottomContainer;
    }

    @Override
    public void hide() {
        if (controllerShown) {
            if (bottomContainer != null) bottomContainer.setVisibility(GONE);
            mPlayButton.setVisibility(GONE);
            controllerShown = false;
        }
    }

    @Override
    public void show() {
        if (!controllerShown) {
            if (bottomContainer != null) bottomContainer.setVisibility(VISIBLE);
            mPlayButton.setVisibility(VISIBLE);
            controllerShown = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back exits full screen and consumes the press (returns true) only when an Activity is
        // found from the context and the player is full screen; otherwise the base controller
        // decides.
        if (PlayerUtils.scanForActivity(getContext()) != null
                && player.isFullScreen()) {
            player.exitFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    public ImageView getThumb() {
        return mThumb;
    }

    public ImageView getPlayControlButton() {
        return mPlayControlButton;
    }

    public FrameLayout getPlayControlContainer() {
        return mPlayControlContainer;
    }

    public ImageView getPlayButton() {
        return mPlayButton;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setMediaControllListener(MediaControllListener mediaControllListener) {
        mMediaControllListener = mediaControllListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public interface VideoControllerListener {
        void onCastVideo();
    }

    /**
     * Each callback matches one setPlayState case: prepared 2, playing 3, paused 4, idle 0 and
     * completed 5.
     */
    public interface MediaControllListener {
        void onPrepared();

        void onStart();

        void onPause();

        void onStop();

        void onComplete();
    }

    public interface OnErrorListener {
        boolean onError();
    }
}
