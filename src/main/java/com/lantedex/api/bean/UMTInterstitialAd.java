/*
 * Loaded interstitial ad that is shown over a given activity.
 */
package com.lantedex.api.bean;

import android.app.Activity;

import com.lantedex.common.interfaces.AdnAdapter;

public interface UMTInterstitialAd extends AdnAdapter {
    String getRequestId();

    void show(Activity activity);
}
