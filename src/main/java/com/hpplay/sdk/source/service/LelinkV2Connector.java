package com.hpplay.sdk.source.service;

import com.hpplay.sdk.source.player.DanmakuPlayer;
import com.hpplay.sdk.source.player.MirrorPlayer;

/**
 * Connects to a receiver of the second Lelink version ("vv" 2), whose player also takes danmaku.
 */
public class LelinkV2Connector extends LelinkConnector {

    @Override
    public int getLinkType() {
        return 5;
    }

    @Override
    protected MirrorPlayer createPlayer(String ip, int port) {
        return new DanmakuPlayer(ip, port);
    }
}
