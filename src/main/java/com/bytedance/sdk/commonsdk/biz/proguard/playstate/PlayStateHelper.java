/*
 * Static play-state helpers that take a listener. As written, notifyPlayState has no effect, and
 * both checks return false for any arguments, null included.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.playstate;

import com.hpplay.sdk.source.protocol.connect.OnPlayStateListener;

public final class PlayStateHelper {


    public static void notifyPlayState(OnPlayStateListener playListener, String action) {
    }

    public static boolean checkPlaying(OnPlayStateListener playListener) {
        return false;
    }

    public static boolean checkPlayingUrl(OnPlayStateListener playListener, String path, String playId) {
        return false;
    }


}
