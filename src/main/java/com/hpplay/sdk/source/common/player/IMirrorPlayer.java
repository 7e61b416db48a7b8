/*
 * Defines the contract for a pluggable mirror player that a host view drives: the player is given
 * a PlayInfo and an output Surface, then started and stopped with string ids. It reports back
 * through the nested listener interfaces. The integer constants number its lifecycle from idle (0)
 * through preparing, prepared, playing, paused and completed to stopped (6), with -1 as the error
 * state.
 */
package com.hpplay.sdk.source.common.player;

import android.view.Surface;

public interface IMirrorPlayer {
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PAUSED = 4;
    int STATE_PLAYBACK_COMPLETED = 5;
    int STATE_PLAYING = 3;
    int STATE_PREPARED = 2;
    int STATE_PREPARING = 1;
    int STATE_STOPPED = 6;

    long[] getFps();

    long getMirrorData();

    void setOnBufferingUpdateListener(IMirrorPlayer.OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnCompletionListener(IMirrorPlayer.OnCompletionListener onCompletionListener);

    void setOnErrorListener(IMirrorPlayer.OnErrorListener onErrorListener);

    void setOnInfoListener(IMirrorPlayer.OnInfoListener onInfoListener);

    void setOnPreparedListener(IMirrorPlayer.OnPreparedListener onPreparedListener);

    void setOnSeekCompleteListener(IMirrorPlayer.OnSeekCompleteListener onSeekCompleteListener);

    void setOnVideoSizeChangedListener(IMirrorPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener);

    void setPlayInfo(PlayInfo playInfo);

    void setSurface(Surface surface);

    /**
     * MirrorPlayerView passes PlayInfo.streamID here once the Surface has been set.
     */
    void start(String str);

    /**
     * MirrorPlayerView passes PlayInfo.sessionID here, so start and stop are keyed by different
     * ids.
     */
    void stop(String str);

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMirrorPlayer iMirrorPlayer, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(IMirrorPlayer iMirrorPlayer);
    }

    public interface OnErrorListener {
        boolean onError(IMirrorPlayer iMirrorPlayer, int error, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(IMirrorPlayer iMirrorPlayer, int error, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(IMirrorPlayer iMirrorPlayer);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(IMirrorPlayer iMirrorPlayer);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMirrorPlayer iMirrorPlayer, int width, int height);
    }
}
