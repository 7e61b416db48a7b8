/*
 * Adapts the splash ad from the TTAdSdk mediation layer to the UMT splash adapter contract. load
 * requests a splash of the configured size and passes a timeout argument of 3000. Load success
 * sends a data-load report, and render success stores the ad, attaches its listener and sends a
 * cache report; each report carries a price when the bidding type is 1. show places the stored
 * ad's view into the caller's container. The listener maps show, click and close events,
 * translating the SDK close type into the adapter's dismiss type. isReady and destroy work only on
 * the stored ad.
 */
package com.lantedex.network.gromore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.BaseAd;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

public class GMSplashAdapter extends UMTCustomSplashAdapter {

    private static final String TAG = "GMSplashAdapter";

    /**
     * Assigned only on render success. show reads it without a null check, so show must come after
     * a successful render.
     */
    private CSJSplashAd SplashAd;

    private void setSplashInteractionListener(CSJSplashAd ad) {
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                showLog(TAG, "onADExposure");
                if(ad != null && ad.getMediationManager() != null
                        && ad.getMediationManager().getShowEcpm() != null){
                    showLog(TAG, "show price:"+ad.getMediationManager().getShowEcpm().getEcpm());
                }
                callAdShow();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                showLog(TAG, "onSplashAdClose close type:"+ closeType);
                // Close type 1 maps to dismiss type 2, type 2 to dismiss type 1, and any other
                // value to 0. The dismiss type is set before callAdDismiss so it is already in
                // place when the dismiss is reported.
                if(closeType == 1){
                    setDismissType(2);
                }else if(closeType == 2){
                    setDismissType(1);;
                }else{
                    setDismissType(0);
                }
                callAdDismiss();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                showLog(TAG, "onSplashAdClick");
                callAdClick();
            }
        });
    }

    @Override
    public void destroy() {
        // Exceptions from the SDK's destroy are caught and passed to showException rather than
        // thrown to the caller.
        try{
            if(SplashAd != null && SplashAd.getMediationManager() != null){
                SplashAd.getMediationManager().destroy();
                showLog(TAG, "destroy");
            }
        }catch (Exception e){
            showException(e);
        }

    }

    @Override
    public AdnReadyStatus isReady() {
        showLog(TAG, "isReady");
        // Ready only when a rendered ad is stored and its mediation manager reports ready.
        if(SplashAd != null && SplashAd.getMediationManager() != null){
            if(SplashAd.getMediationManager().isReady()){
                return AdnReadyStatus.ADN_READY;
            }else{
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, UMTAdnServerConfig umtAdnServerConfig) {
        showLog(TAG, "load ad config:" + umtAdnServerConfig.toString());
        // The width and height in UMTAdConfig are treated as dp and converted to pixels with
        // BaseAd.dp2px to give the accepted image size.
        AdSlot mAdSlot = new AdSlot.Builder().setCodeId(umtAdnServerConfig.getAdnSlotId())
                .setImageAcceptedSize(BaseAd.dp2px(umtAdConfig.width), BaseAd.dp2px(umtAdConfig.height)).build();
        TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(mAdSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                showLog(TAG, "onSplashLoadSuccess");
                // Bidding type 1 needs a price. A non-empty best eCPM string goes through
                // getIntegerPrice, and a result of 0 or less, such as the 0 left by an empty
                // string, falls back to the GMUtils cache price.
                if(umtAdnServerConfig.getBiddingType() == 1){
                    int ecpm = 0;
                    if(ad.getMediationManager() != null && ad.getMediationManager().getBestEcpm() != null &&
                            !TextUtils.isEmpty(ad.getMediationManager().getBestEcpm().getEcpm())){
                        ecpm = getIntegerPrice(ad.getMediationManager().getBestEcpm().getEcpm());
                        showLog(TAG, "onSplashLoadSuccess price" + ecpm);
                    }
                    if(ecpm <= 0){
                        ecpm = (int)GMUtils.getBestPriceInCacheNew(ad);
                        showLog(TAG, "onSplashLoadSuccess hprice:" + ecpm);
                    }
                    callAdDataLoadSucc(ecpm);
                }else{
                    callAdDataLoadSucc();
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                showLoge(TAG, "onSplashLoadFail:code:"+csjAdError.getCode() +"   msg:"+csjAdError.getMsg());
                // The SDK error code is turned into a string for the load-failure report.
                callLoadFail(String.valueOf(csjAdError.getCode()), csjAdError.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                showLog(TAG, "2onSplashRenderSuccess");
                // The ad is stored on render success, not on load, so isReady and show only ever
                // see a rendered ad.
                SplashAd = ad;
                setSplashInteractionListener(SplashAd);
                // Same price rule as on load success, read from the rendered ad and sent with the
                // cache-success report.
                if(umtAdnServerConfig.getBiddingType() == 1){
                    int ecpm = 0;
                    if(ad.getMediationManager() != null && ad.getMediationManager().getBestEcpm() != null &&
                            !TextUtils.isEmpty(ad.getMediationManager().getBestEcpm().getEcpm())){
                        ecpm = getIntegerPrice(ad.getMediationManager().getBestEcpm().getEcpm());

                        showLog(TAG, "onSplashRenderSuccess price" + ecpm);
                    }

                    if(ecpm <= 0){
                        ecpm = (int)GMUtils.getBestPriceInCacheNew(ad);
                        showLog(TAG, "onSplashRenderSuccess hprice:" + ecpm);
                    }


                    callAdCacheSucc(ecpm);
                }else{
                    callAdCacheSucc();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                showLoge(TAG, "onSplashRenderFail:code:"+csjAdError +"   msg:"+csjAdError.getMsg());
                // A render failure after a successful load is reported as a cache failure, since
                // render success is what counts as cache success.
                callAdCacheFail(String.valueOf(csjAdError.getCode()), csjAdError.getMsg());
            }
        }, 3000);
    }


    @Override
    public void show(ViewGroup container) {

        showLog(TAG, "---prepare show");
        View view =  SplashAd.getSplashView();
        // The splash view is added to fill the container, and nothing is added when either the
        // view or the container is null.
        if(view != null && container != null)
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


}
