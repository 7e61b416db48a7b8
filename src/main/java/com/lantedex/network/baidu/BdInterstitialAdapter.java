/*
 * Loads and shows a Baidu express interstitial for the mediation layer. load creates the ad for
 * the configured slot and attaches a listener that turns Baidu load, cache, exposure, click and
 * close events into base class callbacks; then it starts loading. show and isReady act on that
 * same instance, and destroy releases it. With bidding type 1, the converted ECPM level is passed
 * as the price on both data-load and cache success.
 */
package com.lantedex.network.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.lantedex.utils.BaseUtils;

public class BdInterstitialAdapter extends UMTCustomInterstitialAdapter {
    public static final String TAG = "BdInterstitialAdapter";

    /**
     * Replaced by each load call; before the first load it is null, so isReady reports not ready
     * and show does nothing.
     */
    private ExpressInterstitialAd InterstitialAd;

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        if (InterstitialAd != null) {
            InterstitialAd.destroy();
            // The listener is cleared after destroy so that later Baidu events no longer reach
            // this adapter.
            InterstitialAd.setLoadListener(null);
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        if (InterstitialAd != null) {
            showLog(TAG, "isReady:" + InterstitialAd.isReady());
            if (InterstitialAd.isReady()) {
                return AdnReadyStatus.ADN_READY;
            }
            return AdnReadyStatus.ADN_NOT_READY;
        }

        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig customConfig) {

        InterstitialAd = new ExpressInterstitialAd(context, customConfig.getAdnSlotId());

        InterstitialAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onNoAd(int i, String s) {
                showLoge(TAG, "onNoAd:" + i + "  msg:" + s);
                // No fill and load failure both become a load failure that carries Baidu's code as
                // text and its message.
                callLoadFail(String.valueOf(i), s);
            }


            @Override
            public void onAdFailed(int i, String s) {
                showLoge(TAG, "onAdFailed:" + i + "  msg:" + s);
                callLoadFail(String.valueOf(i), s);
            }
            //视频缓存成功的回调
            public void onVideoDownloadSuccess() {
                showLog(TAG, "onVideoDownloadSuccess");
            }

            //视频缓存失败的回调
            public void onVideoDownloadFailed() {
                showLoge(TAG,"onVideoDownloadFailed");
            }

            //广告展现的回调
            @Override
            public void onADExposed() {
                showLog(TAG, "onAdExposed");
                callAdShow();
            }

            //广告展现失败的回调
            @Override
            public void onADExposureFailed() {
                showLoge(TAG,"onADExposureFailed");
                callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(),ErrorConstant.ADN_SHOW_FAIL.getMsg());
            }

            //广告点击的回调
            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClick");
                callAdClick();
                // When interCloseAfterClick is set, the ad is closed and destroyed one second
                // after the click; onAdClose runs first so its status guard decides whether a
                // dismiss is reported.
                if (umtAdConfig.interCloseAfterClick) {
                    BaseUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onAdClose();
                            destroy();
                        }
                    }, 1000);
                }
            }

            //广告关闭的回调
            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose ->" + status);
                // status belongs to the base class; setting it to 8 limits the dismiss report to
                // one, so a Baidu close that arrives after the delayed close above does nothing.
                if (status < 8) {
                    status = 8;
                    callAdDismiss();
                }
            }


            //广告缓存成功的回调
            @Override
            public void onAdCacheSuccess() {
                showLog(TAG, "onAdCacheSuccess");
                // With bidding type 1, the ECPM level converted by getIntegerPrice is reported as
                // the price; otherwise success is reported without one.
                if (customConfig.getBiddingType() == 1 && InterstitialAd != null) {
                    callAdCacheSucc(getIntegerPrice(InterstitialAd.getECPMLevel()));
                } else {
                    callAdCacheSucc();
                }
            }

            //广告缓存失败的回调
            @Override
            public void onAdCacheFailed() {
                showLoge(TAG, "onAdCacheFailed");
                callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
            }

            // 内置Landing Page关闭的回调
            @Override
            public void onLpClosed() {
                showLog(TAG, "onLpClosed");
            }

            //广告加载成功的回调
            @Override
            public void onADLoaded() {
                showLog(TAG, "onADLoaded");
                // Same price rule as cache success, applied when the ad data arrives.
                if (customConfig.getBiddingType() == 1 && InterstitialAd != null) {
                    callAdDataLoadSucc(getIntegerPrice(InterstitialAd.getECPMLevel()));
                } else {
                    callAdDataLoadSucc();
                }
            }

        });

        InterstitialAd.load();
    }


    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Calling show before load does nothing.
        if (InterstitialAd != null) {
            InterstitialAd.show(activity);
        }
    }

}
