/*
 * Loads one interstitial through the shared loader in BaseAdLoader, then shows it, passing loader
 * and ad-network events to the developer's listener through an InterstitialCallback.
 * loadInterstitialAd keeps the request and turns cache success, no-fill and the overall timeout
 * into either load success or load failure. On success it records the winning adapter in
 * successAdapter. show must follow a successful load: it reads successAdapter, starts a show
 * timeout and hands the activity to that adapter. The adapter's show, click, dismiss and error
 * events then go to the same callback.
 */
package com.lantedex.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTInterstitialAdListener;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.interfaces.ShowTimeoutListener;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.common.InterstitialBaseAdapter;
import com.lantedex.interstitial.common.InterstitialCallback;
import com.lantedex.interstitial.common.InterstitialEventListener;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

public class InterstitialManager extends InterstitialBaseAdapter {

    public static final String TAG = "InterstitialManager";
    /**
     * Created anew on each load; every load and show event of this manager goes through it.
     */
    public InterstitialCallback callBack;

    @Override
    public void loadInterstitialAd(Context context, UMTAdConfig adConfig, AdRequestBean requestBean, UMTInterstitialAdListener callBackListener) {
        // Kept in the inherited ad field so that loadFail and show can reach the request's
        // tracking data later.
        this.ad = requestBean;
        this.callBack = new InterstitialCallback(callBackListener, InterstitialManager.this);
        loadAd(context, adConfig, new AdLoadCallback() {
            @Override
            public void onAdCacheSuccess(IAdnBridge adnBridge) {
                // The adapter is recorded before the listener is notified, so a show started from
                // onAdLoaded finds successAdapter set.
                loadSuccess(adnBridge);
                callBack.dispatchAdLoaded(requestBean, adnBridge);
            }

            @Override
            public void onNoAdError(IAdnBridge adnBridge, AdError2 error) {
                LogUtils2.logWarnTagged(TAG, "onNoAdError:" + error.toString());
                // loadFail attaches the request's per-network error list to error before it is
                // reported.
                loadFail(error);
                callBack.dispatchError(requestBean, error);
            }

            @Override
            public void onTimeout() {
                LogUtils2.logWarnTagged(TAG, "onTimeout:");
                requestBean.isTimeout = true;
                // On the overall timeout, an adapter that has already succeeded is still used.
                // Only when getSuccInfo returns null is a TOTAL_TIME_OUT error sent, carrying the
                // collected network errors.
                IAdnBridge adnBridge = getSuccInfo();
                if (adnBridge != null) {
                    loadSuccess(adnBridge);
                    callBack.dispatchAdLoaded(requestBean, adnBridge);
                } else {
                    callBack.dispatchError(requestBean, new AdError2(ErrorConstant.TOTAL_TIME_OUT, requestBean.trackInfo.adnErrorList));
                }
            }
        });
    }

    public void show(Activity activity) {
        LogUtils2.logError("start show!");
        // show runs once per manager. The flag is set before the null-activity check, so a call
        // with a null activity also uses up the one attempt, and later calls return here.
        if (executeShowMethod) {
            return;
        }
        executeShowMethod = true;
        ReportTracker.trackReport(ReportBuilder.newPlayEndReport(ad, successAdapter.adnConfig));
        if (activity == null) {
            return;
        }
        // Any status other than ADN_NOT_READY counts as ready. The report from newClickReport is
        // sent only when the adapter is ready and the activity is not destroyed.
        boolean adnReady = successAdapter.isReady() == AdnReadyStatus.ADN_NOT_READY ? false : true;
        boolean isDestroyed = activity.isDestroyed();
        if (adnReady && !isDestroyed) {
            ReportTracker.trackReport(ReportBuilder.newClickReport(ad, successAdapter.adnConfig));
        }
        // If none of onAdShow, onAdDismiss or onAdShowError cancels the countdown before it ends,
        // a SHOW_TIMEOUT show error is sent.
        ShowTimeoutListener showListener = new ShowTimeoutListener() {
            @Override
            public void onTimeout() {
                LogUtils2.logWarn("插屏广告展示超时！");
                callBack.dispatchShowError(ad, successAdapter, new AdError2(ErrorConstant.SHOW_TIMEOUT));
            }
        };
        InterstitialEventListener interstitialEventListener = new InterstitialEventListener() {
            @Override
            public void onAdDismiss(IAdnBridge adnBridge) {
                showListener.cancle();
                callBack.dispatchAdDismiss(ad, adnBridge);
            }

            @Override
            public void onAdClick(IAdnBridge adnBridge) {
                callBack.dispatchAdClick(ad, adnBridge);
            }

            @Override
            public void onAdShow(IAdnBridge adnBridge) {
                showListener.cancle();
                callBack.dispatchAdShow(ad, adnBridge);
            }

            @Override
            public void onAdShowError(IAdnBridge adnBridge, AdError2 error) {
                showListener.cancle();
                // Wraps the network error as SHOW_FAIL, keeping the network's own code and message
                // as the inner fields.
                callBack.dispatchShowError(ad, adnBridge, new AdError2(ErrorConstant.SHOW_FAIL.getCodeString(), ErrorConstant.SHOW_FAIL.getMsg(), error.code, error.msg));
            }
        };
        // The countdown starts before the adapter is asked to show. The cast requires the loaded
        // adapter to be a UMTCustomInterstitialAdapter.
        showListener.startCountDown(5000);
        ((UMTCustomInterstitialAdapter) successAdapter).internalShow(activity, interstitialEventListener);
    }
}
