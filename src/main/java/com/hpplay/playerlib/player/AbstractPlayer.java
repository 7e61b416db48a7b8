/*
 * Abstract media engine that the video view drives: IjkVideoView sets the event listener, calls
 * initPlayer, copies looping, volume, codec and option settings, sets the data source and display,
 * then prepareAsync, and later start, pause, seekTo, stop or release. Events come back only
 * through the single mPlayerEventListener field.
 */
package com.hpplay.playerlib.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * A media engine behind the video view: the view drives it through these calls and hears its
 * events through the PlayerEventListener it sets.
 */
public abstract class AbstractPlayer {

    /** The engine's events, as the video view takes them. */
    public interface PlayerEventListener {
        /**
         * Carries no codes; IjkVideoView reports it to its listeners as what -1 with extra 0.
         */
        void onError();

        void onCompletion();

        /**
         * IjkVideoView reads what 3 as the first frame and 701/702 as buffering start and end; it
         * ignores other codes.
         */
        void onInfo(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        void onSARChanged(float ratio);
    }

    /**
     * Null until setPlayerEventListener is called; a later call replaces it.
     */
    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        this.mPlayerEventListener = playerEventListener;
    }

    public abstract void initPlayer();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void prepareAsync();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void reset();

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float v1, float v2);

    public abstract void setLooping(boolean isLooping);

    public abstract void setEnableMediaCodec(boolean isEnable);

    public abstract long getTcpSpeed();

    public abstract void setOptions();

    public abstract void setSpeed(float speed);
}
