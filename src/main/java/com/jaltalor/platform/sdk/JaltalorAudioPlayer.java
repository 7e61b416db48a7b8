package com.jaltalor.platform.sdk;

import android.content.Context;

import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;

/**
 * SDK 的播放器：宿主与播放页看到的手机播放器
 */
public class JaltalorAudioPlayer {
    private final LocalAudioPlayer player;

    private JaltalorAudioPlayer(LocalAudioPlayer player) {
        this.player = player;
    }

    public static JaltalorAudioPlayer getInstance(Context context) {
        return new JaltalorAudioPlayer(LocalAudioPlayer.getInstance(context));
    }

    public Playable getCurrentPlayable() {
        return player.getCurrentPlayable();
    }

    /**
     * @return what the playing list is (1 = an album, 2 = tracks, 6 = the personal FM, 10 = a live radio)
     */
    public int getCurrentType() {
        return player.getPlaylistType();
    }
}
