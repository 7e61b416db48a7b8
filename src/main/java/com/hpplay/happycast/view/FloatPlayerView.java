/*
 * Shows a black, full-width overlay window holding a VideoView, a centred message line and a
 * bottom bar with progress, time and buttons. showPlayer adds it to the WindowManager once; later
 * calls only change visibility until dismissPlayer removes it. The window is 16:9 of the screen
 * width, or full screen, and setFullScreen and setBrightness rebuild its layout parameters while
 * it is attached. Local playback keeps a url and a millisecond position so refreshPlayer can
 * restart where it stopped. TV playback is shown through updateProgress, setCurrentTime and the
 * cast controls, whose visibility getPlayStatus counts as playing. The favourite, share and
 * full-screen buttons only send broadcast intents.
 */
package com.hpplay.happycast.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.caldavel.happlylink.HapplyLinkControl;
import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.TVShowBean;
import com.hpplay.happycast.n.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The older web page's float player, put over the app by FloatPlayerService: it plays a page's
 * video itself, or, while the video plays on the TV, shows the TV's progress with the cast
 * controls. Its episodes come from the page (setTVShowData), "next" plays the following one.
 */
public class FloatPlayerView extends FrameLayout {
    private final WindowManager windowManager;
    private final VideoView videoView;
    private final TextView messageView;
    private final TextView timeView;
    private final SeekBar progressBar;
    private final Button nextButton;
    private final Button hdButton;
    private final Button replayButton;
    private final Button favouriteButton;
    private final LinearLayout castControls;
    /**
     * Holds the caller's list itself, not a copy. tvShowIndex points into it and is checked only
     * by the next button and setTVShowIdx.
     */
    private List<TVShowBean> tvShows = new ArrayList<TVShowBean>();
    private int tvShowIndex;
    private String videoUrl;
    /**
     * Millisecond position that local playback resumes from; it is reset to 0 by a new url, replay
     * or clearPlayerState.
     */
    private int position;
    /**
     * True from WindowManager.addView until removeView. It stops the view being added or removed
     * twice and skips layout updates while detached.
     */
    private boolean attached;
    private boolean fullScreen;
    private boolean videoHd;
    /**
     * -1 leaves the window on the system brightness; setBrightness turns it into a 0..1 value.
     */
    private float brightness = -1;

    public FloatPlayerView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        addView(messageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        progressBar = new SeekBar(context);
        bar.addView(progressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(0xFFFFFFFF);
        bar.addView(timeView);
        castControls = new LinearLayout(context);
        nextButton = addButton(castControls, R.string.float_player_next, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on only when a following episode exists. The new episode plays from its
                // start, because setVideoUrl resets position.
                if (tvShowIndex + 1 < tvShows.size()) {
                    setTVShowIdx(tvShowIndex + 1);
                    setVideoUrl(tvShows.get(tvShowIndex).getUrl());
                }
            }
        });
        hdButton = addButton(castControls, R.string.float_player_hd, new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoHD(!videoHd);
            }
        });
        bar.addView(castControls);
        favouriteButton = addButton(bar, R.string.web_favourite, broadcast("com.hpplay.happycast.floatplayerfavourite"));
        addButton(bar, R.string.web_share, broadcast("com.hpplay.happycast.floatplayershare"));
        addButton(bar, R.string.float_player_full, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view does not resize itself here: it sends the normal action while
                // fullScreen is set and max otherwise, and fullScreen changes only through
                // setFullScreen.
                getContext().sendBroadcast(new Intent(fullScreen ? "com.hpplay.happycast.floatplayernormal"
                        : "com.hpplay.happycast.floatplayermax"));
            }
        });
        replayButton = addButton(bar, R.string.float_player_replay, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the current url from zero; this does nothing if no url was set.
                position = 0;
                refreshPlayer();
            }
        });
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts hidden; showPlayer attaches and shows it.
        setVisibility(GONE);
    }

    private Button addButton(LinearLayout parent, int textId, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    /** The page showing the player hears these and favourites, shares or turns itself. */
    private OnClickListener broadcast(final String action) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().sendBroadcast(new Intent(action));
            }
        };
    }

    private WindowManager.LayoutParams windowParams() {
        // Overlay windows must use TYPE_APPLICATION_OVERLAY from Android 8.0; TYPE_PHONE is used
        // below that.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Outside full screen, the height is 9/16 of the screen width: a 1080-pixel-wide screen
        // gives 1080 * 9 / 16 = 607 pixels, with integer division dropping the half.
        // FLAG_NOT_FOCUSABLE lets key input reach the windows behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : getResources().getDisplayMetrics().widthPixels * 9 / 16,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        // The brightness applies only while this window is on screen.
        params.screenBrightness = brightness;
        return params;
    }

    public void showPlayer() {
        if (!attached) {
            // windowParams reads fullScreen and brightness at this moment, so values set before
            // attaching take effect here.
            windowManager.addView(this, windowParams());
            attached = true;
        }
        setVisibility(VISIBLE);
    }

    public void hidePlayer() {
        setVisibility(GONE);
    }

    /** Takes the player off the screen, keeping what it plays. */
    public void dismissPlayer() {
        // Pauses instead of stopping. The position field is not updated here, so getPosition must
        // be called first to resume from this point.
        videoView.pause();
        hidePlayer();
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    public void destroyPlayer() {
        // Stops playback and releases the player before the window is removed.
        videoView.stopPlayback();
        dismissPlayer();
    }

    public boolean getPlayerVisible() {
        // A player that is still attached but hidden counts as not visible.
        return attached && getVisibility() == VISIBLE;
    }

    public void setVideoUrl(String url) {
        videoUrl = url;
        position = 0;
        refreshPlayer();
    }

    /** Plays the video here again from the kept position. */
    public void refreshPlayer() {
        // With no url there is nothing to play, so replay and stopCast(true) do nothing.
        if (videoUrl == null) {
            return;
        }
        messageView.setText("");
        videoView.setVideoURI(Uri.parse(videoUrl));
        // seekTo comes before start, so playback begins at the kept position, which is 0 for a new
        // url.
        videoView.seekTo(position);
        videoView.start();
    }

    /** Stops the video here, keeping the position it reached. */
    public void resetPlayer() {
        // The position is read before stopPlayback, which releases the player and loses it.
        getPosition();
        videoView.stopPlayback();
    }

    public void clearPlayerState() {
        position = 0;
        progressBar.setProgress(0);
        timeView.setText("");
        messageView.setText("");
        setCastCtrlVisible(false);
        setReplayVisible(false);
    }

    /** Keeps where the video here has got to, so it can go on from there. */
    public void getPosition() {
        int current = videoView.getCurrentPosition();
        // A reading of zero or less keeps the older value, so a later refreshPlayer does not
        // restart from the beginning.
        if (current > 0) {
            position = current;
        }
    }

    public boolean getPlayStatus() {
        return videoView.isPlaying() || castControls.getVisibility() == VISIBLE;
    }

    public boolean getLocalPlayerStatus() {
        return videoView.isPlaying();
    }

    /** Stops the video on the TV; playHere goes on with it here from the kept position. */
    public void stopCast(final boolean playHere) {
        // The stop command runs on its own thread so the UI thread does not wait on
        // HapplyLinkControl; the controls hide right away without waiting for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HapplyLinkControl.getInstance().setStopVideo();
            }
        }).start();
        setCastCtrlVisible(false);
        messageView.setText("");
        if (playHere) {
            // refreshPlayer resumes at position, the last value kept by getPosition.
            refreshPlayer();
        }
    }

    /** A TV linked by a scanned code plays through the "other" link: stop it there. */
    public void handleQrCodeChannel() {
        // Follows the same pattern as stopCast but goes through setOtherStopVideo, and never
        // restarts local playback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HapplyLinkControl.getInstance().setOtherStopVideo();
            }
        }).start();
        setCastCtrlVisible(false);
        messageView.setText("");
    }

    public void updateProgress(int progress, int total) {
        // Negative values become 0. Max is set before progress, so the progress is not clamped by
        // an older, smaller max.
        progressBar.setMax(Math.max(total, 0));
        progressBar.setProgress(Math.max(progress, 0));
    }

    public void setCurrentTime(String time) {
        timeView.setText(time);
    }

    public void setPlayOnTVMsg(String msg) {
        messageView.setText(msg);
    }

    public void setCastCtrlVisible(boolean visible) {
        castControls.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setReplayVisible(boolean visible) {
        replayButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPlayNextVisible(boolean visible) {
        nextButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHDButtonVisible(boolean visible) {
        hdButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVideoHD(boolean hd) {
        videoHd = hd;
        // Only marks the button as selected; it does not change the url being played.
        hdButton.setSelected(hd);
    }

    public void setTVShowData(List<TVShowBean> shows) {
        // Null becomes an empty list, so the size checks in the next button and setTVShowIdx still
        // work.
        tvShows = shows == null ? new ArrayList<TVShowBean>() : shows;
    }

    public void setTVShowIdx(int index) {
        // The index is kept even when it is out of range, but AppState.currentVideo changes only
        // for a valid index.
        tvShowIndex = index;
        if (index >= 0 && index < tvShows.size()) {
            AppState.currentVideo = tvShows.get(index);
        }
    }

    public void setFavourite(boolean isFavourite) {
        favouriteButton.setSelected(isFavourite);
    }

    public void setFullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        // When the view is detached, the new size is picked up by the next showPlayer.
        if (attached) {
            windowManager.updateViewLayout(this, windowParams());
        }
    }

    public boolean getScreenFull() {
        return fullScreen;
    }

    /** Brightness 0..255 of the player's window. */
    public void setBrightness(int value) {
        // Clamped to 0..255, then scaled to 0..1: 128 gives about 0.502, 300 gives 1.0 and -5
        // gives 0. Once set, the -1 system default cannot be restored through this method.
        brightness = Math.max(0, Math.min(255, value)) / 255f;
        if (attached) {
            windowManager.updateViewLayout(this, windowParams());
        }
    }
}
