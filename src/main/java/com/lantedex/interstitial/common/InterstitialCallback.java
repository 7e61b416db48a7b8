/*
 * Forwards load and show events to the developer's UMTInterstitialAdListener on the main thread,
 * sending a report for most of them. The inherited mute value acts as a state gate. Load and load
 * error pass only at 0 and set it to 10 or 20; show and click need at least 20; dismiss and show
 * error are skipped when the last state was their own. The same wrapper object built in the
 * constructor is passed to every listener callback.
 */
package com.lantedex.interstitial.common;

import android.os.SystemClock;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTInterstitialAd;
import com.lantedex.api.bean.UMTInterstitialAdListener;
import com.lantedex.base.ADN;
import com.lantedex.base.MuteConfig;
import com.lantedex.base.StatusCodes;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.interstitial.api.InterstitialManager;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

public class InterstitialCallback extends MuteConfig implements StatusCodes {
    public UMTInterstitialAdListener listener;

    private final UMTInterstitialAd interstitialAd;


    public InterstitialCallback(UMTInterstitialAdListener listener, InterstitialManager interstitialManager) {
        this.listener = listener;
        this.interstitialAd = new InterstitialAdWrapper(interstitialManager);
    }

    /**
     * Synchronized together with dispatchAdLoaded, so the check and the set of mute happen as one
     * step. Whichever of the two runs first wins; the other is dropped because mute is no longer
     * 0, and nothing in this class sets it back.
     */
    public synchronized void dispatchError(AdRequestBean ad, AdError2 error) {
        if (listener != null && mute == 0) {
            mute = 10;
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ReportTracker.trackReport(ReportBuilder.newErrorReport(ad, error));
                    LogUtils2.logWarnTagged("回调开发者", "onError:" + error.toString());
                    listener.onError(new UMTErrorInfo(error, ad));
                }
            });
        }
    }

    public synchronized void dispatchAdLoaded(AdRequestBean ad, IAdnBridge adnBridge) {
        if (listener != null && mute == 0) {
            mute = 20;
            BaseUtils.runInMainThread(new Runnable() {

                @Override
                public void run() {
                    ad.trackInfo.loadedTime = SystemClock.elapsedRealtime();
                    ReportTracker.trackReport(ReportBuilder.newPlayReport(ad, ((ADN) adnBridge).adnConfig));
                    listener.onAdLoaded(getInterstitialAd(InterstitialCallback.this));
                }
            });
        }
    }

    /**
     * Skips only when mute is already 80, so a repeated dismiss is dropped. There is no load
     * check, so a dismiss after a load error still reaches the listener.
     */
    public void dispatchAdDismiss(AdRequestBean ad,IAdnBridge adnBridge) {
        if (listener != null && mute != 80) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // Here and in the other show-phase methods, mute is set inside the posted
                    // runnable, so each guard sees only callbacks that have already run on the
                    // main thread.
                    mute = 80;
                    listener.onAdDismiss(getInterstitialAd(InterstitialCallback.this));
                }
            });
        }
    }


    public void dispatchAdClick(AdRequestBean ad, IAdnBridge adnBridge) {
        // Needs mute of at least 20. After a load error (10) clicks are dropped; after a load (20)
        // or any later show state (50 to 80) they pass.
        if (this.listener != null && mute >= 20) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 70;
                    ReportTracker.trackReport(ReportBuilder.newAdDisplayReport(ad, ((ADN) adnBridge).adnConfig));
                    listener.onAdClick(getInterstitialAd(InterstitialCallback.this));
                }
            });
        }
    }

    public void dispatchAdShow(AdRequestBean ad, IAdnBridge adnBridge) {
        if (listener != null && mute >= 20) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onAdShow:");
                    ad.trackInfo.showTime = SystemClock.elapsedRealtime();
                    ReportTracker.trackReport(ReportBuilder.newAdnReport(ad, (ADN) adnBridge));
                    mute = 50;
                    listener.onAdShow(getInterstitialAd(InterstitialCallback.this));
                }
            });
        }
    }

    public void dispatchShowError(AdRequestBean ad, IAdnBridge adnBridge,AdError2 error) {
        // Skips only when the last state that ran was a show error (60). For example, an adapter
        // error arriving after a timeout error has already run is dropped.
        if (this.listener != null && mute != 60) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 60;
                    ReportTracker.trackReport(ReportBuilder.newAdErrorReport(ad, ((ADN) adnBridge).adnConfig, error));
                    listener.onShowError(new UMTErrorInfo(error, ad));
                }
            });
        }
    }

    public static UMTInterstitialAd getInterstitialAd(InterstitialCallback callback) {
        return callback.interstitialAd;
    }
}
