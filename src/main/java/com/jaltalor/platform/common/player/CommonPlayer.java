/*
 * Connects the shared local audio player to PlayRecordableImpl so that play records are kept; both
 * take the application context from AppContext.
 */
package com.jaltalor.platform.common.player;

import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.util.AppContext;

/**
 * 播放器的公共初始化：本地播放器的播放记录交给 {@link PlayRecordableImpl}
 */
public class CommonPlayer {

    public static void init() {
        LocalAudioPlayer.getInstance(AppContext.get()).setPlayRecordable(new PlayRecordableImpl(AppContext.get()));
    }
}
