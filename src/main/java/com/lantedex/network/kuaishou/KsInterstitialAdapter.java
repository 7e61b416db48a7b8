/*
 * Loads and shows one Kuaishou interstitial ad for the framework. load requests a single ad for
 * the configured slot. The SDK callbacks set the inherited status field and report data arrival,
 * load or cache failure, and cache success, with an ECPM when the bidding type is 1. The first
 * returned ad is kept in a field that isReady checks and show uses. Before display, an interaction
 * listener is attached so clicks, impressions, dismissals and playback errors reach the framework.
 */
package com.lantedex.network.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import java.util.List;

public class KsInterstitialAdapter extends UMTCustomInterstitialAdapter {

    public static final String TAG = "KsInterstitialAdapter";

    /**
     * Null until a load returns a non-empty list, then holds that list's first ad.
     */
    private KsInterstitialAd InterstitialAd;

    @Override
    public void load(Context context, UMTAdConfig config, final UMTAdnServerConfig customConfig) {
        // The slot id string is converted to a long through KsUtils, and adNum(1) asks for a
        // single ad.
        KsScene scene = new KsScene.Builder(KsUtils.getLongValue(customConfig.getAdnSlotId()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onRequestResult(int adNumber) {
                showLog(TAG, "onRequestResult");
                // ad data has arrived; a later error is reported as a cache failure
                status = 1;
                callAdDataLoadSucc();
            }

            @Override
            public void onError(int code, String msg) {
                showLoge(TAG, "onError code:" + code + " msg:" + msg);
                // An error after onRequestResult reports callAdCacheFail; an error before it
                // reports callLoadFail.
                if (status == 1) {
                    callAdCacheFail(code + "", msg);
                } else {
                    callLoadFail(code + "", msg);
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                showLog(TAG, "onInterstitialAdLoad");
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is kept, even if the list holds more.
                    InterstitialAd = list.get(0);
                    reportMaterial(KsUtils.createMaterialInfo(InterstitialAd));
                    // Bidding type 1 passes the ad's ECPM with cache success; any other type
                    // reports success without a price.
                    if (customConfig.getBiddingType() == 1) {
                        callAdCacheSucc(InterstitialAd.getECPM());
                    } else {
                        callAdCacheSucc();
                    }
                } else {
                    // A null or empty list is reported with the framework's cache-fail code and
                    // message.
                    callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
                }
            }
        });
    }

    @Override
    public AdnReadyStatus isReady() {
        // Readiness depends only on an ad having been loaded; this class never clears the field.
        if (InterstitialAd != null) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Sound is enabled only when the mute status is exactly 3, matching the feed ad's rule.
        boolean isSound = getMuteStatus() == 3;
        showInterstitialAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(isSound).build());
    }

    @Override
    public void destroy() {

    }

    private void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // With no loaded ad nothing is shown and no callback fires.
        if (InterstitialAd != null) {
            InterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showLog(TAG, "onAdClicked");
                    callAdClick();
                }

                @Override
                public void onPageDismiss() {
                    showLog(TAG, "--onPageDismiss");
                    callAdDismiss();
                }

                @Override
                public void onSkippedAd() {
                    // Skip, video start and video end are only logged and not forwarded.
                    showLog(TAG, "onSkippedAd");
                }

                @Override
                public void onVideoPlayError(int code, int arg2) {
                    showLog(TAG, "onVideoPlayError code:" + code);
                    // The SDK code is kept but the message comes from the framework constant; the
                    // second SDK argument is ignored.
                    callAdShowError(String.valueOf(code), ErrorConstant.ADN_SHOW_FAIL.getMsg());
                }

                @Override
                public void onVideoPlayEnd() {
                    showLog(TAG, "onVideoPlayEnd:");
                }

                @Override
                public void onVideoPlayStart() {
                    showLog(TAG, "onVideoPlayStart");
                }

                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    callAdShow();
                }

                @Override
                public void onAdClosed() {
                    showLog(TAG, "onAdClosed");
                    callAdDismiss();
                }
            });
            // The listener is set before showing so that the first show and click events are
            // delivered.
            InterstitialAd.showInterstitialAd(activity, config);
        }
    }
}
