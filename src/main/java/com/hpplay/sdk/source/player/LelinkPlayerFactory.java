package com.hpplay.sdk.source.player;

import android.content.Context;

import com.hpplay.sdk.source.api.ILelinkPlayer;

/**
 * Makes the player behind the api's LelinkPlayer: each call a new LelinkPlayerImpl, which casts
 * through its own LelinkCastPlayer.
 */
public class LelinkPlayerFactory {

    public static ILelinkPlayer getPlayer(Context context) {
        return new LelinkPlayerImpl(context);
    }
}
