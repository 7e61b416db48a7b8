package com.bytedance.sdk.commonsdk.biz.proguard.thirdparty;

import android.app.Application;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.playerlib.player.ttsdk.TTVideoPlayer;

/**
 * The third-party SDKs set up with the critical ones at start: the TT video engine's environment,
 * which must exist before any player engine is made.
 */
public final class ThirdPartyInitializer {
    private static final String TAG = "ThirdPartyInitializer";

    private ThirdPartyInitializer() {
    }

    public static void initialize(Application application) {
        TTVideoPlayer.init(application);
        LePlayLog.i(TAG, "third party sdk env ready");
    }
}
