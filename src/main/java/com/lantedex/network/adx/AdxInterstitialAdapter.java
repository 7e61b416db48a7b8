/*
 * Loads and shows interstitial ads through the SDK's UMNInterstitalAd. load builds parameters from
 * the slot id and from the ad config's size and close-after-click flag. It creates the ad with a
 * listener that forwards load, exposure, click, dismiss and error events to the base adapter, then
 * starts loading. isReady and show act on the ad from the most recent load, and destroy releases
 * it.
 */
package com.lantedex.network.adx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.zaltelio.adtype.interstital.api.UMNInterstitalAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalListener;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

import java.util.HashMap;

public class AdxInterstitialAdapter extends UMTCustomInterstitialAdapter {

    public static final String TAG = AdxInterstitialAdapter.class.getSimpleName();
    /**
     * 广告对象
     */
    private UMNInterstitalAd interstitialAd;


    @Override
    public void destroy() {
        showLog(TAG, "destroy");
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }


    @Override
    public AdnReadyStatus isReady() {
        // Not ready before any load, or while the SDK reports the loaded ad as invalid.
        if (interstitialAd != null) {
            showLog(TAG, "isReady:" + interstitialAd.isValid());
            if (interstitialAd.isValid()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(final Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adnServerConfig) {

        UMNInterstitalParams parmas = new UMNInterstitalParams.Builder()
                .setSlotId(adnServerConfig.getAdnSlotId())
                .setInterstitalHeight(adConfig.height)
                .setInterstitalWidth(adConfig.width)
                .closeAfterClick(adConfig.interCloseAfterClick)
                .build();

        // The listener is attached when the ad is built, before loadAd, so that no load callback
        // can come before it.
        interstitialAd = new UMNInterstitalAd(context, parmas, new UMNInterstitalListener() {
            @Override
            public void onError(UMNError umnError) {
                showLoge(TAG, "onError:" + umnError.toString());
                callLoadFail(umnError.getCode(), umnError.getDesc());
            }

            @Override
            public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                showLog(TAG, "onAdLoadSuccess");
                HashMap<String, Object> map = new HashMap<>();
                map.put(AdxInitManager.ADX, umnAdInfo.extraMap);
                // Extra data is stored before callAdCacheSucc, so it is already in place when
                // success is reported.
                setAdnExtraData(map);

                // 1: 实时竞价
                if (adnServerConfig.getBiddingType() == 1) {
                    // An empty eCPM string leaves the price at 0. "12.5" parses to 12.5 and the
                    // cast truncates it to 12. A non-numeric string makes parseDouble throw
                    // NumberFormatException.
                    double price = 0d;
                    if (!TextUtils.isEmpty(interstitialAd.getEcpmInfo().getEcpm())) {
                        price = Double.parseDouble(interstitialAd.getEcpmInfo().getEcpm());
                    }
                    showLog(TAG, "bidding price" + price);
                    callAdCacheSucc((long) price);
                } else {
                    // Without real-time bidding, success is reported with no price.
                    callAdCacheSucc();
                }
            }

            @Override
            public void onAdExposure() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");

                callAdClick();
            }

            @Override
            public void onAdDismiss() {
                showLog(TAG, "onAdDismiss");
                callAdDismiss();
            }

            @Override
            public void showError(UMNError umnError) {
                showLoge(TAG, "showError:" + umnError.toString());
                // Display failures go to callAdShowError, kept apart from load failures in
                // onError.
                callAdShowError(umnError.getCode(), umnError.getDesc());
            }
        });

        interstitialAd.loadAd();

    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Does nothing when load has never been called.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
