/*
 * Lifecycle callbacks for an interstitial: loaded, shown, clicked, dismissed and show failure.
 * Load failures arrive through the inherited onError.
 */
package com.lantedex.api.bean;

public abstract class UMTInterstitialAdListener implements IAdListener {

    public abstract void onAdLoaded(UMTInterstitialAd interstitialAd);

    public abstract void onAdShow(UMTInterstitialAd interstitialAd);

    public abstract void onAdClick(UMTInterstitialAd interstitialAd);

    public abstract void onAdDismiss(UMTInterstitialAd interstitialAd);

    public abstract void onShowError(UMTErrorInfo errorInfo);
}
