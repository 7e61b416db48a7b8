/*
 * Builds a bottom control bar for a VideoView, with a play/pause button, a seek bar and elapsed
 * and total time, and lays it over the video inside a RelativeLayout. The constructor only
 * inflates the bar, so setVideoView and setParentLayout must be called before attach. attach wires
 * the listeners and adds the bar hidden, aligned to the video's bottom. A single tap toggles the
 * bar and posts a NoScrollEvent, false while it is shown and true while it is hidden, and
 * hideHandler hides it again after a quiet spell. The video's playing callback drives the labels
 * and seek bar, and dragging the bar seeks the video.
 */
package com.hpplay.externalscreen.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import com.hpplay.event.LeboEvent;
import com.hpplay.event.NoScrollEvent;
import com.hpplay.externalscreen.R;

public class VideoControlPanel {

    private final Context context;
    private View controlView;
    private SeekBar progressBar;
    private ImageView playPauseButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private RelativeLayout parentLayout;
    private VideoView videoView;
    //无操作一段时间后隐藏控制栏的handler
    Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message hides the bar and re-enables scrolling, whatever its what. Callers post
            // what 0 with a delay and cancel it with removeMessages(0), which is how the hide
            // timer is restarted or stopped.
            controlView.setVisibility(View.GONE);
            LeboEvent.getDefault().post(new NoScrollEvent(true));
        }
    };
    //单击手势
    private GestureDetector gestureDetector = new GestureDetector(new SingleTapListener());

    /**
     * Only inflates the views; nothing is placed or wired until attach, so the two setters must
     * run first.
     */
    public VideoControlPanel(Context context) {
        this.context = context;
        findViews();
    }

    /**
     * 毫秒时长格式化为 时:分:秒 或 分:秒 文本
     */
    private String formatTime(int time) {
        // Example: 3725000 ms gives 3725 s, hour 1, 125 s left, 2 whole minutes and 5 s, so
        // "1:02:05". 65000 ms gives "01:05" and 42000 ms gives "00:42".
        StringBuffer stringBuffer = new StringBuffer();
        // Integer division drops sub-second time, so 1999 ms shows as 00:01. Here minute holds the
        // seconds left after whole hours, second holds whole minutes and secondPerSecond the
        // remaining seconds.
        int allSecond = time / 1000;
        int hour = allSecond / 60 / 60;
        int minute = allSecond - hour * 60 * 60;
        int second = minute / 60;
        int secondPerSecond = minute - second * 60;
        // Hours appear only from 3600 s up, so 3599000 ms stays in the short form as 59:59.
        if (hour >= 1) {
            if (second >= 1) {
                stringBuffer.append(String.format(Locale.US, "%d:%02d:%02d", hour, second, secondPerSecond));
            } else {
                stringBuffer.append(String.format(Locale.US, "%d:00:%02d", hour, secondPerSecond));
            }
        } else {
            if (second >= 1) {
                stringBuffer.append(String.format(Locale.US, "%02d:%02d", second, secondPerSecond));
            } else {
                stringBuffer.append(String.format(Locale.US, "00:%02d", secondPerSecond));
            }
        }
        return stringBuffer.toString();
    }

    private void setupListeners() {
        //播放暂停事件监听
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag starts null, which reads as false, and is flipped on every click; the
                // branch below follows the video's own playing state, not this tag.
                boolean isPlaying = (playPauseButton.getTag() != null) && ((Boolean) v.getTag());
                // Pausing shows icon_pause_white and resuming shows icon_play_white, the same
                // pairing the seek listener uses.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageResource(R.drawable.icon_pause_white);
                } else {
                    videoView.start();
                    playPauseButton.setImageResource(R.drawable.icon_play_white);
                }
                playPauseButton.setTag(!isPlaying);
            }
        });
        //进度条事件监听
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // True only between the start and the stop of a drag, so setProgress calls made by the
            // playing callback never cause seeks.
            boolean tracking = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (tracking) {
                    // Progress is read as a percentage of the duration: at 25 on a 200000 ms video
                    // this seeks to 50000 ms.
                    int position = videoView.getDuration() * seekBar.getProgress() / 100;
                    videoView.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels any pending hide so the bar stays up for the whole drag, and the video
                // is paused while the user drags.
                hideHandler.removeMessages(0);
                tracking = true;
                videoView.pause();
                playPauseButton.setImageResource(R.drawable.icon_pause_white);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The hide is rescheduled only if the bar is still shown, and here it waits 4000
                // ms rather than the tap's 2000 ms.
                if (controlView.getVisibility() == View.VISIBLE) {
                    if (hideHandler != null) {
                        hideHandler.sendEmptyMessageDelayed(0, 4000);
                    }
                }
                tracking = false;
                videoView.start();
                playPauseButton.setImageResource(R.drawable.icon_play_white);
            }
        });
        //时间轮训监听
        videoView.setOnPlayingListener(new VideoView.OnPlayingListener() {
            @Override
            public void onPlaying() {
                int currentPosition = videoView.getCurrentPosition();
                int duration = videoView.getDuration();
                currentTimeText.setText(formatTime(currentPosition));
                totalTimeText.setText(formatTime(duration));
                // A duration of 0 skips the update, which avoids dividing by zero; 30000 ms played
                // of 120000 ms sets the bar to 25.
                if (duration != 0) {
                    progressBar.setProgress(currentPosition * 100 / duration);
                }
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //将触屏事件给手势处理
                gestureDetector.onTouchEvent(event);
                // Returning true claims the whole touch sequence from its down event, which
                // GestureDetector needs before it can confirm a single tap.
                return true;
            }
        });
    }

    private void findViews() {
        // Inflated with no root, so the bar has no layout params until attach gives it
        // RelativeLayout ones.
        controlView = LayoutInflater.from(context).inflate(R.layout.picture_video_view_control, null, false);
        playPauseButton = controlView.findViewById(R.id.stop);
        currentTimeText = controlView.findViewById(R.id.time_process_tv);
        totalTimeText = controlView.findViewById(R.id.time_total_tv);
        progressBar = controlView.findViewById(R.id.timeline);
    }

    public VideoControlPanel attach() {
        setupListeners();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rule is relative to the video's id, so the video needs an id and must sit in the
        // same parent for the bar to land at its bottom.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
        controlView.setLayoutParams(layoutParams);
        parentLayout.addView(controlView);
        // The bar starts hidden, and the first confirmed single tap shows it.
        controlView.setVisibility(View.GONE);
        return this;
    }

    public VideoControlPanel setVideoView(VideoView videoView) {
        this.videoView = videoView;
        return this;
    }

    public VideoControlPanel setParentLayout(RelativeLayout parentLayout) {
        this.parentLayout = parentLayout;
        return this;
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This callback fires only once a double tap is ruled out, so each confirmed tap flips
            // the bar exactly once.
            if (controlView.getVisibility() == View.VISIBLE) {
                controlView.setVisibility(View.GONE);
                //通知主页滑动状态
                LeboEvent.getDefault().post(new NoScrollEvent(true));
            } else {
                controlView.setVisibility(View.VISIBLE);
                //通知主页滑动状态
                LeboEvent.getDefault().post(new NoScrollEvent(false));
            }
            // When the bar has just been shown, any earlier hide is cancelled and a fresh 2000 ms
            // timer starts, so repeated taps never hide it early.
            if (controlView.getVisibility() == View.VISIBLE) {
                if (hideHandler != null) {
                    hideHandler.removeMessages(0);
                    hideHandler.sendEmptyMessageDelayed(0, 2000);
                }
            }
            return true;
        }
    }
}
