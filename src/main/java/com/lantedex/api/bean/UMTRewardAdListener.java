/*
 * Callbacks for a rewarded ad's load, show, click and dismiss, its video start, completion, skip
 * and error, and the reward check. Load failures come through onError.
 */
package com.lantedex.api.bean;

public abstract class UMTRewardAdListener implements IAdListener {

    public abstract void onAdLoaded(UMTRewardAd rewardAd);

    public abstract void onAdShow(UMTRewardAd rewardAd);

    public abstract void onAdClick(UMTRewardAd rewardAd);

    public abstract void onVideoPlayStart();

    public abstract void onVideoPlayComplete();

    public abstract void onVideoPlayError(UMTErrorInfo errorInfo);

    public abstract void onRewardVerify();

    public abstract void onAdDismiss(UMTRewardAd rewardAd);

    public abstract void onVideoSkip();
}
