/*
 * Thin view over the shared LocalAudioPlayer that exposes only the current playable and the
 * playlist's extra data. getInstance builds a new wrapper on each call, but every wrapper reads
 * the same singleton player.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.Context;

import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * 播放器当前的数据：正在播放的节目与其列表附带的数据（如专辑详情）
 */
public class AudioPlayerData {
    private final LocalAudioPlayer player;

    private AudioPlayerData(LocalAudioPlayer player) {
        this.player = player;
    }

    public static AudioPlayerData getInstance(Context context) {
        return new AudioPlayerData(LocalAudioPlayer.getInstance(context));
    }

    public Object getCurrentData() {
        return player.getCurrentData();
    }

    public Playable getCurrentPlayable() {
        return player.getCurrentPlayable();
    }
}
