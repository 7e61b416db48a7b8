/*
 * Bridges a Baidu splash ad into the UMT custom splash callbacks. load builds a listener, creates
 * a SplashAd with one request extra and starts the request. show sets the inherited status field
 * to 5 before drawing into the container, and onAdFailed uses that value to treat a failure as a
 * show error rather than a load error. onAdSkip and onAdDismissed share the inherited dismiss
 * type, so a closing splash is reported as dismissed once. destroy releases the SDK ad if one
 * exists.
 */
package com.lantedex.network.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

public class BdSplashAdapter extends UMTCustomSplashAdapter {
    private static final String TAG = "BdSplashAdapter";
    /**
     * Null until load runs; each load overwrites it with a new SplashAd.
     */
    private SplashAd splashAD;


    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // Guarded so destroy before load does nothing.
        if (splashAD != null) {
            splashAD.destroy();
        }
    }

    @Override
    public AdnReadyStatus isReady() {


        // A null ad means load has not run, and the result falls through to not ready.
        if (splashAD != null) {
            showLog(TAG, "isReady:" + splashAD.isReady());
            if (splashAD.isReady()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }

        return AdnReadyStatus.ADN_NOT_READY;

    }

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig cusConfig) {

        // The callbacks below read splashAD, which is assigned only after this listener is built,
        // so the priced branches also check it for null.
        SplashInteractionListener listener = new SplashInteractionListener() {
            /**
             * 广告曝光成功时调用
             */
            @Override
            public void onAdExposed() {
                showLog(TAG, "onAdExposed");
                // The ad show is reported on exposure; onAdPresent below only logs.
                callAdShow();
            }

            /**
             * 开屏广告成功展示时调用
             *
             */
            @Override
            public void onAdPresent() {
                showLog(TAG, "onAdPresent");
            }

            /*
             * 开屏广告失败时调用，展示阶段按展示失败处理，否则按加载失败处理
             */
            @Override
            public void onAdFailed(String reason) {
                showLoge(TAG, "onAdFailed:" + reason);
                // status becomes 5 at the start of show, so a failure before show reports a load
                // failure and a failure any time after show was called reports a show error.
                if (status == 5) {
                    callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), reason);
                } else {
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), reason);
                }
            }

            /**
             * 开屏广告点击时调用
             *
             */
            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClick");
                callAdClick();
            }

            /**
             * 开屏广告跳过时调用
             */
            @Override
            public void onAdSkip() {
                showLog(TAG, "onSkippedAd");
                // Dismiss type 2 marks a skip. onAdDismissed keeps it and does not report the
                // dismiss again, so a skipped ad is reported once and not as a normal close.
                setDismissType(2);
                callAdDismiss();
            }

            /**
             * 开屏广告关闭时调用
             *
             */
            @Override
            public void onAdDismissed() {
                showLog(TAG, "onAdDismissed");
                // Type 1 is set and the dismiss reported only when no skip was recorded first;
                // onAdSkip has already reported a skipped ad's dismiss.
                if (getDismissType() != 2) {
                    setDismissType(1);
                    callAdDismiss();
                }
            }

            /**
             * 开屏广告请求成功时调用
             */
            @Override
            public void onADLoaded() {
                showLog(TAG, "onADLoaded");
                // Bidding type 1 attaches getIntegerPrice of the ECPM level to the load success;
                // any other type, or a null ad, reports success without a price.
                if (cusConfig.getBiddingType() == 1 && splashAD != null) {
                    callAdDataLoadSucc(getIntegerPrice(splashAD.getECPMLevel()));
                } else {
                    callAdDataLoadSucc();
                }
            }

            /**
             * 开屏广告请求缓存成功时调用
             */
            @Override
            public void onAdCacheSuccess() {
                showLog(TAG, "onAdCacheSuccess");
                if (cusConfig.getBiddingType() == 1 && splashAD != null) {
                    // Same pricing rule as onADLoaded, applied to the cache success report.
                    callAdCacheSucc(getIntegerPrice(splashAD.getECPMLevel()));
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onAdCacheFailed() {
                showLoge(TAG, "onAdCacheFailed");
                // Cache failure uses both the code and the message of ADN_LOAD_CACHE_FAIL, not an
                // SDK reason.
                callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
            }

            /**
             * 落地页关闭时调用
             *
             */
            @Override
            public void onLpClosed() {
                // The landing page closing is only logged and reaches no UMT callback.
                showLog(TAG, "onLpClosed");
            }
        };
        // The request carries one extra key-value pair and is rebuilt on every load.
        RequestParameters requestParameters = new RequestParameters.Builder().addExtra("use_dialog_frame", "true").build();
        splashAD = new SplashAd(context, cusConfig.getAdnSlotId(), requestParameters, listener);
        // 加载广告
        splashAD.load();
    }

    @Override
    public void show(ViewGroup viewGroup) {
        // Set before any null check, so later failures count as show errors even when nothing
        // could be shown.
        status = 5;
        if (splashAD != null) {
            // Diagnostic log only; it does not affect whether the ad is shown.
            showLog(TAG, "prepare showgroup != null:" + (null != viewGroup) + " mSplashAd.isReady():" + splashAD.isReady());
        }
        // Without an ad or a container the call does nothing and reports no error.
        if (splashAD != null && null != viewGroup) {
            showLog(TAG, "show succ");
            splashAD.show(viewGroup);
        }
    }

}
