/*
 * Holds at most one engine at a time: start() from any state but paused, buffered, playing or
 * preparing releases the old one, builds a TTVideoPlayer, copies the view's settings into it and
 * prepares it asynchronously with this view as its event listener. Engine events then move
 * playState through setPlayState, which tells the controller first and the listeners after. The
 * controller reaches back through the MediaPlayerControl calls below, and the surface callbacks
 * keep the holder so a player made before or after the surface still gets a display. Full screen
 * only changes the requested activity orientation and reports the screen state.
 */
package com.hpplay.playerlib.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.bytedance.sdk.commonsdk.biz.proguard.player.PlayerStateListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.playerlib.controller.BaseVideoController;
import com.hpplay.playerlib.controller.GestureVideoController;
import com.hpplay.playerlib.controller.MediaPlayerControl;
import com.hpplay.playerlib.controller.VideoStates;
import com.hpplay.playerlib.listener.OnVideoViewStateChangeListener;
import com.hpplay.playerlib.player.ttsdk.TTVideoPlayer;
import com.hpplay.playerlib.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A video view: plays a URL with the app's player (TTVideoPlayer) on a surface, reports its play
 * states (VideoStates) to its controller and listeners, and goes full screen by turning the
 * activity to landscape.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {
    private static final String TAG = "IjkVideoView";
    /** Display mode that stretches the picture over the whole view; any other mode keeps its aspect ratio. */
    public static final int DISPLAY_MATCH_PARENT = 4;

    /**
     * Centered by its layout params; fitSurface shrinks it inside the view when the aspect ratio
     * is kept.
     */
    private final SurfaceView surfaceView;
    /**
     * Non-null only while the surface exists; start() passes it to a new player when present,
     * otherwise surfaceCreated does so later.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Null before the first start() and after release(); stopPlayback and reset keep the object,
     * which the next start() releases.
     */
    private AbstractPlayer player;
    private BaseVideoController controller;
    /**
     * Holds no nulls or duplicates; callbacks iterate a copy, so a listener added during a
     * callback does not disturb the loop.
     */
    private final List<PlayerStateListener> listeners = new ArrayList<>();
    private String url;
    /**
     * start, pause, resume and seekTo gate on this value; isPlaying checks it together with the
     * engine.
     */
    private int playState = VideoStates.STATE_IDLE;
    private boolean fullScreen;
    private boolean looping;
    private boolean mute;
    private boolean enableMediaCodec;
    private boolean playOnMobileNetwork = true;
    private int displayMode;
    /**
     * Zero until onVideoSizeChanged and again after reset; while either is zero, fitSurface fills
     * the view.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Position that replay asks for, applied and cleared on the next first-frame info; 0 means no
     * seek.
     */
    private long pendingSeekPosition;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
            }
        });
        // Added in the constructor, before any controller, so a controller added later draws over
        // the picture.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Replaces the overlay: the old one leaves the view tree, and the new one gets this view as
     * its MediaPlayerControl and at once the current play state, so it starts in step with
     * playback; null just removes the old one.
     */
    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(playState);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * Read only in start(), so it takes effect with the next player built there.
     */
    public void setEnableMediaCodec(boolean enable) {
        this.enableMediaCodec = enable;
    }

    /** The player always seeks to the exact position asked for, so there is nothing to switch. */
    public void setEnableAccurateSeek(boolean enable) {
    }

    /** With false, start() waits while the phone is on mobile data. */
    /** Silences the sound (volume 0) or gives it back (full volume), now and for later players. */
    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    /**
     * Checked only where start() would build a player; a paused video resumes whatever the
     * network.
     */
    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        this.playOnMobileNetwork = playOnMobileNetwork;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        fitSurface();
    }

    /** Turns the controller's touch gestures (seek by swiping) on or off. */
    public void setFeatureEnabled(boolean enabled) {
        // With any other controller, or none, this call has no effect.
        if (controller instanceof GestureVideoController) {
            ((GestureVideoController) controller).setGesturesEnabled(enabled);
        }
    }

    public void addPlayerListener(PlayerStateListener listener) {
        // Null and repeat adds are ignored, so each listener hears a state once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addPlayStateListener(PlayerStateListener listener) {
        addPlayerListener(listener);
    }

    /**
     * Its onError default forwards to onErrorReason, so it shares the same list.
     */
    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        addPlayerListener(listener);
    }

    public BaseVideoController getVideoController() {
        return controller;
    }

    /** Plays the URL again: from its beginning, or (resetPosition false) from where it was. */
    public void replay(boolean resetPosition) {
        // Read before stopPlayback, which sets STATE_IDLE so start() builds a new player rather
        // than resuming; e.g. at 42000 ms with false, the new player prepares and seeks to 42000
        // at its first frame.
        long position = resetPosition ? 0 : getCurrentPosition();
        stopPlayback();
        pendingSeekPosition = position;
        start();
    }

    /** The video's orientation as its feed gives it: a vertical one (1) fills the view, another keeps its ratio. */
    public void setDuration(int direction) {
        setDisplayMode(direction == 1 ? DISPLAY_MATCH_PARENT : 0);
    }

    /** The space kept above the video in its page. */
    public void setMargin(int margin) {
        // Only margin-aware parent params are changed; with others the call does nothing.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).topMargin = margin;
            requestLayout();
        }
    }

    @Override
    public void start() {
        // STATE_BUFFERED also lands here, but resume() acts only from STATE_PAUSED, so start()
        // then changes nothing.
        if (playState == VideoStates.STATE_PAUSED || playState == VideoStates.STATE_BUFFERED) {
            resume();
            return;
        }
        if (playState == VideoStates.STATE_PLAYING || playState == VideoStates.STATE_PREPARING) {
            return;
        }
        if (url == null || url.isEmpty()) {
            LePlayLog.w(TAG, "start without url");
            return;
        }
        // Returns with the state unchanged, so a later start() tries again.
        if (!playOnMobileNetwork && isOnMobileNetwork()) {
            LePlayLog.i(TAG, "start waits: on mobile network");
            return;
        }
        // Any earlier player, as kept by stopPlayback, reset, completion or error, is released
        // first.
        releasePlayer();
        player = new TTVideoPlayer(getContext());
        player.initPlayer();
        player.setPlayerEventListener(this);
        player.setLooping(looping);
        // Volume is set only when muted, leaving the engine's own level otherwise.
        if (mute) {
            player.setVolume(0f, 0f);
        }
        player.setEnableMediaCodec(enableMediaCodec);
        player.setOptions();
        player.setDataSource(url, null);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        // Reported before prepareAsync so a repeat start() returns early; the state turns PLAYING
        // only on first-frame info (what 3).
        setPlayState(VideoStates.STATE_PREPARING);
        player.prepareAsync();
    }

    @Override
    public void pause() {
        // Only from playing or buffering states; a pause while idle or preparing has no effect.
        if (player != null && (playState == VideoStates.STATE_PLAYING || playState == VideoStates.STATE_BUFFERING
                || playState == VideoStates.STATE_BUFFERED)) {
            player.pause();
            setPlayState(VideoStates.STATE_PAUSED);
        }
    }

    public void resume() {
        if (player != null && playState == VideoStates.STATE_PAUSED) {
            player.start();
            setPlayState(VideoStates.STATE_PLAYING);
        }
    }

    /** Stops playing; start() prepares the URL again from its beginning. */
    public void stopPlayback() {
        // STATE_IDLE also makes the controller hide and stop its progress polling.
        if (player != null) {
            player.stop();
        }
        setPlayState(VideoStates.STATE_IDLE);
    }

    /** Drops the loaded media, keeping the player for the next URL. */
    public void reset() {
        if (player != null) {
            player.reset();
        }
        // Without a size, fitSurface fills the view until the next onVideoSizeChanged.
        videoWidth = 0;
        videoHeight = 0;
        setPlayState(VideoStates.STATE_IDLE);
    }

    public void release() {
        // The engine goes first, so afterwards the getters below return 0 and seekTo does nothing.
        releasePlayer();
        if (fullScreen) {
            exitFullScreen();
        }
        setPlayState(VideoStates.STATE_IDLE);
    }

    @Override
    public boolean isPlaying() {
        // Needs this view's state and the engine to agree; while buffering it reads false, which
        // stops the controller's progress polling.
        return player != null && (playState == VideoStates.STATE_PLAYING || playState == VideoStates.STATE_BUFFERED)
                && player.isPlaying();
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        // Ignored before the engine has media to seek in; replay's position waits in
        // pendingSeekPosition for this reason.
        if (player != null && playState != VideoStates.STATE_IDLE && playState != VideoStates.STATE_PREPARING) {
            player.seekTo(position);
        }
    }

    @Override
    public int getBufferedPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void enterFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Without an activity in the context chain nothing changes and fullScreen stays false.
        if (fullScreen || activity == null) {
            return;
        }
        fullScreen = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setPlayerState(VideoStates.PLAYER_FULL_SCREEN);
    }

    @Override
    public void exitFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Unlike entering, the flag and screen state change even without an activity; only the
        // orientation request is skipped.
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setPlayerState(VideoStates.PLAYER_NORMAL);
    }

    // Events of the player.

    @Override
    public void onError() {
        // Listeners hear onPlayStateChanged(STATE_ERROR) first, then onError(-1, 0), since the
        // engine gives no codes.
        setPlayState(VideoStates.STATE_ERROR);
        for (PlayerStateListener listener : new ArrayList<>(listeners)) {
            listener.onError(VideoStates.STATE_ERROR, 0);
        }
    }

    @Override
    public void onCompletion() {
        // From this state start() builds a new player instead of resuming.
        setPlayState(VideoStates.STATE_PLAYBACK_COMPLETED);
    }

    /** Info 3 is the first rendered frame, 701/702 the start and end of buffering. */
    @Override
    public void onInfo(int what, int extra) {
        if (what == 3) {
            setPlayState(VideoStates.STATE_PLAYING);
            // Cleared before seekTo so a later first-frame info does not seek again; seekTo passes
            // its state check because the state is now PLAYING.
            if (pendingSeekPosition > 0) {
                long position = pendingSeekPosition;
                pendingSeekPosition = 0;
                seekTo(position);
            }
        } else if (what == 701) {
            setPlayState(VideoStates.STATE_BUFFERING);
        } else if (what == 702) {
            setPlayState(VideoStates.STATE_BUFFERED);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitSurface();
    }

    @Override
    public void onSARChanged(float ratio) {
    }

    /**
     * Not deduplicated: a repeat of the current state is passed on again, controller first, then
     * listeners.
     */
    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (PlayerStateListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    /**
     * Leaves playState as it is; only the screen-state observers hear it.
     */
    private void setPlayerState(int state) {
        if (controller != null) {
            controller.setPlayerState(state);
        }
        for (PlayerStateListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(state);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Keeps the picture's aspect ratio inside the view, unless the display mode stretches it. */
    private void fitSurface() {
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        // Example: a 1080x1920 view and a 1920x1080 video give scale min(0.5625, 1.78) = 0.5625
        // and a 1080x608 surface, centered by its gravity; before layout, with a zero view size,
        // the surface fills the view.
        if (displayMode == DISPLAY_MATCH_PARENT || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else {
            float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
            lp.width = Math.round(videoWidth * scale);
            lp.height = Math.round(videoHeight * scale);
        }
        surfaceView.setLayoutParams(lp);
    }

    private boolean isOnMobileNetwork() {
        // Mobile only when the active network is cellular and not also Wi-Fi; without a
        // connectivity service or capabilities it reads false.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
