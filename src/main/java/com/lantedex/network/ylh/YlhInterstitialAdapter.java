/*
 * Wraps a network SDK's unified interstitial ad behind the mediation adapter's load, show, isReady
 * and destroy calls. load needs an Activity context. It builds the ad with a listener that turns
 * SDK callbacks into the base class's call* reports, applies video options and starts the fetch.
 * Receiving data and finishing rendering are reported separately, as data-load success and cache
 * success, and each carries the network's eCPM when the bidding type is 1. show sets the shared
 * status field so that a later no-ad error is reported as a show error instead of a load failure.
 */
package com.lantedex.network.ylh;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

public class YlhInterstitialAdapter extends UMTCustomInterstitialAdapter {

    public static final String TAG = YlhInterstitialAdapter.class.getSimpleName();

    /**
     * Holds the ad built by the latest load that had an Activity context, and stays null until
     * then. isReady, show and destroy each check it for null, and each such load replaces it.
     */
    private UnifiedInterstitialAD InterstitialAd;

    /**
     * Releases the SDK ad if a load ever created one; calling it before any load only logs.
     */
    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        if (InterstitialAd != null) {
            InterstitialAd.destroy();
        }
    }

    /**
     * Ready only when an ad object exists and the SDK reports it valid; a missing ad also yields
     * not ready.
     */
    @Override
    public AdnReadyStatus isReady() {
        if (InterstitialAd != null) {
            showLog(TAG, "isReady:" + InterstitialAd.isValid());
            if(InterstitialAd.isValid()){
                return AdnReadyStatus.ADN_READY;
            }
            return AdnReadyStatus.ADN_NOT_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig customConfig) {
        // The SDK constructor here takes an Activity, so any other context fails the load at once
        // with the wrong-context error and nothing is fetched.
        if(context instanceof Activity){
            InterstitialAd = new UnifiedInterstitialAD((Activity) context, customConfig.getAdnSlotId(),
                    new UnifiedInterstitialADListener() {

                        // 用户在插屏原生广告关闭时的回调
                        @Override
                        public void onADClosed() {
                            showLog(TAG, "onADClosed");
                            callAdDismiss();
                        }

                        // 插屏原生广告曝光时的回调
                        @Override
                        public void onADExposure() {
                            showLog(TAG, "onADExposure");
                            // The impression is reported on exposure, while onADOpened only logs.
                            callAdShow();
                        }

                        /**
                         * 当用户点击离开应用时会回调
                         */
                        @Override
                        public void onADLeftApplication() {
                            showLog(TAG, "onADLeftApplication");
                        }

                        // 插屏原生广告在打开时的回调
                        @Override
                        public void onADOpened() {
                            showLog(TAG, "onADOpened");
                        }

                        @Override
                        public void onADReceive() {
                            showLog(TAG, "onADReceive");
                            // bidding type 1: report the price returned by the network
                            if(customConfig.getBiddingType() == 1){
                                // The price is read through the outer field, which is assigned
                                // before loadAD starts the fetch, so it is set when this callback
                                // fires.
                                callAdDataLoadSucc(YlhInterstitialAdapter.this.InterstitialAd.getECPM());
                            } else {
                                callAdDataLoadSucc();
                            }
                        }

                        @Override
                        public void onADClicked() {
                            showLog(TAG, "onADClicked");
                            callAdClick();
                            // When the config asks to close interstitials after a click, the ad is
                            // closed right after the click is reported; any error from close is
                            // only logged, so the click report still stands.
                            if (umtAdConfig.interCloseAfterClick) {
                                try {
                                    InterstitialAd.close();
                                } catch (Throwable e) {
                                    showException(e);
                                }
                            }
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            showLoge(TAG, "onNoAD code:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg());
                            // status 5 is set in show()
                            if (status == 5) {
                                // For example, a no-ad error during the fetch, while status is not
                                // yet 5, goes to callLoadFail; the same error after show goes here
                                // as a show error.
                                callAdShowError(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                            } else {
                                callLoadFail(String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
                            }
                        }

                        /**
                         * 插屏原生广告 渲染成功
                         */
                        @Override
                        public void onRenderSuccess() {
                            showLog(TAG, "onRenderSuccess");
                            if(customConfig.getBiddingType() == 1){
                                // Render success is reported as cache success, separate from the
                                // data-load success in onADReceive, and carries the price again
                                // under bidding type 1.
                                callAdCacheSucc(YlhInterstitialAdapter.this.InterstitialAd.getECPM());
                            } else {
                                callAdCacheSucc();
                            }
                        }

                        @Override
                        public void onRenderFail() {
                            showLoge(TAG, "onRenderFail");
                            // The render failure callback gives no SDK error detail, so a fixed
                            // cache-failure code and message are reported.
                            callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(),ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
                        }

                        @Override
                        public void onVideoCached() {
                            showLog(TAG, "onVideoCached");
                        }
                    });
            VideoOption videoOption;
            // Any mute status other than 3 plays muted; for example, 3 gives muted false and 0
            // gives true.
            boolean muted = getMuteStatus() != 3;
            // A video play net type of 4 maps to auto-play policy 2, and every other value maps to
            // 0.
            int postionVideo = getVideoPlayNetType() == 4 ? 2 : 0;

            videoOption =
                    new VideoOption.Builder().setAutoPlayPolicy(postionVideo).setAutoPlayMuted(muted)
                            .build();
            InterstitialAd.setVideoOption(videoOption);
            /**
             * 拉取原生插屏广告
             */
            InterstitialAd.loadAD();
        } else {
            callLoadFail(ErrorConstant.CONTEXT_IS_WRONG.getCodeString(),
                    ErrorConstant.CONTEXT_IS_WRONG.getMsg());
        }
    }

    /**
     * Returns without showing, and without changing status, for a null or finishing activity or
     * when no ad was loaded, so later errors still count as load failures. Otherwise status
     * becomes 5 before showing, so errors raised from then on go to callAdShowError.
     */
    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(InterstitialAd == null){
            return;
        }
        status = 5;
        InterstitialAd.show(activity);
    }
}
