/*
 * A video player controller view that binds a bottom progress bar, a top title bar and play,
 * volume, full-screen and back buttons to the inherited mMediaPlayer. setPlayState reacts to
 * player states by switching the thumbnail, play button and play-state icon, and by starting or
 * stopping the repeating mShowProgress refresh. That refresh calls setProgress to push position
 * and buffering into the seek bar and time labels. Dragging the seek bar pauses the refresh and
 * the auto-hide, then seeks on release. show and hide track visibility through the inherited
 * mShowing flag, and show posts mFadeOut to hide the controls again after a timeout.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.happycast.R;
import com.hpplay.playerlib.controller.GestureVideoController;
import com.hpplay.playerlib.util.PlayerUtils;

/**
 * 继承{@link GestureVideoController}实现自己的控制器
 */

public class CustomVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView mVideoTitleTv;
    private ImageButton mFullScreenIb;
    private ImageButton mBackIb;
    private ImageButton mVolumeIb;
    protected TextView mCurrTime;
    protected TextView mTotalTime;
    /**
     * True between the start and end of a user drag; setProgress returns early while it is set, so
     * periodic updates do not pull the thumb away from the finger.
     */
    private boolean mIsDragging;
    protected SeekBar mVideoProgress;
    private ImageView mThumb;
    private ImageView mPlayButton;
    protected LinearLayout mBottomContainer;
    private LinearLayout mTopContainer;
    private ImageView startOrStopPlayIv;
    private static final String TAG = "CustomVideoController";

    public CustomVideoController(Context context) {
        this(context, null);
    }

    public CustomVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_video_controller;
    }

    /**
     * Loaded when the instance fields initialise, which happens after the superclass constructor
     * has returned; used to fade the bottom bar in and out.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_out);

    @Override
    protected void initView() {
        super.initView();
        mBottomContainer = mControllerView.findViewById(R.id.bottom_container);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mBackIb = mControllerView.findViewById(R.id.back_ib);
        mTopContainer = mControllerView.findViewById(R.id.top_container);
        mVideoTitleTv = mControllerView.findViewById(R.id.videoTitleTv);


        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = mControllerView.findViewById(R.id.total_time);
        mCurrTime = mControllerView.findViewById(R.id.curr_time);
        mThumb = mControllerView.findViewById(R.id.thumb);
        mThumb.setOnClickListener(this);
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mFullScreenIb = mControllerView.findViewById(R.id.full_screen_ib);
        mBackIb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // When already full screen this button acts like back, which leaves full screen and
        // restores the enter icon; otherwise it reveals the top bar and the play-state icon before
        // entering full screen.
        mFullScreenIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer.isFullScreen()) {
                    onBackPressed();
                } else {
                    mTopContainer.setVisibility(VISIBLE);
                    mFullScreenIb.setImageResource(R.drawable.video_quit_full_screen);
                    startOrStopPlayIv.setVisibility(VISIBLE);
                    mMediaPlayer.startFullScreen();
                }
            }
        });

        mVolumeIb = mControllerView.findViewById(R.id.volume_ib);
        mVolumeIb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is picked from isMute() read after the toggle, so it shows the player's
                // state after the change.
                mMediaPlayer.setMute(!mMediaPlayer.isMute());
                mVolumeIb.setImageResource(mMediaPlayer.isMute() ? R.drawable.video_volume_off : R.drawable.video_volume_on);
            }
        });
        startOrStopPlayIv = mControllerView.findViewById(R.id.iv_play_state);
        startOrStopPlayIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
            case R.id.thumb:
                doPauseResume();
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Values not listed here get only the superclass handling.
        switch (playState) {
            case -1:
                mThumb.setVisibility(GONE);
                break;
            case 0:
                hide();
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mThumb.setVisibility(VISIBLE);
                break;
            // Besides showing the thumbnail, this state mutes the player, so playback begins
            // silent until the volume button is used.
            case 1:
                mThumb.setVisibility(VISIBLE);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setMute(true);
                }
                break;
            // Starts the periodic progress refresh and syncs the volume icon with the mute state,
            // which the case above may have set.
            case 3:
                post(mShowProgress);
                mPlayButton.setVisibility(GONE);
                startOrStopPlayIv.setImageResource(R.drawable.icon_play_white);
                mThumb.setVisibility(GONE);
                mVolumeIb.setImageResource(mMediaPlayer.isMute() ? R.drawable.video_volume_off : R.drawable.video_volume_on);
                break;
            case 4:
                mPlayButton.setVisibility(VISIBLE);
                startOrStopPlayIv.setImageResource(R.drawable.icon_pause_white);
                break;
            // Stops the progress refresh and hides the controls, leaving the thumbnail visible.
            case 5:
                hide();
                removeCallbacks(mShowProgress);
                mThumb.setVisibility(VISIBLE);
                break;
            case 6:
                mThumb.setVisibility(GONE);
                mPlayButton.setSelected(mMediaPlayer.isPlaying());
                break;
            case 7:
                mThumb.setVisibility(GONE);
                mPlayButton.setSelected(mMediaPlayer.isPlaying());
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancelling both callbacks stops the seek bar being overwritten and the controls fading
        // out during the drag; onStopTrackingTouch posts the refresh again.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mMediaPlayer.getDuration();
        // Maps the bar position to media time in long arithmetic before the int cast; for example,
        // duration 200000, progress 250 and max 1000 give 50000.
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;
        post(mShowProgress);
        show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Updates made by setProgress are ignored; during a drag only the current-time label
        // previews the target, and the real seek waits for onStopTrackingTouch.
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
        // Checking mShowing avoids replaying the fade-out animation on controls that are already
        // hidden.
        if (mShowing) {
            hideAllViews();
            mShowing = false;
        }
    }

    private void hideAllViews() {
        mPlayButton.setVisibility(GONE);
        mBottomContainer.setVisibility(INVISIBLE);
        mBottomContainer.startAnimation(mHideAnim);
    }

    /**
     * A timeout of 0 leaves the controls up until hide is called; any other value re-arms mFadeOut
     * after cancelling a pending one, so repeated calls extend the visible period.
     */
    private void show(int timeout) {
        if (!mShowing) {
            showAllViews();
            mShowing = true;
        }
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    private void showAllViews() {
        // The bottom bar appears only in full screen or with no player attached; show still sets
        // mShowing in the other case, so the next hide runs hideAllViews anyway.
        if (mMediaPlayer != null && !mMediaPlayer.isFullScreen()) return;
        mBottomContainer.setVisibility(VISIBLE);
        mBottomContainer.startAnimation(mShowAnim);
    }


    @Override
    public void show() {
        show(mDefaultTimeout);
    }

    @Override
    protected int setProgress() {
        // Returns 0 with no player or during a drag; otherwise returns the current position that
        // was written to the labels.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (mVideoProgress != null) {
            if (duration > 0) {
                // Widened to long so that position times max cannot overflow int; with position
                // 30000, duration 120000 and max 1000 the bar is set to 250. A duration of 0 or
                // less leaves the primary progress unchanged.
                mVideoProgress.setProgress((int) ((long) position * mVideoProgress.getMax() / duration));
            }
            int percent = mMediaPlayer.getBufferedPercentage();
            // The buffered percentage is scaled to the bar's range, so 40 percent on a max of 1000
            // gives a secondary progress of 400.
            mVideoProgress.setSecondaryProgress(percent * mVideoProgress.getMax() / 100);
        }
        if (mTotalTime != null) {
            mTotalTime.setText(stringForTime(duration));
        }
        if (mCurrTime != null) {
            mCurrTime.setText(stringForTime(position));
        }
        return position;
    }

    @Override
    public boolean onBackPressed() {
        // The top bar and play-state icon are hidden on every call, even when the press is handed
        // to the superclass.
        mTopContainer.setVisibility(GONE);
        startOrStopPlayIv.setVisibility(GONE);
        // When no activity can be found behind the context, handling goes straight to the
        // superclass without checking full screen.
        if (PlayerUtils.scanForActivity(getContext()) == null) {
            return super.onBackPressed();
        } else {
            if (mMediaPlayer.isFullScreen()) {
                mMediaPlayer.stopFullScreen();
                mFullScreenIb.setImageResource(R.drawable.video_full_screen);
                // Returning true marks the back press as consumed by leaving full screen.
                return true;
            } else {
                return super.onBackPressed();
            }
        }
    }


    /**
     * Works only after initView has bound mVideoTitleTv.
     */
    public void setVideoTitle(String title) {
        mVideoTitleTv.setText(title);
    }


}
