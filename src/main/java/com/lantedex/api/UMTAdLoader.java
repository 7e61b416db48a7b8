/*
 * Entry points for loading each of four ad formats. Each call takes a context and a built config
 * and reports results through the format-specific listener, whose onError comes from IAdListener.
 */
package com.lantedex.api;

import android.content.Context;

import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.api.bean.UMTInterstitialAdListener;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.api.bean.UMTSplashAdListener;

public interface UMTAdLoader {
    void loadSplashAd(Context context, UMTAdConfig config, UMTSplashAdListener listener);

    void loadFeedAd(Context context, UMTAdConfig config, UMTFeedAdListener listener);

    void loadRewardAd(Context context, UMTAdConfig config, UMTRewardAdListener listener);

    void loadInterstitialAd(Context context, UMTAdConfig config, UMTInterstitialAdListener listener);
}
