/*
 * Built by BusinessEntity.startPlay, which stops the previous controller before making a new one.
 * The constructor fills one OutParameter, getPlayInfo returns that same object, and stop only
 * raises the isStopped flag for others to read.
 */
package com.hpplay.sdk.source.business;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.bean.OutParameter;

import java.util.UUID;

/**
 * One cast, from its start to its stop: the resolved parameters it was started with, under a cast
 * id (urlID) of its own.
 */
public class PlayController {
    public volatile boolean isStopped;
    private final OutParameter playInfo;

    public PlayController(LelinkPlayerInfo info) {
        playInfo = new OutParameter();
        // A random UUID without its dashes, so 32 hex characters; session reuses the same value.
        playInfo.urlID = UUID.randomUUID().toString().replace("-", "");
        playInfo.session = playInfo.urlID;
        if (info == null) {
            return;
        }
        // Mirror gives castType 2 and mimeType 0; any other type gives castType 1 with mimeType
        // set to that type.
        boolean mirror = info.getType() == LelinkPlayerInfo.TYPE_MIRROR;
        playInfo.castType = mirror ? 2 : 1;
        playInfo.mimeType = mirror ? 0 : info.getType();
        playInfo.serviceInfo = info.getLelinkServiceInfo();
        playInfo.setUrl(info.getUrl());
        playInfo.startPosition = info.getStartPosition();
        playInfo.mirrorResLevel = info.getResolutionLevel();
        playInfo.mirrorBitRateLevel = info.getBitRateLevel();
        playInfo.mirrorAudioEnable = info.isMirrorAudioEnable();
    }

    public OutParameter getPlayInfo() {
        return playInfo;
    }

    public void stop() {
        isStopped = true;
    }
}
