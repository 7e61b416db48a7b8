/*
 * Builds a playback overlay for a VideoView: a play/pause button, elapsed and total time labels,
 * and a seek bar that works in percent. Call setPlayer and setPlayerParent before build(), because
 * build() reads the player's id and adds the overlay to the parent. After build(), every touch on
 * the player goes to a gesture detector. A single tap shows or hides the overlay and posts a
 * NoScrollEvent. A main-looper Handler hides the overlay again after a delay.
 */
package com.hpplay.happycast.externalscreen.widget;

import com.hpplay.externalscreen.widget.VideoView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.event.LeboEvent;
import com.hpplay.event.NoScrollEvent;
import com.hpplay.happycast.R;

import java.util.Locale;

public class MediaController {

    private final Context mContext;
    private VideoView player;
    private RelativeLayout playerParent;
    private View controllerView;
    private ImageView stopPlay;
    private TextView timeProcess;
    private TextView timeTotal;
    private SeekBar seekBar;

    /**
     * Gets every touch on the player through the listener set in initListener, so it sees whole
     * gestures and can confirm single taps.
     */
    private GestureDetector mGesde;

    /**
     * Handles every message as "hide now": it hides the overlay and posts NoScrollEvent(true).
     * Only what=0 is sent, delayed 2 s after a tap shows the overlay or 4 s after a seek drag
     * ends, and removeMessages(0) cancels a pending hide.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            controllerView.setVisibility(View.GONE);
            LeboEvent.getDefault().post(new NoScrollEvent(true));
        }
    };

    public MediaController(Context context) {
        mGesde = new GestureDetector(new MSimpleGestureDectListener());
        mContext = context;
        initView();
    }

    public MediaController setPlayer(VideoView player) {
        this.player = player;
        return this;
    }

    public MediaController setPlayerParent(RelativeLayout playerParent) {
        this.playerParent = playerParent;
        return this;
    }

    private void initView() {
        // Inflated with no root, so it has no layout params until build() sets RelativeLayout
        // ones.
        controllerView = LayoutInflater.from(mContext)
                .inflate(R.layout.picture_video_view_control, null, false);
        stopPlay = (ImageView) controllerView.findViewById(R.id.stop);
        timeProcess = (TextView) controllerView.findViewById(R.id.time_process_tv);
        timeTotal = (TextView) controllerView.findViewById(R.id.time_total_tv);
        seekBar = (SeekBar) controllerView.findViewById(R.id.timeline);
    }

    /**
     * Throws NullPointerException if setPlayer or setPlayerParent was not called first. Calling it
     * twice adds the same view to the parent a second time.
     */
    public MediaController build() {
        initListener();
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ALIGN_BOTTOM rule needs the player to have an id and to sit in the same
        // RelativeLayout; the overlay then lines up with the player's bottom edge.
        params.addRule(RelativeLayout.ALIGN_BOTTOM, player.getId());
        controllerView.setLayoutParams(params);
        playerParent.addView(controllerView);
        controllerView.setVisibility(View.GONE);
        return this;
    }

    private void initListener() {
        stopPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isStopped = stopPlay.getTag() != null && (boolean) v.getTag();
                // The action follows the player's real state, not the stored tag. The tag is
                // flipped on every click, whatever happened.
                if (player.isPlaying()) {
                    player.pause();
                    stopPlay.setImageResource(R.drawable.icon_pause_white);
                } else {
                    player.start();
                    stopPlay.setImageResource(R.drawable.icon_play_white);
                }
                stopPlay.setTag(!isStopped);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTouch = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only while a finger is on the bar. Without this check, the setProgress
                // calls from onPlaying would trigger seeks as well.
                if (isTouch) {
                    // Progress is a percent of the duration: with a duration of 200000 ms,
                    // progress 25 seeks to 50000 ms. The int product overflows when the duration
                    // is above about 21474836 ms (roughly 6 hours).
                    int position = player.getDuration() * seekBar.getProgress() / 100;
                    player.seekTo(position);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels any pending hide so the overlay stays on screen for the whole drag.
                mHandler.removeMessages(0);
                isTouch = true;
                player.pause();
                stopPlay.setImageResource(R.drawable.icon_pause_white);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restarts the auto-hide only if the overlay is still shown, with a longer delay
                // than the one after a tap.
                if (controllerView.getVisibility() == View.VISIBLE && mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(0, 4 * 1000);
                }
                isTouch = false;
                player.start();
                stopPlay.setImageResource(R.drawable.icon_play_white);
            }
        });

        player.setOnPlayingListener(new VideoView.OnPlayingListener() {
            @Override
            public void onPlaying() {
                //更新时间进度
                int currentPosition = player.getCurrentPosition();
                int duration = player.getDuration();

                // Both labels are set before the zero check, so the elapsed time still updates
                // when no duration is known.
                timeProcess.setText(formatTime(currentPosition));
                timeTotal.setText(formatTime(duration));
                if (duration == 0) {// 防止除0 的情况，没有时长
                    return;
                }
                // Integer percent: 30000 ms of 120000 ms gives 25. 100 * currentPosition overflows
                // int past about 21474836 ms.
                seekBar.setProgress(100 * currentPosition / duration);

            }
        });


        player.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mGesde.onTouchEvent(event);
                        // Returning true consumes every touch, so the player's own touch handling
                        // never runs and the detector gets the full event stream.
                        return true;
                    }
                }
        );
    }

    /**
     * 将时间格式化为显示用的字符串
     *
     * @param time 时间 单位 毫秒
     */
    private String formatTime(int time) {
        StringBuffer sb = new StringBuffer();
        // Splits milliseconds into h, m, s; e.g. 3725000 ms gives 1:02:05. Minutes and seconds
        // are zero-padded, and a full hour with zero minutes prints as h:00:ss.
        int second = time / 1000;
        int hour = second / 60 / 60;
        second = second - hour * 60 * 60;
        int min = second / 60;
        second = second - min * 60;
        if (hour >= 1) {
            if (min >= 1) {
                sb.append(String.format(Locale.US, "%d:%02d:%02d", hour, min, second));
            } else {
                sb.append(String.format(Locale.US, "%d:00:%02d", hour, second));
            }
        } else {
            if (min >= 1) {
                // Under an hour only minutes and seconds appear: 65000 ms prints as 01:05, 5000 ms
                // as 00:05.
                sb.append(String.format(Locale.US, "%02d:%02d", min, second));
            } else {
                sb.append(String.format(Locale.US, "00:%02d", second));
            }
        }
        return sb.toString();
    }

    /**
     * Toggles the overlay on a confirmed single tap. Hiding posts NoScrollEvent(true) and showing
     * posts NoScrollEvent(false).
     */
    private class MSimpleGestureDectListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (controllerView.getVisibility() == View.VISIBLE) {
                controllerView.setVisibility(View.GONE);
                LeboEvent.getDefault().post(new NoScrollEvent(true));
            } else {
                controllerView.setVisibility(View.VISIBLE);
                LeboEvent.getDefault().post(new NoScrollEvent(false));
            }
            // Only a tap that shows the overlay starts the 2 s auto-hide. Clearing what=0 first
            // keeps earlier timers from hiding it too soon.
            if (controllerView.getVisibility() == View.VISIBLE && mHandler != null) {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 2 * 1000);
            }
            return true;
        }
    }

}
