/* Stand-in for the TTSDK video engine (not the vendor's code): hands playback on to Android's MediaPlayer, so
 * prepared, playing, paused, position, duration and completion are real. Preloading is not done here: a preload
 * task answers "canceled" and playback streams the URL directly. */
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.utils.Error;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    private static final Map<Integer, String> STRING_VALUES = new HashMap<>();
    private static final Map<Integer, Integer> INT_VALUES = new HashMap<>();

    private final Context context;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private VideoEngineListener listener;
    private SARChangeListener sarChangeListener;
    private MediaPlayer player;
    private String url;
    private FileDescriptor fd;
    private long fdOffset;
    private long fdLength;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private boolean looping;
    private boolean mute;
    private float speed = 1.0f;
    private boolean prepared;
    private int playbackState = PLAYBACK_STATE_STOPPED;

    /**
     * The type argument is ignored in this stub, whereas TTSDK uses it to choose the kind of
     * player it builds.
     */
    public TTVideoEngine(Context context, int type) {
        this.context = context;
    }

    /**
     * This has an empty body in this stub, whereas TTSDK takes the app's identity here before its
     * engines are used.
     */
    public static void setAppInfo(Context context, Map<String, Object> info) {
    }

    public static void initAppLog() {
    }

    /**
     * In this stub these global values are only stored and change nothing, unlike TTSDK, where the
     * keys configure the engine.
     */
    public static void setStringValue(int key, String value) {
        STRING_VALUES.put(key, value);
    }

    public static void setIntValue(int key, int value) {
        INT_VALUES.put(key, value);
    }

    /**
     * This does nothing in this stub, whereas TTSDK starts its media data loader here, and
     * preloading and cached playback depend on it.
     */
    public static void startDataLoader(Context context) throws Exception {
    }

    /**
     * This stub answers at once, on the calling thread, with the canceled key, whereas TTSDK runs
     * the task and reports success or failure when it ends.
     */
    public static void addTask(PreloaderURLItem item) {
        if (item != null && item.listener != null) {
            item.listener.preloadItemInfo(
                    new PreLoaderItemCallBackInfo(PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_CANCEL));
        }
    }

    /**
     * In this stub the option is only recorded and is not applied to MediaPlayer, whereas TTSDK
     * tunes its player with int options.
     */
    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls the aspect-ratio listener, whereas TTSDK reports changes to it.
     */
    public void setSARChangeListener(SARChangeListener listener) {
        this.sarChangeListener = listener;
    }

    /**
     * This stub ignores the key and does not cache through TTSDK's data loader.
     */
    public void setDirectUrlUseDataLoader(String url, String key) {
        setSource(url, null, 0, 0);
    }

    public void setLocalURL(String path) {
        setSource(path, null, 0, 0);
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) {
        setSource(null, fd, offset, length);
    }

    private void setSource(String url, FileDescriptor fd, long offset, long length) {
        this.url = url;
        this.fd = fd;
        this.fdOffset = offset;
        this.fdLength = length;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        this.surface = null;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    public void setIsMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setPlaybackParams(PlaybackParams params) {
        this.speed = params.getSpeed();
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (player != null && prepared && Build.VERSION.SDK_INT >= 23) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                // The source does not support this speed: keep the current one.
            }
        }
    }

    public void prepare() {
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) {
                listener.onPrepared(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                listener.onVideoSizeChanged(this, width, height);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                listener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                listener.onRenderStart(this);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            setPlaybackState(PLAYBACK_STATE_STOPPED);
            if (listener != null) {
                listener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(what, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        if (listener != null) {
            listener.onPrepare(this);
        }
        try {
            if (fd != null) {
                player.setDataSource(fd, fdOffset, fdLength);
            } else {
                player.setDataSource(url);
            }
            if (surface != null) {
                player.setSurface(surface);
            } else if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setLooping(looping);
            if (mute) {
                player.setVolume(0f, 0f);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail(-1, String.valueOf(e));
        }
    }

    private void fail(int code, String description) {
        setPlaybackState(PLAYBACK_STATE_ERROR);
        if (listener != null) {
            listener.onError(new Error("kTTVideoErrorDomainMediaPlayer", code, description));
        }
    }

    public void start() {
        play();
    }

    public void play() {
        if (player != null && prepared) {
            player.start();
            applySpeed();
            setPlaybackState(PLAYBACK_STATE_PLAYING);
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setPlaybackState(PLAYBACK_STATE_PAUSED);
        }
    }

    public void stop() {
        if (player != null && prepared) {
            player.stop();
            prepared = false;
            setPlaybackState(PLAYBACK_STATE_STOPPED);
        }
    }

    public void seekTo(int msec, SeekCompletionListener seekListener) {
        if (player == null || !prepared) {
            if (seekListener != null) {
                seekListener.onCompletion(false);
            }
            return;
        }
        player.setOnSeekCompleteListener(mp -> {
            if (seekListener != null) {
                seekListener.onCompletion(true);
            }
        });
        player.seekTo(msec);
    }

    public int getCurrentPlaybackTime() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getVideoWidth() {
        return player != null && prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return player != null && prepared ? player.getVideoHeight() : 0;
    }

    public void release() {
        releasePlayer();
        listener = null;
        sarChangeListener = null;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, state);
        }
    }
}
