/*
 * Maps the local audio player's live state onto one status byte: idle, playing or paused, with
 * separate playing and paused codes when the list is the personal FM. The status is read fresh
 * from the player singleton on each call, so nothing is cached here.
 */
package com.jaltalor.platform.player.audio.core.local;

import com.jaltalor.platform.util.AppContext;

/**
 * 本地播放器的状态码：空闲，播放/暂停列表，播放/暂停私人FM
 */
public class LocalPlayerManager {
    public static final byte STATUS_IDLE = 0;
    public static final byte STATUS_PLAYING = 10;
    public static final byte STATUS_PAUSED = 11;
    public static final byte STATUS_FM_PLAYING = 20;
    public static final byte STATUS_FM_PAUSED = 21;
    /**
     * The list type of the personal FM.
     */
    public static final int PLAYLIST_TYPE_MY_FM = 6;
    private static final LocalPlayerManager INSTANCE = new LocalPlayerManager();

    public static LocalPlayerManager getInstance() {
        return INSTANCE;
    }

    public byte getStatus() {
        if (AppContext.get() == null) {
            return STATUS_IDLE;
        }
        LocalAudioPlayer player = LocalAudioPlayer.getInstance(AppContext.get());
        if (player.getCurrentPlayable() == null) {
            return STATUS_IDLE;
        }
        boolean fm = player.getPlaylistType() == PLAYLIST_TYPE_MY_FM;
        // Buffering counts as playing, so a track that is still loading reports 10 (or 20 for the
        // FM), not paused.
        if (player.isPlaying() || player.isBuffering()) {
            return fm ? STATUS_FM_PLAYING : STATUS_PLAYING;
        }
        return fm ? STATUS_FM_PAUSED : STATUS_PAUSED;
    }
}
