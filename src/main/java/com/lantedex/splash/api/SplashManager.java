/*
 * Drives one splash ad request from loading to showing. loadSplashAd starts the shared loader with
 * a callback that records either the winning adapter or the error, and passes each outcome to a
 * SplashCallback. Later, show gives the stored successAdapter a container view and an event
 * listener, which relays click, show, dismiss and show-error events to the same SplashCallback. A
 * five-second timer runs from the start of showing until the first show, dismiss or show-error
 * event. show must only follow a successful load, because it dereferences successAdapter and casts
 * it to UMTCustomSplashAdapter.
 */
package com.lantedex.splash.api;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.interfaces.ShowTimeoutListener;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.common.SplashAdapterBase;
import com.lantedex.splash.common.SplashCallback;
import com.lantedex.splash.common.SplashEventListener;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

@Keep
public class SplashManager extends SplashAdapterBase {

    public static final String TAG = "SplashManager";


    /**
     * 开屏广告正常展示状态封装的回调函数实现类对象
     */
    public SplashCallback callBack;

    /**
     * 获取各 SDK 开屏广告关闭类型
     *
     * @return 返回开屏广告关闭类型
     */
    public int getDismissType() {
        // Before a successful load, successAdapter is null and 0 is returned, which is the same
        // value as the adapter's own default.
        if (null != successAdapter) {
            return ((UMTCustomSplashAdapter) successAdapter).getDismissType();
        }

        return 0;
    }

    @Override
    public void loadSplashAd(Context context, UMTAdConfig params, AdRequestBean ad,
                             UMTSplashAdListener listener) {
        // The request bean is stored first because loadFail and show read it later.
        this.ad = ad;
        // A new SplashCallback is created for each load, and its mute state lets only the first of
        // loaded or error reach the app.
        callBack = new SplashCallback(listener, this);
        loadAd(context, params, new AdLoadCallback() {
            @Override
            public void onAdCacheSuccess(IAdnBridge succAdapter) {
                // successAdapter is set here, before the posted onAdLoaded runs, so a show called
                // from that callback finds it.
                loadSuccess(succAdapter);
                callBack.notifyLoaded(ad, succAdapter);
            }

            @Override
            public void onNoAdError(IAdnBridge failedAdapter, AdError2 error2) {
                LogUtils2.logWarnTagged(TAG, "onNoAdError:" + error2.toString());
                // loadFail copies the tracked per-network errors onto error2 before the app
                // receives it.
                loadFail(error2);
                callBack.notifyError(ad, error2);
            }

            @Override
            public void onTimeout() {
                LogUtils2.logWarnTagged(TAG, "onTimeout:");
                // On an overall timeout, an adapter that has already cached an ad is still used. A
                // TOTAL_TIME_OUT error with the collected network errors is reported only when
                // getSuccInfo returns null.
                ad.isTimeout = true;
                IAdnBridge info = getSuccInfo();
                if (info != null) {
                    loadSuccess(info);
                    callBack.notifyLoaded(ad, info);
                } else {
                    callBack.notifyError(ad, new AdError2(ErrorConstant.TOTAL_TIME_OUT, ad.trackInfo.adnErrorList));
                }
            }
        });
    }

    /**
     * 展示开屏广告
     *
     * @param group 展示广告的 View
     */
    public void show(ViewGroup group) {
        LogUtils2.logError("start show!");
        // executeShowMethod makes show run once, so a second call returns here even if the first
        // one stopped at a null group.
        if (executeShowMethod) {
            return;
        }

        executeShowMethod = true;

        // This report is sent before the null-group check, so it goes out even when nothing is
        // shown.
        ReportTracker.trackReport(ReportBuilder.newPlayEndReport(ad, successAdapter.adnConfig));

        if (group == null) {
            return;
        }

        // These three checks only decide whether the report below is sent. The adapter's show is
        // started in every case once group is non-null.
        boolean isShow = group.isShown();
        boolean isReady = (successAdapter.isReady() != AdnReadyStatus.ADN_NOT_READY);
        boolean isDestroy = (successAdapter.mWrActivity != null && successAdapter.mWrActivity.get() != null && successAdapter.mWrActivity.get().isDestroyed());
        if (LogUtils2.logOpen) {
            LogUtils2.logError("show start: group is shown?" + isShow + " isReady:" + isReady + " activity is destroy?" + isDestroy);
        }
        if (isShow && isReady && !isDestroy) {
            ReportTracker.trackReport(ReportBuilder.newClickReport(ad, successAdapter.adnConfig));
        }

        // If onAdShow, onAdDismiss or onAdShowError does not cancel this timer within the
        // countdown, a SHOW_TIMEOUT show error is sent.
        final ShowTimeoutListener showListener = new ShowTimeoutListener() {
            @Override
            public void onTimeout() {
                LogUtils2.logWarn("开屏广告展示超时！");
                callBack.notifyShowError(ad, successAdapter, new AdError2(ErrorConstant.SHOW_TIMEOUT));
            }
        };

        SplashEventListener eventListener = new SplashEventListener() {
            @Override
            public void onAdClick(IAdnBridge adnBridge) {
                callBack.notifyClick(ad, adnBridge);
            }

            @Override
            public void onAdDismiss(IAdnBridge adnBridge) {
                showListener.cancle();
                callBack.notifyDismiss(ad, adnBridge);
            }

            @Override
            public void onAdShow(IAdnBridge adnBridge) {
                showListener.cancle();
                callBack.notifyShow(ad, adnBridge);
            }

            @Override
            public void onAdShowError(IAdnBridge adnBridge, AdError2 error) {
                showListener.cancle();
                // The network's error is rewrapped as SHOW_FAIL, keeping only its subCode and
                // reason.
                callBack.notifyShowError(ad, adnBridge, new AdError2(
                        ErrorConstant.SHOW_FAIL.getCodeString(), ErrorConstant.SHOW_FAIL.getMsg(), error.subCode, error.reason));
            }
        };
        // 展示超时时间 5 秒
        showListener.startCountDown(5 * 1000);
        ((UMTCustomSplashAdapter) successAdapter).internalShow(group, eventListener);
    }
}
