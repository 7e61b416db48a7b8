/*
 * Adapts the full-screen video ad from the TTAdSdk mediation layer to the UMT interstitial adapter
 * contract. load requests an ad for the server-configured slot and answers the SDK callbacks with
 * data-load, cache-success or failure reports, adding a price when the bidding type is 1. The ad
 * object is kept only once the cached callback delivers it, and show, isReady and destroy all work
 * on that stored ad. The inherited status field is set to 1, 3 and 5 by data load, caching and
 * show, and onError reads it to choose which failure to report.
 */
package com.lantedex.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

public class GMInterstitialAdapter extends UMTCustomInterstitialAdapter {

    public static final String TAG = "GMInterstitialAdapter";

    /**
     * Assigned only in the cached callback, so it stays null until then; show, isReady and destroy
     * each check for null before using it.
     */
    private TTFullScreenVideoAd InterstitialAd;
    /**
     * 广告行为回调
     */
    private void setInteractionListener() {
        // Called from show just before showFullScreenVideoAd, so the listener is attached before
        // any show or click event can fire; it dereferences the stored ad without a check and
        // relies on the null test in show.
        InterstitialAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdVideoBarClick() {
                showLog(TAG, "onAdVideoBarClick");
                callAdClick();
            }

            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                // The shown eCPM is only logged, and the show report below is sent whether or not
                // a price is available.
                if(InterstitialAd != null && InterstitialAd.getMediationManager() != null
                        && InterstitialAd.getMediationManager().getShowEcpm() != null){

                    showLog(TAG, "show price:"+InterstitialAd.getMediationManager().getShowEcpm().getEcpm());
                }
                callAdShow();
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose");
                //广告关闭
                callAdDismiss();

            }

            // Video completion and skipping are only logged and send no adapter callback.
            @Override
            public void onVideoComplete() {
                showLog(TAG, "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                showLog(TAG, "onSkippedVideo");
            }
        });
    }


    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // Only a cached ad has a mediation manager to release, so before caching this does
        // nothing.
        if(InterstitialAd != null && InterstitialAd.getMediationManager() != null){
            InterstitialAd.getMediationManager().destroy();
        }
    }

    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig umtAdnServerConfig) {
        // Only the server-side slot id configures the request; the UMTAdConfig argument is not
        // read here.
        AdSlot mVideoAdSlot = new AdSlot.Builder().setCodeId(umtAdnServerConfig.getAdnSlotId()).build();
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(mVideoAdSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onFullScreenVideoCached() {
                showLog(TAG, "onFullScreenVideoCached");
            }

            @Override
            public void onError(int i, String s) {
                showLoge(TAG, "onError:code:"+i+"   msg:"+s);
                // An error after the data-load callback (status 1) is reported as a cache failure,
                // one before any success (status below 1) as a load failure, and one after show
                // has started (status 5) as a show error.
                if(status == 1){
                    callAdCacheFail(String.valueOf(i), s);
                }else if(status < 1){
                    callLoadFail(String.valueOf(i), s);
                }else if(status == 5){
                    callAdShowError(i + "", s);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                showLog(TAG, "onFullScreenVideoAdLoad");
                // Marks the data-load stage so that a later onError is reported as a cache
                // failure.
                status = 1;
                //获取当前广告的最评信息
                if(umtAdnServerConfig.getBiddingType() == 1){
                    int ecpm = 0;
                    if(ttFullScreenVideoAd.getMediationManager() != null && ttFullScreenVideoAd.getMediationManager().getBestEcpm() != null
                            && !TextUtils.isEmpty(ttFullScreenVideoAd.getMediationManager().getBestEcpm().getEcpm())){
                        ecpm = getIntegerPrice(ttFullScreenVideoAd.getMediationManager().getBestEcpm().getEcpm());
                        showLog(TAG, "onFullScreenVideoAdLoad price"+ecpm);
                    }
                    if(ecpm <= 0){
                        ecpm = (int) GMUtils.getBestPriceInCacheNew(ttFullScreenVideoAd);
                        showLog(TAG, "onFullScreenVideoAdLoad hprice:"+ecpm);
                    }
                    callAdDataLoadSucc(ecpm);
                }else{
                    callAdDataLoadSucc();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Status 3 marks the cached stage, which none of the onError branches match.
                status = 3;
                showLog(TAG, "onFullScreenVideoCached   "+ttFullScreenVideoAd.getMediationManager().isReady());
                // The ad is stored here rather than on data load, so show and isReady only ever
                // see an ad whose material is cached.
                InterstitialAd = ttFullScreenVideoAd;
                //获取当前广告的最评信息
                if(umtAdnServerConfig.getBiddingType() == 1){
                    int ecpm = 0;
                    // The same price rule as on data load is applied again, this time reading from
                    // the cached ad object.
                    if(ttFullScreenVideoAd.getMediationManager() != null){
                        if(ttFullScreenVideoAd.getMediationManager().getBestEcpm() != null &&
                                !TextUtils.isEmpty(ttFullScreenVideoAd.getMediationManager().getBestEcpm().getEcpm())){
                            ecpm = getIntegerPrice(ttFullScreenVideoAd.getMediationManager().getBestEcpm().getEcpm());

                            showLog(TAG, "onFullScreenVideoCached price:"+ecpm);
                        }
                    }
                    if(ecpm <= 0){
                        ecpm = (int) GMUtils.getBestPriceInCacheNew(ttFullScreenVideoAd);
                        showLog(TAG, "onFullScreenVideoCached hprice:"+ecpm);
                    }
                    callAdCacheSucc(ecpm);
                }else{
                    callAdCacheSucc();
                }
            }
        });
    }


    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Set before the checks, so an SDK error arriving after this point is reported as a show
        // error.
        status = 5;
        // A missing or finishing activity and an uncached ad all end in a show error with code -1,
        // and the SDK show call is not made.
        if(activity == null || activity.isFinishing() || InterstitialAd == null){
            callAdShowError("-1", "activity is null or finishing, or ad not cached");
            return;
        }
        setInteractionListener();
        InterstitialAd.showFullScreenVideoAd(activity);
    }


    @Override
    public AdnReadyStatus isReady() {
        if(InterstitialAd != null && InterstitialAd.getMediationManager() != null){
            showLog(TAG, "isReady:"+InterstitialAd.getMediationManager().isReady());
            // Ready only when a cached ad exists and its mediation manager reports ready; every
            // other case returns ADN_NOT_READY.
            if(InterstitialAd.getMediationManager().isReady()){
                return AdnReadyStatus.ADN_READY;
            }else{
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

}
