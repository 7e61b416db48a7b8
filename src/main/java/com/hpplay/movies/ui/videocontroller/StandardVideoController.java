/*
 * A video player controller overlay that links on-screen views to the player held by the base
 * controller. It toggles play and pause, switches between a small view and full screen, shows and
 * fades the bottom bar, and displays progress. setPlayState changes which views are visible and
 * starts the progress loop, and updateProgress then refreshes the seek bar and time labels unless
 * the user is dragging. A seek-bar drag seeks both the Lelink cast SDK and the local player. The
 * seek bar is handed in from outside through setSeekBarAreaView, which also widens its touch area,
 * so that call must come before any progress update.
 */
package com.hpplay.movies.ui.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.movies.R;
import com.hpplay.movies.api.ApiConstants;
import com.hpplay.playerlib.controller.GestureVideoController;
import com.hpplay.playerlib.util.PlayerUtils;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

public class StandardVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "StandardVideoController";
    protected TextView mTotalTime, mCurrTime;
    protected LinearLayout mBottomContainer;
    private LinearLayout mTopContainer;
    private ImageView mPlayButton;
    private ImageView mThumb;
    private TextView mVideoTitle;
    protected SeekBar mVideoProgress;

    private RelativeLayout mPlayControllerView;
    private FrameLayout mPlayControlContainer;
    private ImageView startOrStopPlayIv;
    private View seekAreaView;

    /**
     * Both animations are loaded once at construction and reused every time showAllViews or
     * hideAllViews runs.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_out);

    /**
     * Set between onStartTrackingTouch and onStopTrackingTouch; while it is true, both
     * updateProgress methods return early so the timer never moves the thumb under the user's
     * finger.
     */
    private boolean mIsDragging;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flplayer_layout_standard_controller;

    }

    @Override
    protected void initView() {
        super.initView();
        mTopContainer = sheetHeightFraction.findViewById(R.id.top_container);
        mBottomContainer = sheetHeightFraction.findViewById(R.id.bottom_container);
        mTotalTime = sheetHeightFraction.findViewById(R.id.total_time);
        mCurrTime = sheetHeightFraction.findViewById(R.id.curr_time);
        mThumb = sheetHeightFraction.findViewById(R.id.thumb);
        mPlayButton = sheetHeightFraction.findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mPlayControllerView = sheetHeightFraction.findViewById(R.id.play_control_view);
        TextView fullScreenBtn = sheetHeightFraction.findViewById(R.id.full_screen_tv);
        mPlayControlContainer = sheetHeightFraction.findViewById(R.id.cast_play_control);
        mVideoTitle = sheetHeightFraction.findViewById(R.id.title_tv);
        fullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing while CastModel.PlayState equals 19.
                if (CastModel.PlayState == 19) {
                    return;
                }
                // Hides the small-screen control view and shows the top bar with the title from
                // setVideoTitle and the play-state icon before entering full screen; onBackPressed
                // reverses these same view changes.
                mPlayControllerView.setVisibility(GONE);
                mTopContainer.setVisibility(VISIBLE);
                mVideoTitle.setText(videoTitle);
                startOrStopPlayIv.setVisibility(View.VISIBLE);
                player.enterFullScreen();
            }
        });
        sheetHeightFraction.findViewById(R.id.back_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Assigned after the full-screen listener is registered, which works because that listener
        // only reads it when clicked.
        startOrStopPlayIv = sheetHeightFraction.findViewById(R.id.iv_play_state);
        startOrStopPlayIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
            case R.id.thumb:
                togglePlayPause();
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Play states not listed here are handled only by the superclass.
        switch (playState) {
            case -1:
                mThumb.setVisibility(View.GONE);
                break;
            case 0:
                // hide only acts in full screen, but the progress reset and the visible thumb
                // happen in every view.
                hide();
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mThumb.setVisibility(VISIBLE);
                break;
            case 1:
                mThumb.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Posting progressRunnable starts the periodic progress refresh;
                // onStartTrackingTouch removes it and onStopTrackingTouch posts it again.
                post(progressRunnable);
                mPlayButton.setVisibility(View.GONE);
                mPlayControlContainer.setVisibility(View.GONE);
                startOrStopPlayIv.setImageResource(R.drawable.icon_play_white);
                mThumb.setVisibility(View.GONE);
                break;
            case 4:
                mPlayButton.setVisibility(View.VISIBLE);
                startOrStopPlayIv.setImageResource(R.drawable.icon_pause_white);
                break;
            case 6:
                // The 6 and 7 states both mark the play button as selected exactly when the player
                // reports that it is playing.
                mPlayButton.setSelected(player.isPlaying());
                break;
            case 7:
                mPlayButton.setSelected(player.isPlaying());
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Stopping the progress and fade-out callbacks keeps the bar from updating or hiding
        // during the drag.
        tarTime = System.currentTimeMillis();
        removeCallbacks(progressRunnable);
        removeCallbacks(fadeOutRunnable);
    }

    public RelativeLayout getPlayControllerView() {
        return mPlayControllerView;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        tarTime = System.currentTimeMillis();
        int seek = seekBar.getProgress();
        long duration = player.getDuration();
        // Progress is in seconds because updateProgress sets the max to duration / 1000; for
        // example, duration 300000 ms with progress 65 and max 300 gives 65000 ms.
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        // The cast SDK receives the raw progress value in seconds, while the local player below
        // receives the converted position in milliseconds.
        LelinkSourceSDK.getInstance().seekTo(seek);
        LePlayLog.i(TAG, "seek = " + seekBar.getProgress());
        player.seekTo((int) newPosition);
        player.start();
        // Restarts the progress loop and shows the bar with the default fade-out timeout.
        post(progressRunnable);
        show();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

        long duration = player.getDuration();
        // Uses the same seconds-to-milliseconds conversion as onStopTrackingTouch, but while
        // dragging only the current-time label changes.
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(formatTime((int) newPosition));
    }

    @Override
    public void hide() {
        // The controller only hides in full screen, so in the small view the bottom bar stays
        // visible.
        if (controllerShown && player.isFullScreen()) {
            hideAllViews();
            controllerShown = false;
        }
    }

    private void hideAllViews() {
        mPlayButton.setVisibility(GONE);
        mBottomContainer.setVisibility(GONE);
        mBottomContainer.startAnimation(mHideAnim);
    }

    private void show(int timeout) {
        if (!controllerShown) {
            showAllViews();
            controllerShown = true;
        }
        // The fade-out timer is reset on every call, even when the views are already shown; a
        // timeout of 0 keeps them visible until hide is called.
        removeCallbacks(fadeOutRunnable);
        if (timeout != 0) {
            postDelayed(fadeOutRunnable, timeout);
        }
    }

    private void showAllViews() {
        // The centre play button appears only while playback is paused.
        if (!player.isPlaying()) {
            mPlayButton.setVisibility(VISIBLE);
        }
        mBottomContainer.setVisibility(VISIBLE);
        mBottomContainer.startAnimation(mShowAnim);
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT_MS);
    }

    @Override
    protected int updateProgress() {
        // Returns 0 when there is no player or a drag is in progress; otherwise it returns the
        // current position in milliseconds.
        if (player == null || mIsDragging)
            return 0;

        int position = (int) player.getCurrentPosition();
        int duration = (int) player.getDuration();

        updateProgress(position, duration, false);

        return position;
    }

    /**
     * Time of the last drag start or end, read by updateProgress to suppress forced updates for
     * 5000 ms.
     */
    private long tarTime = 0;

    public void updateProgress(int position, int duration, boolean forceUpdate) {
        if (mIsDragging)
            return;
        // Only calls with forceUpdate true are skipped; updateProgress() passes false, so timer
        // updates still run right after a drag.
        if ((System.currentTimeMillis() - tarTime) < 5000 && forceUpdate)//拖动seekbar后5秒钟，不更新ui
            return;
        // Position 65000 ms with duration 300000 ms gives max 300 and progress 65.
        mVideoProgress.setMax(duration / 1000);
        mVideoProgress.setProgress(position / 1000);
        // Stores the position in milliseconds in a shared static field for other code to read.
        ApiConstants.currentMoviePlayPosition = position;
        if (duration > 0) {
            mVideoProgress.setEnabled(true);
            // On the same scale as the bar: 65000 / 300000 × 300 gives secondary progress 65.
            int pos = (int) (position * 1.0 / duration * mVideoProgress.getMax());
            mVideoProgress.setSecondaryProgress(pos);
        } else {
            // A duration of zero or less disables seeking and also keeps the division above from
            // running.
            mVideoProgress.setEnabled(false);
        }
        if (mTotalTime != null)
            mTotalTime.setText(formatTime(duration));
        if (mCurrTime != null)
            mCurrTime.setText(formatTime(position));
    }

    @Override
    public boolean onBackPressed() {
        // The views return to the small-screen layout even when no activity is found.
        mTopContainer.setVisibility(GONE);
        mPlayControllerView.setVisibility(View.VISIBLE);
        startOrStopPlayIv.setVisibility(View.GONE);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null)
            return super.onBackPressed();
        // In full screen, back only leaves full screen and consumes the event.
        if (player.isFullScreen()) {
            player.exitFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    public void setFullScreenBtnVisible(boolean visible) {
        LePlayLog.i(TAG, "visible=" + visible);
        // Shows or removes the small-screen control view that holds the full-screen button.
        mPlayControllerView.setVisibility(visible ? VISIBLE : GONE);
    }

    private VideoControllerListener videoControllerListener;

    public interface VideoControllerListener {
        void onProgress(int progress);

    }

    public ImageView getThumb() {
        return mThumb;
    }

    public FrameLayout getPlayControlContainer() {
        return mPlayControlContainer;
    }

    public ImageView getPlayButton() {
        return mPlayButton;
    }

    public void setVideoControllerListener(VideoControllerListener listener) {
        this.videoControllerListener = listener;
    }

    private String videoTitle;

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setTheme(ImageView iv) {
        // Replaces the thumb view, so setPlayState afterwards changes the visibility of the view
        // passed in here.
        mThumb = iv;
    }

    /**
     * 底部进度条
     *
     * @param view
     */
    public void setSeekBarAreaView(View view, final View clickView) {
        seekAreaView = view;
        seekAreaView.setVisibility(VISIBLE);
        mVideoProgress = view.findViewById(R.id.seekBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        // Touches up to 200 pixels above or below the seek bar still count as seek-bar touches.
        final int TOUCH_SCOPE = 200;
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // A down event records the time; an up within 100 ms of it is treated as a tap and
                // forwarded to clickView instead of the seek bar.
                if (action == MotionEvent.ACTION_DOWN) {
                    mLastTouchDownTime = System.currentTimeMillis();
                } else if (action == MotionEvent.ACTION_UP && isOnClickEvent()) {
                    LePlayLog.i(TAG, "isOnClickEvent+++++++");
                    clickView.performClick();
                    return true;
                }
                //获取seek的rect
                Rect rect = new Rect();
                mVideoProgress.getHitRect(rect);
                //超出范围不做处理
                if (event.getY() < (rect.top - TOUCH_SCOPE) ||
                        event.getY() > (rect.bottom + TOUCH_SCOPE) ||
                        event.getX() < rect.left ||
                        event.getX() > rect.right) {
                    return false;
                }
                //生成新的event
                MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                        event.getEventTime(), event.getAction(),
                        event.getX() - rect.left, rect.top + rect.height() / 2.0F, event.getMetaState());
                return mVideoProgress.onTouchEvent(newEvent);
            }
        });
    }

    private static final int TOUCH_TIME_THRESHOLD = 100;

    private long mLastTouchDownTime;

    private boolean isOnClickEvent() {
        // For example, a touch held 80 ms counts as a click and one held 150 ms does not.
        long touchMillis = System.currentTimeMillis() - mLastTouchDownTime;
        LePlayLog.i(TAG, "isOnClickEvent:" + touchMillis);
        return touchMillis < TOUCH_TIME_THRESHOLD;
    }

    /**
     * 前进
     */
    public void forWard() {
        if (player != null) {
            long position = player.getCurrentPosition();
            // Moves forward 10000 ms from the current position.
            player.seekTo(position + 10 * 1000);
        }
    }

    /**
     * 后退
     */
    public void backWard() {
        if (player != null) {
            long position = player.getCurrentPosition();
            // Moves back 10000 ms but never below 0: 25000 becomes 15000, and 4000 becomes 0.
            player.seekTo(position > 10 * 1000 ? position - 10 * 1000 : 0);
        }
    }

    public void setMarginBottomContainer() {
        // Pins the seek area to the bottom with a 35 dp bottom margin; nothing happens until
        // setSeekBarAreaView has supplied the view.
        FrameLayout.LayoutParams lpContoller = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpContoller.setMargins(0, 0, 0, DesityUtils.dip2px(getContext(), 35));
        lpContoller.gravity = Gravity.BOTTOM;
        if (seekAreaView != null) {
            seekAreaView.setLayoutParams(lpContoller);
            seekAreaView.requestLayout();
        }
    }
}
