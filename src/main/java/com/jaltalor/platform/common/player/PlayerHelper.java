package com.jaltalor.platform.common.player;

import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.util.AppContext;

/**
 * 播放器的公共操作
 */
public class PlayerHelper {

    /**
     * Stops the phone's player if it plays.
     */
    public static void stop() {
        LocalAudioPlayer.getInstance(AppContext.get()).pause();
    }
}
