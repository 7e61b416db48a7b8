package com.hpplay.sdk.source.player;

import com.hpplay.sdk.source.util.Logger;

/**
 * The player of a second-version Lelink connection: it also sends danmaku (bullet comments) to the
 * receiver, as the comment's text in a POST /danmaku.
 */
public class DanmakuPlayer extends MirrorPlayer {
    private static final String TAG = "DanmakuPlayer";

    public DanmakuPlayer(String ip, int port) {
        super(ip, port);
    }

    @Override
    public void sendDanmaku(final Object danmaku) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(() -> {
            try {
                request("POST", "/danmaku", "application/json", String.valueOf(danmaku).getBytes("UTF-8"));
            } catch (Exception e) {
                Logger.warn(TAG, "danmaku failed: " + e);
            }
        });
    }
}
