/*
 * Base player listener: track start and pause are forwarded to an optional PlayStateCallback as
 * onPlay and onPause, and every other player event is ignored unless a subclass overrides it.
 */
package com.jaltalor.platform.utils.player;

import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 播放器事件的空实现，开始与暂停交给播放状态回调；页面只覆盖关心的事件
 */
public class SimplePlayerListener implements LocalAudioPlayer.PlayerListener {
    /**
     * May be null, in which case start and pause events are dropped as well.
     */
    private final PlayStateCallback playStateCallback;

    public SimplePlayerListener(PlayStateCallback playStateCallback) {
        this.playStateCallback = playStateCallback;
    }

    @Override
    public void onTrackStart() {
        if (playStateCallback != null) {
            playStateCallback.onPlay();
        }
    }

    @Override
    public void onTrackPause() {
        if (playStateCallback != null) {
            playStateCallback.onPause();
        }
    }

    @Override
    public void onTrackChanged(Playable currentTrack, boolean hasPrev) {
    }

    @Override
    public void onTrackProgress(int duration, int curProgress) {
    }

    @Override
    public void onTrackBuffering(int percent) {
    }

    @Override
    public void onBufferingStateChanged(boolean isBuffering) {
    }

    @Override
    public void onTrackStreamError(int what, int extra) {
    }

    /**
     * Implemented by screens that only need to know when playback starts or pauses.
     */
    public interface PlayStateCallback {
        void onPlay();

        void onPause();
    }
}
