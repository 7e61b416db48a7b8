package com.torvalia.adsdk.lib.helper.interfaces;

import android.app.Activity;

/**
 * The logic of the interstitial screen.
 */
public interface InteractionInterface {
    void init(Activity activity, String advertHashCode, InteractionCallback callback);

    boolean canBackPressed();

    void onDestroy();
}
