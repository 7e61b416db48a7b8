/*
 * Adapts a splash ad from the com.zaltelio SDK to the UMTCustomSplashAdapter contract. load builds
 * request params from the ad config and creates a UMNSplashAd whose listener forwards each SDK
 * event to the matching base callback, then starts the request. isReady, show and destroy then act
 * on that same splashAd field. The expected order is load, wait for cache success, check isReady,
 * show into a container, then destroy. While splashAd is null, isReady reports not ready and show
 * and destroy do nothing.
 */
package com.lantedex.network.adx;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.api.UMTCustomSplashAdapter;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;

import java.util.HashMap;
import java.util.Map;

public class AdxSplashAdapter extends UMTCustomSplashAdapter {

    private static final String TAG = AdxSplashAdapter.class.getSimpleName();
    /**
     * Assigned each time load starts a request; read by the load-success callback for the eCPM,
     * and by isReady, show and destroy.
     */
    private UMNSplashAd splashAd;

    public AdxSplashAdapter() {
    }

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        // The field is not cleared here, so a later isReady still asks the same SDK object.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when an ad object exists and the SDK reports it valid; no ad or an invalid
        // one both give ADN_NOT_READY.
        if (splashAd != null) {
            showLog(TAG, "isReady:" + splashAd.isValid());
            if (splashAd.isValid()) {
                return AdnReadyStatus.ADN_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, final UMTAdnServerConfig adnServerConfig) {
        // The SDK ad is built on the activity from mWrActivity, not on the context argument; with
        // no activity the load fails at once with CONTEXT_IS_WRONG and no SDK request is made.
        if (null != mWrActivity && null != mWrActivity.get()) {
            // Slot id comes from the server config, size from the ad config's width and height.
            UMNSplashParams xSplashParams = new UMNSplashParams.Builder()
                    .setSlotId(adnServerConfig.getAdnSlotId())
                    .setSplashHeight(umtAdConfig.height)
                    .setSplashWidth(umtAdConfig.width)
                    .build();
            UMNSplashListener mSplashAdListener = new UMNSplashListener() {
                //展示失败
                @Override
                public void showError(UMNError ubixError) {
                    showLoge(TAG, "showError:" + ubixError.toString());
                    // Show failures go to the show-error callback, not the load-fail one, with the
                    // SDK's code and description.
                    callAdShowError(ubixError.getCode(), ubixError.getDesc());

                }

                @Override
                public void onError(UMNError error) {
                    showLoge(TAG, "onError:" + error.toString());
                    callLoadFail(error.getCode(), error.getDesc());
                }

                @Override
                public void onAdClicked() {
                    showLog(TAG, "onAdClicked");
                    callAdClick();
                }

                @Override
                public void onAdExposure() {
                    showLog(TAG, "onAdExposure");
                    callAdShow();
                }

                @Override
                public void onAdDismiss(boolean canShowNext) {
                    showLog(TAG, "onAdDismiss");
                    // The dismiss type is set before callAdDismiss so the reported dismissal
                    // carries it: 2 when the SDK says the next ad can show, 0 otherwise.
                    if (canShowNext) {
                        setDismissType(2);
                    } else {
                        setDismissType(0);
                    }
                    callAdDismiss();
                }

                @Override
                public void onAdLoadSuccess(UMNSplashInfo info) {
                    showLog(TAG, "onAdLoadSuccess");
                    // Extra data and material info are handed to the base before cache success is
                    // reported.
                    Map<String, Object> extraMap = new HashMap<>();
                    // The SDK's extra map is passed on whole under the "lantedex_adx" key.
                    extraMap.put("lantedex_adx", info.extraMap);
                    setAdnExtraData(extraMap);
                    reportMaterial(AdxUtils.createMaterialInfo(info));
                    //判断是不是bidding
                    if (adnServerConfig.getBiddingType() == 1) {
                        // With bidding type 1 the price is read from the SDK's eCPM string; an
                        // empty string leaves it 0, and "12.7" parses to 12.7 and is passed on
                        // truncated to 12.
                        double price = 0;
                        if (!TextUtils.isEmpty(splashAd.getEcpmInfo().getEcpm())) {
                            price = Double.parseDouble(splashAd.getEcpmInfo().getEcpm());
                        }
                        showLog(TAG, "bidding price" + price);
                        callAdCacheSucc((long) price);
                    } else {
                        // Any other bidding type reports success with no price.
                        callAdCacheSucc();
                    }
                }


            };
            // The field is assigned before loadAd, so onAdLoadSuccess can already read splashAd
            // for the eCPM.
            splashAd = new UMNSplashAd(mWrActivity.get(), xSplashParams, mSplashAdListener);
            //开始加载广告
            splashAd.loadAd();
        } else {
            callLoadFail(ErrorConstant.CONTEXT_IS_WRONG.getCodeString(), ErrorConstant.CONTEXT_IS_WRONG.getMsg());
        }

    }

    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "show");
        // With no ad or no container nothing is shown and no error is reported.
        if (splashAd != null && container != null) {
            splashAd.show(container);
        }
    }
}
