/*
 * Builds a bottom control bar over a PictureVideoView, with a play/pause button, elapsed and total
 * time, and a seek bar, and keeps it in step with playback. setPlayer and setPlayerParent must be
 * called before build(), because build wires listeners onto the player and adds the bar, hidden,
 * to the parent. A confirmed single tap on the player shows or hides the bar. Play, pause and
 * seeking are mirrored to an optional cast video view. Stop or completion removes the bar through
 * release. The seek bar works in percent of the duration, from 0 to 100.
 */
package com.hpplay.externalscreen.photo;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.externalscreen.R;

import java.util.Locale;

public class MediaController {
    private static final String TAG = "MediaController";
    private final Context mContext;
    private View controllerView;
    private RelativeLayout playerParent;
    private ImageView stopPlay;
    private PictureVideoView player;
    private TextView timeProcess;
    private TextView timeTotal;
    private SeekBar seekBar;
    /**
     * Receives the player's touch events from the listener set in initListener and reacts only to
     * confirmed single taps.
     */
    private GestureDetector mGesde = new GestureDetector(new MSimpleGestureDectListener());



    /**
     * Optional second view; while it is null, control actions affect only the main player.
     */
    private PictureVideoView castVideoView;

    public MediaController(Context context) {
        mContext = context;
        initView();

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent so that build can attach it with its own layout params.
        controllerView = inflater.inflate(R.layout.picture_video_view_control, null, false);
        stopPlay = controllerView.findViewById(R.id.stop);
        timeProcess = controllerView.findViewById(R.id.time_process_tv);
        timeTotal = controllerView.findViewById(R.id.time_total_tv);
        seekBar = controllerView.findViewById(R.id.timeline);
    }

    public MediaController setPlayer(PictureVideoView player) {
        this.player = player;
        return this;
    }

    public MediaController setPlayerParent(RelativeLayout v) {
        playerParent = v;
        return this;
    }

    /**
     * Calling build again after a successful build fails in addView, because the bar already has a
     * parent.
     */
    public MediaController build() {
        initListener();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligns the bar's bottom edge with the player's bottom, which needs the player to have an
        // id and to sit in the same RelativeLayout as the bar.
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, player.getId());
        controllerView.setLayoutParams(lp);
        playerParent.addView(controllerView);
        controllerView.setVisibility(View.GONE);
        return this;
    }

    private void initListener() {
        stopPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag starts null, so it reads as false, and it flips on every click; the play
                // or pause choice below depends only on player.isPlaying().
                boolean isPlaying = stopPlay.getTag() == null ? false : (boolean) v.getTag();
                if (player.isPlaying()) {
                    player.pause();
                    if (castVideoView != null) {
                        castVideoView.pause();
                    }
                    stopPlay.setImageResource(R.drawable.icon_pause_white);
                } else {
                    player.start();
                    if (castVideoView != null) {
                        castVideoView.start();
                    }
                    stopPlay.setImageResource(R.drawable.icon_play_white);
                }
                stopPlay.setTag(!isPlaying);

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean isTouch = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only while the user drags, so setProgress calls from onPlaying do not
                // seek. With a 200000 ms duration and progress 25, the target is 50000 ms; the int
                // product stays in range only for durations up to about 21474836 ms.
                if (isTouch) {
                    int totalTime = player.getDuration();
                    int timeTo = totalTime * seekBar.getProgress() / 100;
                    player.seekTo(timeTo);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Both views pause for the drag so the position does not move under the finger,
                // and both resume when the touch ends.
                isTouch = true;
                player.pause();

                if (castVideoView != null) {
                    castVideoView.pause();
                }
                stopPlay.setImageResource(R.drawable.icon_pause_white);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean isShow = controllerView.getVisibility() == View.GONE;
                isTouch = false;
                player.start();

                if (castVideoView != null) {
                    castVideoView.start();
                }
                stopPlay.setImageResource(R.drawable.icon_play_white);
            }
        });
        player.setOnPlayingListener(new PictureVideoView.OnPlayingListener() {
            @Override
            public void onPlaying() {
                // With 30000 ms played of 120000 ms, progress becomes 25. A zero duration skips
                // the division, while both labels still show 00:00.
                int currentTime = player.getCurrentPosition();
                int totalTime = player.getDuration();
                timeProcess.setText(formatTime(currentTime));
                timeTotal.setText(formatTime(totalTime));
                if (totalTime != 0) {
                    int progress = currentTime * 100 / totalTime;
                    seekBar.setProgress(progress);
                }
            }
        });
        player.setMediaControllListener(new PictureVideoView.MediaControllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
                // Stop and completion both remove the bar and reset its button and seek bar.
                release();
            }

            @Override
            public void onComplete() {
                release();
            }

        });
        player.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the player gets no click handling of its
                // own, and the detector sees each full gesture starting from ACTION_DOWN.
                mGesde.onTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * Turns milliseconds into h:mm:ss or mm:ss: 3725000 ms gives "1:02:05", and 5000 ms gives
     * "00:05".
     */
    private String formatTime(int time) {
        StringBuffer sb = new StringBuffer();
        // Milliseconds are truncated to whole seconds, so 5999 ms shows as 00:05.
        int temp = time / 1000;
        int hour = temp / 60 / 60;
        int min = (temp - (hour * 60 * 60)) / 60;
        int sec = (temp - (hour * 60 * 60)) - min * 60;
        if (hour >= 1) {
            if (min >= 1) {
                sb.append(String.format(Locale.US, "%d:%02d:%02d", hour, min, sec));
            } else {
                sb.append(String.format(Locale.US, "%d:00:%02d", hour, sec));
            }
        } else {
            if (min >= 1) {
                sb.append(String.format(Locale.US, "%02d:%02d", min, sec));
            } else {
                sb.append(String.format(Locale.US, "00:%02d", sec));
            }
        }
        return sb.toString();
    }

    /**
     * playerParent is cleared here, so a second release throws inside the try and is only logged,
     * and build needs setPlayerParent again before it can run.
     */
    public void release() {
        try {
            playerParent.removeView(controllerView);
            playerParent = null;
            stopPlay.setImageResource(R.drawable.icon_play_white);
            seekBar.setProgress(0);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    private class MSimpleGestureDectListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once the detector rules out a double tap, and each tap flips the bar
            // between visible and gone.
            if (controllerView.getVisibility() == View.VISIBLE) {
                controllerView.setVisibility(View.GONE);
            } else {
                controllerView.setVisibility(View.VISIBLE);
            }

            boolean isShow = controllerView.getVisibility() == View.GONE;
            return true;
        }

    }

    /**
     * May be set at any time; the next play, pause or seek action uses the new value, and null
     * stops the mirroring.
     */
    public void setCastVideoView(PictureVideoView castVideoView) {
        this.castVideoView = castVideoView;
    }
}
