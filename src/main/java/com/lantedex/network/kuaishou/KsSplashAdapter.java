/*
 * Adapts the Kuaishou SDK splash ad to the UMT custom splash adapter contract. load requests a
 * splash ad whose shake and rotate interactions follow the init config's sensor flag.
 * onRequestResult marks the data as returned, and onSplashScreenAdLoad keeps the ad, reports its
 * material and signals cache success. show turns the stored ad into a view that fills the given
 * container and forwards its show, click, skip and end events, using a dismiss type to tell a skip
 * from a completed showing.
 */
package com.lantedex.network.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;
import com.lantedex.utils.BaseUtils;

/**
 * 快手开屏广告适配器
 *
 */
public class KsSplashAdapter extends UMTCustomSplashAdapter {
    private static final String TAG = "KsSplashAdapter";
    /**
     * Set only by onSplashScreenAdLoad; isReady and show read it, and destroy leaves it in place.
     */
    private KsSplashScreenAd splashScreenAd;

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customConfig) {
        KsScene.Builder mBuilder = new KsScene.Builder(KsUtils.getLongValue(customConfig.getAdnSlotId()));
        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();

        // Both flags are the inverse of sensorEnable: when sensors are enabled, shake and rotate
        // are not disabled.
        splashAdExtraData.setDisableShakeStatus(!getUMTInitConfig().sensorEnable);
        splashAdExtraData.setDisableRotateStatus(!getUMTInitConfig().sensorEnable);
        mBuilder.setSplashExtraData(splashAdExtraData);

        KsAdSDK.getLoadManager().loadSplashScreenAd(
                mBuilder.build(), new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String s) {
                        showLoge(TAG, "onError: code" + code + " msg:" + s);
                        // Once onRequestResult has set status to 1, errors go to the cache-failure
                        // callback; errors before that go to the load-failure callback.
                        if (status == 1) {
                            callAdCacheFail(code + "", s);
                        } else {
                            callLoadFail(code + "", s);
                        }
                    }

                    @Override
                    public void onRequestResult(int requestResult) {
                        showLog(TAG, "onRequestResult");
                        // requestResult is ignored: any request result counts as data loaded, and
                        // it is reported without a price even when bidding.
                        status = 1;
                        callAdDataLoadSucc();
                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                        showLog(TAG, "onSplashScreenAdLoad");
                        splashScreenAd = ad;
                        reportMaterial(KsUtils.createMaterialInfo(ad));
                        // For bidding type 1 the eCPM is logged and passed with cache success;
                        // other types omit the price.
                        if (customConfig.getBiddingType() == 1) {
                            showLog(TAG, "onAdLoadSuccess price:" + splashScreenAd.getECPM());
                            callAdCacheSucc(splashScreenAd.getECPM());
                        } else {
                            callAdCacheSucc();
                        }
                    }

                });

    }

    @Override
    public AdnReadyStatus isReady() {
        // Needs both a stored ad and SDK enablement; otherwise the result is ADN_NOT_READY.
        if (splashScreenAd != null && splashScreenAd.isAdEnable()) {
            return AdnReadyStatus.ADN_READY;
        } else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void show(ViewGroup container) {
        showLog(TAG, "show");
        // With a null container or no stored ad, show does nothing and makes no error callback.
        if (splashScreenAd != null && container != null) {
            // The view is built with the context from BaseUtils rather than with the container's
            // own context.
            View view = splashScreenAd.getView(BaseUtils.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showLog(TAG, "onAdClicked");
                    callAdClick();
                }

                @Override
                public void onAdShowError(int code, String message) {
                    showLoge(TAG, "onAdShowError code:" + code + " msg:" + message);
                    callAdShowError(code + "", message);
                }

                @Override
                public void onAdShowEnd() {
                    showLog(TAG, "onAdShowEnd");
                    // dismiss type 2: skipped, 1: played to end
                    if (getDismissType() != 2) {
                        setDismissType(1);
                    }
                    callAdDismiss();
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                    showLog(TAG, "onDownloadTipsDialogDismiss");
                }

                @Override
                public void onDownloadTipsDialogShow() {
                    showLog(TAG, "onDownloadTipsDialogShow");
                }

                @Override
                public void onSkippedAd() {
                    showLog(TAG, "onSkippedAd");
                    setDismissType(2);
                    callAdDismiss();
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                    showLog(TAG, "onDownloadTipsDialogCancel");
                }

                @Override
                public void onAdShowStart() {
                    showLog(TAG, "onAdShowStart");
                    callAdShow();
                }
            });
            try {
                // Any throwable from adding the view is only passed to showException; no
                // show-error callback is made.
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Throwable e) {
                showException(e);
            }
        }
    }

    /**
     * Releases nothing; the stored ad and any view already added stay in place.
     */
    @Override
    public void destroy() {

    }
}
