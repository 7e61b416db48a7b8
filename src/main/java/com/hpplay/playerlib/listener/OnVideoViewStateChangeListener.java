package com.hpplay.playerlib.listener;

import com.bytedance.sdk.commonsdk.biz.proguard.player.PlayerStateListener;

/**
 * State callbacks of a video view whose errors come with the player's what/extra codes as
 * onErrorReason.
 */
public interface OnVideoViewStateChangeListener extends PlayerStateListener {
    void onErrorReason(int errorCode, int extra);

    @Override
    default void onError(int what, int extra) {
        onErrorReason(what, extra);
    }
}
