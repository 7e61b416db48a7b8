/*
 * Playback controls overlay for a video player that can switch to full screen and hand playback
 * over to a cast device. Player state codes arrive through setPlayState, which switches the play
 * buttons, the loading spinner and the progress bar. A main-looper handler posts delayed messages
 * that hide the progress group after 5000 ms, hide the spinner after 3000 ms, or run the error
 * view. While the cast cover is visible, local playback stays paused and the progress group cannot
 * be hidden. A seek-bar drag freezes progress updates until release, then seeks both the local
 * player and the cast SDK.
 */
package com.hpplay.happycast.search.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.happycast.R;
import com.hpplay.playerlib.controller.GestureVideoController;
import com.hpplay.playerlib.util.PlayerUtils;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

import java.lang.ref.WeakReference;

/**
 * This instance is itself the click and seek-bar listener; initView registers it on the play
 * buttons, the full-screen button and the seek bar.
 */
public class SearchVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "SearchVideoController";

    /**
     * Its max and progress are counted in 160 ms steps set by updateSeekBar, not in milliseconds.
     */
    protected SeekBar seekBarView;
    protected TextView progressText;
    protected TextView durationText;
    protected View progressGroup;
    private ControlHandler controlHandler;
    private Group loadingGroup;
    private ImageView loadingImage;
    private ImageView playCenterButton;
    private ImageView playBottomButton;
    private ImageView fullScreenButton;
    private FrameLayout coverLayout;
    private Group fullTopGroup;
    private ConstraintLayout controlLayout;
    private TextView titleText;
    private TextView castDeviceNameText;
    private ImageButton castButton;

    /**
     * True while the user drags the bar; updateProgress and updateSeekBar then return without
     * touching the bar, so the thumb stays under the finger.
     */
    private boolean seekTracking;
    private boolean fullScreenActive = false;
    /**
     * Held in seek-bar units, not ms, as of the last drag release; states 0 and 5 reset it to 0.
     */
    public int savedSeekPosition = 0;

    /**
     * Field initializers run after the superclass constructor returns, so getContext() is already
     * available here.
     */
    private Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_in);
    private Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.flplayer_anim_alpha_out);

    public SearchVideoController(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public SearchVideoController(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchVideoController(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_control_search;
    }

    @Override
    public void show() {
        // Only a change from hidden to shown restarts the hide timer; calling show() again while
        // controllerShown doesn't extend it.
        if (!controllerShown) {
            controllerShown = true;
            resetHideTimer();
        }
    }

    @Override
    public void hide() {
        // controllerShown becomes false even when setSeekGroupVisible ignores GONE because the cast cover
        // is up.
        if (controllerShown) {
            controllerShown = false;
            setSeekGroupVisible(View.GONE);
        }
    }

    /**
     * Left empty; onClick calls super.togglePlayPause() directly, so the play buttons bypass this
     * override.
     */
    @Override
    protected void togglePlayPause() {

    }

    @Override
    protected void initView() {
        super.initView();
        controlLayout = sheetHeightFraction.findViewById(R.id.layoutControl);
        fullTopGroup = sheetHeightFraction.findViewById(R.id.groupFullTop);
        loadingGroup = sheetHeightFraction.findViewById(R.id.groupLoading);
        loadingImage = sheetHeightFraction.findViewById(R.id.ivLoading);
        sheetHeightFraction.findViewById(R.id.layoutFullTop)
                .setOnClickListener(v -> onFullTopClick(v));
        castButton = sheetHeightFraction.findViewById(R.id.ibCast);
        titleText = sheetHeightFraction.findViewById(R.id.tvTitle);
        coverLayout = sheetHeightFraction.findViewById(R.id.layoutCover);
        // Looked up inside controlLayout rather than sheetHeightFraction, so controlLayout must be
        // assigned before this line.
        castDeviceNameText = controlLayout.findViewById(R.id.cast_device_name_tv);
        progressGroup = sheetHeightFraction.findViewById(R.id.groupProgress);
        seekBarView = sheetHeightFraction.findViewById(R.id.seekbar);
        seekBarView.setOnSeekBarChangeListener(this);
        durationText = sheetHeightFraction.findViewById(R.id.tvDuration);
        progressText = sheetHeightFraction.findViewById(R.id.tvProgress);
        playCenterButton = sheetHeightFraction.findViewById(R.id.ivPlayCenter);
        playCenterButton.setOnClickListener(this);
        playBottomButton = sheetHeightFraction.findViewById(R.id.ivPlayBottom);
        playBottomButton.setOnClickListener(this);
        fullScreenButton = sheetHeightFraction.findViewById(R.id.ivFullScreen);
        fullScreenButton.setOnClickListener(this);
        // Must exist before setPlayingUi and setSeekGroupVisible below, because resetHideTimer
        // schedules messages on it.
        controlHandler = new ControlHandler(this);
        // Starts in the paused look: resetHideTimer shows the progress group and queues its hide
        // after 5000 ms.
        setPlayingUi(false);
        setSeekGroupVisible(View.VISIBLE);
    }

    @Override
    protected int updateProgress() {
        // Skipped during a drag so the finger position is not overwritten; returns 0 then, and
        // also when no player is attached.
        if (player != null && !seekTracking) {
            int currentPos = (int) player.getCurrentPosition();
            // Uses the full duration as the bar's length. For example, 100000 ms stays 100000,
            // so the bar fills at the end of playback.
            updateSeekBar(currentPos, (int) player.getDuration());
            return currentPos;
        }
        return 0;
    }

    @Override
    public void setPlayState(int playState) {
        LePlayLog.i(TAG, "setPlayState: " + playState);
        // State -1 is dropped before it reaches the superclass, so neither the superclass nor this
        // UI reacts to it.
        if (playState == -1) return;
        super.setPlayState(playState);
        switch (playState) {
            // State 0 also clears both bar progresses and the saved seek position, besides hiding
            // the controls.
            case 0:
                hide();
                seekBarView.setProgress(0);
                seekBarView.setSecondaryProgress(0);
                savedSeekPosition = 0;
                break;
            case 5:
                setPlayingUi(false);
                hide();
                savedSeekPosition = 0;
                break;
            // State 7 copies the player's real playing flag, queues a spinner hide after 3000 ms,
            // and keeps local playback paused while the cast cover is shown.
            case 7:
                setPlayingUi(player.isPlaying());
                startProgressUpdates();
                controlHandler.scheduleLoadingHide();
                if (this.isCoverVisible()) player.pause();
                break;
            case 6:
                setPlayingUi(false);
                setLoadingVisible(View.VISIBLE);
                break;
            case 4:
                setLoadingVisible(View.GONE);
                setPlayingUi(false);
                break;
            // State 3 drops any pending spinner-hide and error messages before progress updates
            // start, and removes the cast cover.
            case 3:
                setLoadingVisible(View.GONE);
                controlHandler.cancelPending();
                startProgressUpdates();
                setPlayingUi(true);
                coverLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both play buttons use the selected state as the playing flag; setSeekGroupVisible reads the
     * center button's selection when hiding.
     */
    private void setPlayingUi(boolean playing) {
        playBottomButton.setSelected(playing);
        playCenterButton.setSelected(playing);
        // When playing, a visible center button is just hidden. Otherwise a visible progress group
        // gets a 5000 ms hide, unless one is already pending, so repeated calls don't push the
        // hide back.
        if (playing) {
            ControlHandler.removePending(controlHandler, ControlHandler.MSG_PLAY_ERROR);
            ControlHandler.removePending(controlHandler, ControlHandler.MSG_HIDE_LOADING);
            setLoadingVisible(View.GONE);
            if (playCenterButton.getVisibility() == View.VISIBLE) {
                playCenterButton.setVisibility(View.GONE);
            } else {
                if (progressGroup.getVisibility() == View.VISIBLE) {
                    if (!controlHandler.hasMessages(ControlHandler.MSG_GROUP_VISIBLE)) {
                        controlHandler.scheduleGroupVisibility(View.GONE, ControlHandler.DELAY_HIDE_MS);
                    }
                }
            }
        } else {
            // Paused: the controls are shown if hidden and the hide timer restarts.
            resetHideTimer();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The center button is hidden on every back press, whichever branch runs.
        playCenterButton.setVisibility(View.GONE);
        // With no hosting activity found, full-screen handling is skipped and the superclass
        // decides.
        if (PlayerUtils.scanForActivity(getContext()) == null) {
            return super.onBackPressed();
        } else {
            // In full screen, back only leaves full screen and consumes the event.
            if (player.isFullScreen()) {
                //退出全面
                toggleFullScreen();
                fullTopGroup.setVisibility(GONE);
                return true;
            } else {
                return super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivPlayCenter || viewId == R.id.ivPlayBottom) {
            super.togglePlayPause();
        } else if (viewId == R.id.ivFullScreen) {
            toggleFullScreen();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        // Maps bar units back to ms. With a duration of 100000 ms the max is 625, so progress 312
        // gives 100000*312/625 = 49920 ms.
        long newPosition = (player.getDuration() * progress) / seekBarView.getMax();
        // Only the time label follows the drag; the player is not moved until the drag ends.
        if (progressText != null)
            progressText.setText(formatTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Together with removing the pending group hide and the superclass callbacks, this flag
        // keeps the controls up and the thumb where the user put it.
        seekTracking = true;
        ControlHandler.removePending(controlHandler, ControlHandler.MSG_GROUP_VISIBLE);
        removeCallbacks(fadeOutRunnable);
        removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // setPlayingUi(false) restarts the 5000 ms hide timer, so the controls stay visible after
        // the drag.
        setPlayingUi(false);
        savedSeekPosition = seekBar.getProgress();
        long newPosition = (player.getDuration() * seekBar.getProgress()) / seekBarView.getMax();
        // The cast SDK gets whole seconds and the local player gets ms: 49920 ms becomes 49 s
        // here.
        LelinkSourceSDK.getInstance().seekTo((int) (newPosition / 1000));
        LePlayLog.i(TAG, "seek = " + seekBar.getProgress());
        player.seekTo((int) newPosition);
        // Cleared before progress updates restart, otherwise updateProgress would keep returning
        // early.
        seekTracking = false;
        startProgressUpdates();
        show();
    }

    /**
     * Run by the handler's MSG_PLAY_ERROR message; hides the spinner, the center button and the
     * progress group, and cancels any pending group change.
     */
    public void onPlayError() {
        // Calls the superclass directly, so state -120 skips this class's switch.
        super.setPlayState(-120);
        setLoadingVisible(View.GONE);
        playCenterButton.setVisibility(View.GONE);
        progressGroup.setVisibility(View.GONE);
        ControlHandler.removePending(controlHandler, ControlHandler.MSG_GROUP_VISIBLE);
    }

    /**
     * Takes pos and duration in ms. Example: pos 30000 and duration 100000 give max 625 and thumb
     * 187; 40% buffered gives a secondary progress of 250, and 95% or more fills the bar.
     */
    public void updateSeekBar(int pos, int duration) {
        if (seekTracking) return;
        // the seek bar moves in steps of 160 ms
        seekBarView.setMax(duration / 160);
        int positions = pos / 160;
        seekBarView.setProgress(positions);
        if (seekBarView != null) {
            if (duration > 0) {
                seekBarView.setEnabled(true);
                // Recomputes the thumb from the pos/duration ratio in double and truncates it; a
                // non-positive duration disables the bar instead.
                int thumbPostion = (int) (pos * 1.0 / duration * seekBarView.getMax());
                seekBarView.setProgress(thumbPostion);
            } else {
                seekBarView.setEnabled(false);
            }
            int percent = player.getBufferedPercentage();
            if (percent >= 95) {
                seekBarView.setSecondaryProgress(seekBarView.getMax());
            } else {
                seekBarView.setSecondaryProgress(percent * seekBarView.getMax() / 100);
            }
        }

        if (durationText != null)
            durationText.setText(formatTime(duration));
        if (progressText != null)
            progressText.setText(formatTime(pos));
    }

    private void onFullTopClick(View view) {
        toggleFullScreen();
    }

    /**
     * GONE is ignored while the cast cover shows, so the bar stays up under it; VISIBLE always
     * applies.
     */
    private void setSeekGroupVisible(int visible) {
        if (coverLayout.getVisibility() == View.VISIBLE && visible == View.GONE) {
            return;
        }
        progressGroup.setVisibility(visible);
        if (visible == View.VISIBLE) {
            // When the duration label still reads "00:00", progress updates are started so it gets
            // filled in.
            if (durationText.getText().equals("00:00")) {
                startProgressUpdates();
            }
            playCenterButton.setVisibility(View.GONE);
        } else {
            // On hide, the center play button appears only if the player isn't playing, the button
            // isn't selected, and no spinner is showing.
            if (player.isPlaying()) {
                playCenterButton.setVisibility(View.GONE);
            } else {
                if (playCenterButton.isSelected() || loadingGroup.getVisibility() == VISIBLE) {
                    playCenterButton.setVisibility(View.GONE);
                } else {
                    playCenterButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Either way the group ends up visible, with a single GONE message due in 5000 ms.
     */
    private void resetHideTimer() {
        if (progressGroup.getVisibility() == View.VISIBLE) {
            controlHandler.scheduleGroupVisibility(View.GONE, ControlHandler.DELAY_HIDE_MS);
        } else {
            setSeekGroupVisible(View.VISIBLE);
            controlHandler.scheduleGroupVisibility(View.GONE, ControlHandler.DELAY_HIDE_MS);
        }
    }

    private void toggleFullScreen() {
        // Edits a copy of the current constraints and applies it at the end, so only the margins
        // set below change.
        ConstraintSet set = new ConstraintSet();
        set.clone(controlLayout);
        // Normal margins are 16 dp horizontal and 10 dp vertical; full screen uses 44 dp and 33
        // dp.
        int marginX = DesityUtils.dip2px(getContext(), 16);
        int marginY = DesityUtils.dip2px(getContext(), 10);
        if (player.isFullScreen()) {
            //退出全面
            fullScreenActive = false;
            player.exitFullScreen();
            fullScreenButton.setImageResource(R.drawable.search_control_fullscreen);
            // The top bar is hidden only when leaving full screen; entering does not make it
            // visible here.
            set.setVisibility(fullTopGroup.getId(), GONE);
        } else {
            fullScreenActive = true;
            player.enterFullScreen();
            fullScreenButton.setImageResource(R.drawable.search_control_smallscreen);
            marginX = DesityUtils.dip2px(getContext(), 44);
            marginY = DesityUtils.dip2px(getContext(), 33);
        }

        set.connect(playBottomButton.getId(), ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginY);
        set.connect(playBottomButton.getId(), ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, marginX);
        set.connect(fullScreenButton.getId(), ConstraintSet.END,
                ConstraintSet.PARENT_ID, ConstraintSet.END, marginX);
        set.applyTo(controlLayout);
        // Clears the old hide message before resetHideTimer queues a fresh 5000 ms one.
        ControlHandler.removePending(controlHandler, ControlHandler.MSG_GROUP_VISIBLE);
        resetHideTimer();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 获取 播放进度
     */
    public int getPosition() {
        // A position is reported only in states 3 and 4; every other state gives 0.
        if (currentPlayState == 3 || currentPlayState == 4) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }


    public void setLoadingVisible(int visible) {
        if (visible == View.VISIBLE) {
            playCenterButton.setVisibility(GONE);
            // A fresh rotation animation is loaded each time the spinner is shown.
            loadingImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ct_account_rotate_anim_iv));
        } else {
            loadingImage.clearAnimation();
        }
        loadingGroup.setVisibility(visible);
    }

    /**
     * While casting, the cover shows the connected device's name and local playback is paused.
     * Pending group-hide and error messages are cancelled, and the cover then blocks any later
     * hide of the progress group.
     */
    public void setCasting(boolean on) {
        if (on) {
            player.pause();
            castDeviceNameText.setText("正在“" + SDKManager.getInstance().getConnectedName() + "”上播放此视频");
            coverLayout.setVisibility(View.VISIBLE);
            ControlHandler.removePending(controlHandler, ControlHandler.MSG_GROUP_VISIBLE);
            ControlHandler.removePending(controlHandler, ControlHandler.MSG_PLAY_ERROR);
        } else {
            // The hide timer is reset before the cover is removed; the queued GONE takes effect
            // once the cover is gone.
            resetHideTimer();
            coverLayout.setVisibility(View.GONE);
        }
    }

    public void setOnCastEvent(OnClickListener onClickListener) {
        castButton.setOnClickListener(onClickListener);
    }

    public boolean isCoverVisible() {
        return coverLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs delayed UI work on the main looper; scheduling a message first removes earlier pending
     * messages of that kind.
     */
    private static class ControlHandler extends Handler {
        private static final int MSG_GROUP_VISIBLE = 1;
        private static final int MSG_PLAY_ERROR = 2;
        private static final int MSG_HIDE_LOADING = 3;

        public static final long DELAY_HIDE_MS = 5000;
        public static final long DELAY_LOADING_MS = 3000;
        public static final long DELAY_ERROR_MS = 10000;

        /**
         * Held weakly so queued delayed messages don't keep the controller reachable; messages
         * arriving after it is collected do nothing.
         */
        private WeakReference<SearchVideoController> controllerRef;

        private static void removePending(ControlHandler handler, int msg) {
            handler.removeMessageIfPending(msg);
        }

        public ControlHandler(SearchVideoController controller) {
            super(Looper.getMainLooper());
            this.controllerRef = new WeakReference<>(controller);
        }

        private void removeMessageIfPending(int msg) {
            if (hasMessages(msg)) removeMessages(msg);
        }

        public void cancelPending() {
            removeMessageIfPending(MSG_HIDE_LOADING);
            removeMessageIfPending(MSG_PLAY_ERROR);
        }

        public void scheduleLoadingHide() {
            // Also cancels a pending error message, so at most one of the spinner-hide and error
            // messages is queued.
            cancelPending();
            sendEmptyMessageDelayed(MSG_HIDE_LOADING, DELAY_LOADING_MS);
        }

        public void scheduleErrorReset() {
            cancelPending();
            sendEmptyMessageDelayed(MSG_PLAY_ERROR, DELAY_ERROR_MS);
        }

        public void scheduleGroupVisibility(int visibility, long delay) {
            removeMessageIfPending(MSG_GROUP_VISIBLE);
            // A visibility change also cancels pending spinner-hide and error messages as a side
            // effect.
            cancelPending();
            // 正常显示与隐藏控制栏
            Message msg = Message.obtain();
            msg.what = MSG_GROUP_VISIBLE;
            // arg1 carries the View visibility constant that handleMessage passes to
            // setSeekGroupVisible.
            msg.arg1 = visibility;
            sendMessageDelayed(msg, delay);
        }

        @Override
        public void handleMessage(@androidx.annotation.NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GROUP_VISIBLE:
                    // Each case reads the reference again and skips the call if the controller has
                    // been collected.
                    if (controllerRef.get() != null)
                        controllerRef.get().setSeekGroupVisible(msg.arg1);
                    break;
                case MSG_PLAY_ERROR:
                    if (controllerRef.get() != null)
                        controllerRef.get().onPlayError();
                    break;
                case MSG_HIDE_LOADING:
                    if (controllerRef.get() != null)
                        controllerRef.get().setLoadingVisible(View.GONE);
                    break;
            }
        }
    }
}
