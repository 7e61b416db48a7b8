/*
 * Adapts the rewarded video ad from the TTAdSdk mediation layer to the UMT reward adapter
 * contract. load requests an ad for the server-configured slot, and the data-load callback reports
 * success, with a price when the bidding type is 1. The cached callback stores the ad, attaches
 * the interaction listener and reports cache success the same way. show plays the stored ad, and
 * the listener turns SDK playback events into the adapter's show, click, dismiss, reward and video
 * callbacks. isReady and destroy act on the stored ad and treat a missing one as not ready or as
 * nothing to release.
 */
package com.lantedex.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

public class GMRewardAdapter extends UMTCustomRewardAdapter {

    public static final String TAG = "GMRewardAdapter";

    /**
     * Null until the cached callback runs. Every member that reads it checks for null, except
     * setEventListener, which is only called right after the field is assigned.
     */
    private TTRewardVideoAd rewardAd;

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // Exceptions from the SDK's destroy are caught and passed to showException, so teardown
        // does not throw to the caller.
        try{
            if(rewardAd != null && rewardAd.getMediationManager() != null){
                rewardAd.getMediationManager().destroy();
            }
        }catch (Exception e){
            showException(e);
        }
    }


    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig umtAdnServerConfig) {
        // Only the server slot id configures the request; UMTAdConfig is not read.
        AdSlot mTTAdNative = new AdSlot.Builder().setCodeId(umtAdnServerConfig.getAdnSlotId()).build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(mTTAdNative, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                showLoge(TAG, "onError code："+i+"  msg:"+s);
                // Every SDK error here is reported as a load failure, whatever stage the request
                // has reached.
                callLoadFail(String.valueOf(i), s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                showLog(TAG, "onRewardVideoAdLoad");
                // Bidding type 1 needs a price. A non-empty best eCPM string is converted with
                // getIntegerPrice, and a result of 0 or less falls back to the GMUtils cache
                // price. For example, an empty string leaves ecpm at 0 and takes that fallback.
                if(umtAdnServerConfig.getBiddingType() == 1){
                    int ecpm = 0;
                    if(ttRewardVideoAd.getMediationManager() != null && ttRewardVideoAd.getMediationManager().getBestEcpm() != null
                            && !TextUtils.isEmpty(ttRewardVideoAd.getMediationManager().getBestEcpm().getEcpm())){
                        ecpm = getIntegerPrice(ttRewardVideoAd.getMediationManager().getBestEcpm().getEcpm());
                        showLog(TAG, "onRewardVideoAdLoad price:"+ecpm);
                    }
                    if(ecpm <= 0){
                        ecpm = (int) GMUtils.getBestPriceInCacheNew(ttRewardVideoAd);
                        showLog(TAG, "onRewardVideoAdLoad hprice:"+ecpm);
                    }

                    callAdDataLoadSucc(ecpm);
                }else{
                    callAdDataLoadSucc();
                }
            }


            @Override
            public void onRewardVideoCached() {
                // The no-argument cached callback is only logged; the overload that receives the
                // ad does the caching work.
                showLog(TAG, "onRewardVideoCached [old Callback]");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                showLog(TAG, "onRewardVideoCached");
                // Stored before setEventListener is called, because that method reads this field
                // directly.
                rewardAd = ttRewardVideoAd;
                setEventListener();
                // Same price rule as on data load, read again from the cached ad and sent with the
                // cache-success report.
                if(umtAdnServerConfig.getBiddingType() == 1){
                    int ecpm = 0;
                    if(ttRewardVideoAd.getMediationManager() != null && ttRewardVideoAd.getMediationManager().getBestEcpm() != null
                            && !TextUtils.isEmpty(ttRewardVideoAd.getMediationManager().getBestEcpm().getEcpm())){
                        ecpm = getIntegerPrice(ttRewardVideoAd.getMediationManager().getBestEcpm().getEcpm());
                        showLog(TAG, "onRewardVideoCached price:"+ecpm);
                    }
                    if(ecpm <= 0){
                        ecpm = (int) GMUtils.getBestPriceInCacheNew(ttRewardVideoAd);
                        showLog(TAG, "onRewardVideoCached hprice:"+ecpm);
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
        // With no cached ad or no activity the call is skipped, and no error callback is sent.
        if(rewardAd != null && activity != null){
            rewardAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        if(rewardAd != null && rewardAd.getMediationManager() != null){
            showLog(TAG, "isReady:"+rewardAd.getMediationManager().isReady());
            // Ready only when a cached ad exists and its mediation manager reports ready.
            if(rewardAd.getMediationManager().isReady()){
                return AdnReadyStatus.ADN_READY;
            }else{
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    private void setEventListener(){
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            /**显示广告的回调**/
            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                // The shown eCPM is only logged; the reports below do not depend on it.
                if(rewardAd != null && rewardAd.getMediationManager() != null
                        && rewardAd.getMediationManager().getShowEcpm() != null){
                    showLog(TAG, "show price:"+ rewardAd.getMediationManager().getShowEcpm().getEcpm());
                }
                // One show event is reported twice: as an ad show and as the start of video
                // playback.
                callAdShow();
                callVideoStart();
            }

            /**广告点击时候的回调**/
            @Override
            public void onAdVideoBarClick() {
                showLog(TAG, "onAdVideoBarClick");
                callAdClick();
            }

            /**广告关闭的回调**/
            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose");
                callAdDismiss();
            }

            /**验证奖励结果的回调**/
            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                // The older verify callback is only logged, so rewards are reported only from
                // onRewardArrived.
                showLog(TAG, "onRewardVerify [Abandoned]");
            }

            /*******奖励达成的回调, 请务必使用此方法替换onRewardVerify********/
            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                showLog(TAG, "onRewardArrived");
                // A reward is reported only when the SDK marks it as valid. The amount and bundle
                // arguments are not examined.
                if(b){
                    callRewardVerify();
                }
            }

            @Override
            public void onVideoComplete() {
                showLog(TAG, "onVideoComplete");
                callVideoComplete();
            }

            @Override

            public void onSkippedVideo() {
                showLog(TAG, "onSkippedVideo");
                callVideoSkip();
            }



            @Override
            public void onVideoError() {
                showLoge(TAG, "onVideoError");
                // Playback errors are reported with the fixed VIDEO_ERROR code and message, since
                // this callback receives no error details.
                callVideoPlayError(String.valueOf(ErrorConstant.VIDEO_ERROR.getCode()),
                        ErrorConstant.VIDEO_ERROR.getMsg());
            }

        });
    }
}
