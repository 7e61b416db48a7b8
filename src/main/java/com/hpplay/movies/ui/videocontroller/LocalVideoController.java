/*
 * Local playback controls on top of GestureVideoController: a seek bar, time labels, a thumbnail
 * and play/pause buttons. setPlayState switches these views for each play state. While playing it
 * posts mShowProgress, whose periodic setProgress call feeds updateProgress with the current
 * position and a duration scaled to 98 percent. mIsDragging is set while the user drags the seek
 * bar and halts those updates. Releasing the bar seeks the cast session through LelinkSourceSDK in
 * seconds and the local player in milliseconds, and updateProgress also stores each position in
 * ApiConstants.currentMoviePlayPosition.
 */
package com.hpplay.movies.ui.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.movies.R;
import com.hpplay.movies.api.ApiConstants;
import com.hpplay.playerlib.controller.GestureVideoController;
import com.hpplay.playerlib.util.PlayerUtils;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

public class LocalVideoController extends GestureVideoController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "LocalVideoController";

    private ImageView mPlayButton;
    protected LinearLayout mBottomContainer;
    protected SeekBar mVideoProgress;
    protected TextView mTotalTime, mCurrTime;
    private ImageView mThumb;
    private FrameLayout mPlayControlContainer;
    private ImageView mPlayControlButton;
    /**
     * Fade animations for the bottom bar, loaded once per controller and reused by each show and
     * hide.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_out);
    private boolean mIsDragging;
    private int playPosition = 0;
    public int seekPosition = 0;
    private ImageView startOrStopPlayIv;
    private String videoTitle;

    public LocalVideoController(Context context) {
        this(context, null);
    }

    public LocalVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flplayer_layout_local_controller;
    }


    @Override
    protected void initView() {
        super.initView();
        mBottomContainer = mControllerView.findViewById(R.id.bottom_container);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = mControllerView.findViewById(R.id.total_time);
        mCurrTime = mControllerView.findViewById(R.id.curr_time);
        mThumb = mControllerView.findViewById(R.id.thumb);
        mThumb.setOnClickListener(this);
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mPlayControlButton = mControllerView.findViewById(R.id.iv_play_control);
        mPlayControlContainer = mControllerView.findViewById(R.id.cast_play_control);
        startOrStopPlayIv = mControllerView.findViewById(R.id.iv_play_state);
        // The play/pause toggle in the bar gets its icon swapped in setPlayState, and a tap on it
        // calls doPauseResume.
        startOrStopPlayIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The centre play button and the thumbnail both toggle playback.
        if (id == R.id.iv_play || id == R.id.thumb) {
            doPauseResume();
        }
    }

    @Override
    protected void doPauseResume() {
        super.doPauseResume();
    }

    @Override
    public void setPlayState(int playState) {
        // Base state handling runs first; states the switch does not list, such as 2, change
        // nothing here.
        super.setPlayState(playState);
        switch (playState) {
            case -1: // error
                mThumb.setVisibility(GONE);
                break;
            case 0: // idle
                hide();
                // Idle empties both bars and the pending seek, so the next video starts from zero.
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                seekPosition = 0;
                mThumb.setVisibility(VISIBLE);
                break;
            case 1: // preparing
                mThumb.setVisibility(VISIBLE);
                break;
            case 3: // playing
                // Starts the periodic progress refresh, which completion and dragging remove.
                post(mShowProgress);
                mPlayButton.setVisibility(GONE);
                mPlayControlContainer.setVisibility(GONE);
                startOrStopPlayIv.setImageResource(R.drawable.icon_play_white);
                mThumb.setVisibility(GONE);
                break;
            case 4: // paused
                mPlayButton.setVisibility(VISIBLE);
                startOrStopPlayIv.setImageResource(R.drawable.icon_pause_white);
                break;
            case 5: // playback completed
                hide();
                startOrStopPlayIv.setImageResource(R.drawable.icon_pause_white);
                removeCallbacks(mShowProgress);
                mThumb.setVisibility(VISIBLE);
                mPlayButton.setVisibility(VISIBLE);
                seekPosition = 0;
                break;
            case 6: // buffering
            case 7: // buffered
                mThumb.setVisibility(GONE);
                // While buffering, the play button's selected state follows
                // mMediaPlayer.isPlaying().
                mPlayButton.setSelected(mMediaPlayer.isPlaying());
                break;
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops both the progress refresh and the auto-hide, so neither moves the thumb nor hides
        // the bar during the drag.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    public SeekBar getVideoProgress() {
        return mVideoProgress;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek-bar progress is scaled to the duration in milliseconds for the local player,
        // and that position in seconds goes to the cast SDK.
        // For example, duration 160000 with max 1000 and progress 500 gives 80000.
        long newPosition = (mMediaPlayer.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        // Converts to whole seconds by truncation: 80000 ms gives 80, and so does 80999 ms.
        seekPosition = (int) (newPosition / 1000);
        LelinkSourceSDK.getInstance().seekTo(seekPosition);
        LePlayLog.i(TAG, "seek = " + seekBar.getProgress());
        // The local player is seeked with the millisecond position, then the progress refresh
        // resumes and the controls are shown.
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;
        post(mShowProgress);
        show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates from updateProgress are ignored, so only a drag previews the target
        // time in mCurrTime. Example: duration 160000, max 1000 and progress 250 show the time for
        // 40000 ms.
        if (!fromUser) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(stringForTime((int) newPosition));
    }

    @Override
    public void hide() {
        // mShowing keeps repeated hide calls from re-running the fade-out until show runs again.
        if (mShowing) {
            hideAllViews();
            mShowing = false;
        }
    }


    private void hideAllViews() {
        mBottomContainer.setVisibility(GONE);
        mBottomContainer.startAnimation(mHideAnim);
    }


    private void show(int timeout) {
        // mShowing keeps repeated show calls from restarting the fade-in.
        if (!mShowing) {
            showAllViews();
            mShowing = true;
        }
    }


    private void showAllViews() {
        mBottomContainer.setVisibility(VISIBLE);
        mBottomContainer.startAnimation(mShowAnim);
    }


    @Override
    public void show() {
        show(mDefaultTimeout);
    }


    @Override
    protected int setProgress() {
        // Returns 0 without touching the bar when there is no player or the user is dragging.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        int position = (int) mMediaPlayer.getCurrentPosition();
        // The displayed duration is 98 percent of the real one, for example 100000 ms becomes
        // 98000. The bar and the total-time label therefore reach their end slightly before
        // playback does.
        int duration = (int) (mMediaPlayer.getDuration() * 0.98);
        updateProgress(position, duration);
        return position;
    }

    public void updateProgress(int currentPosition, int duration) {
        if (mIsDragging) {
            return;
        }

        // Max becomes duration/160 and progress becomes position/160. For example, duration 160000
        // and position 40000 give max 1000 and progress 250. The proportional value computed below
        // then replaces that progress; for these numbers it is also 250.
        mVideoProgress.setMax(duration / 160);
        int seconds = currentPosition / 160;
        mVideoProgress.setProgress(seconds);
        // Each update that is not skipped for dragging records the latest position in the static
        // ApiConstants field.
        ApiConstants.currentMoviePlayPosition = currentPosition;


        if (mVideoProgress != null) {
            // A zero or negative duration disables seeking, since no position can be mapped onto
            // the bar.
            if (duration > 0) {
                mVideoProgress.setEnabled(true);
                int pos = (int) (currentPosition * 1.0 / duration
                        * mVideoProgress.getMax());
                mVideoProgress.setProgress((int) pos);

            } else {
                mVideoProgress.setEnabled(false);
            }
            int percent = mMediaPlayer.getBufferedPercentage();
            // From 95 percent buffered the secondary bar is filled; otherwise it is that percent
            // of the max, since the max here depends on duration.
            if (percent >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent * mVideoProgress.getMax() / 100);
            }
        }
        if (mTotalTime != null)
            mTotalTime.setText(stringForTime(duration));
        if (mCurrTime != null)
            mCurrTime.setText(stringForTime(currentPosition));
    }


    @Override
    public boolean onBackPressed() {
        // The play-state toggle is hidden on every back press, before full screen is checked.
        startOrStopPlayIv.setVisibility(GONE);
        // Back leaves full screen and is consumed only when an Activity is found and the player is
        // full screen; otherwise the base controller decides.
        if (PlayerUtils.scanForActivity(getContext()) != null
                && mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    public void setFullScreenBtnVisible(boolean visible) {
        LePlayLog.i(TAG, "visible=" + visible);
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

    public void setVideoTitle(String title) {
        videoTitle = title;
    }

    public void setVideoPlayer() {

    }
}
