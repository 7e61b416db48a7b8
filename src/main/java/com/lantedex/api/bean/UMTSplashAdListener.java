/*
 * Callbacks for a splash ad's load, show, click, dismiss and show failure, with load failures
 * arriving through the inherited onError.
 */
package com.lantedex.api.bean;

public abstract class UMTSplashAdListener implements IAdListener {

    public abstract void onAdLoaded(UMTSplashAd splashAd);

    public abstract void onAdShow(UMTSplashAd splashAd);

    public abstract void onAdClick(UMTSplashAd splashAd);

    public abstract void onAdDismiss(UMTSplashAd splashAd);

    public abstract void onShowError(UMTErrorInfo errorInfo);

}
