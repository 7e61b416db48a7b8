/*
 * Turns loader and adapter events into calls on the app's UMTSplashAdListener, posted to the main
 * thread, with a report sent alongside most of them. The inherited mute field works as a state
 * code: 0 before any load outcome, 10 after an error, 20 after a load, and 50, 70, 60 and 80 after
 * show, click, show error and dismiss. Only the first of notifyError and notifyLoaded is
 * delivered. Show and click need a prior load, while dismiss and show error are skipped only when
 * their own state was the last one set. The single wrapper built in the constructor is passed to
 * every listener call.
 */
package com.lantedex.splash.common;

import android.os.SystemClock;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.base.ADN;
import com.lantedex.base.MuteConfig;
import com.lantedex.base.StatusCodes;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.splash.api.SplashManager;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

public class SplashCallback extends MuteConfig implements StatusCodes {

    public UMTSplashAdListener listener;

    private final UMTSplashAd splashAd;

    public SplashCallback(UMTSplashAdListener listener, SplashManager splashManager) {
        this.listener = listener;
        splashAd = new SplashAdWrapper(splashManager);
    }

    /**
     * notifyError and notifyLoaded are both synchronized, so only one of them can find mute at 0
     * and claim it.
     */
    public synchronized void notifyError(AdRequestBean ad, AdError2 error) {
        // Without a listener the event is dropped and mute keeps its value.
        if (listener == null) {
            return;
        }
        if (mute == 0) {
            // mute is changed before posting, so the check above sees the new value at once.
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

    public synchronized void notifyLoaded(AdRequestBean ad, IAdnBridge adnBridge) {
        if (listener == null) {
            return;
        }
        if (mute == 0) {
            mute = 20;
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // loadedTime is stamped on the main thread, just before the app is told about
                    // the load.
                    ad.trackInfo.loadedTime = SystemClock.elapsedRealtime();
                    ReportTracker.trackReport(ReportBuilder.newPlayReport(ad, ((ADN) adnBridge).adnConfig));
                    listener.onAdLoaded(getSplashAd(SplashCallback.this));
                }
            });
        }
    }

    /**
     * onAdShow 广告展现事件
     */
    public void notifyShow(AdRequestBean ad, IAdnBridge adnBridge) {
        if (listener == null) {
            return;
        }
        // Show is passed on only after a load (mute 20 or above). It is dropped after an error
        // (10) or before any outcome (0).
        if (mute >= 20) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // 对外回调日志，onAdShow 标明广告显示
                    LogUtils2.logWarnTagged("回调开发者", "onAdShow:");
                    ad.trackInfo.showTime = SystemClock.elapsedRealtime();

                    //汇报 shown
                    ReportTracker.trackReport(ReportBuilder.newAdnReport(ad, (ADN) adnBridge));

                    mute = 50;
                    listener.onAdShow(getSplashAd(SplashCallback.this));
                }
            });
        }
    }

    /**
     * onAdClick 广告点击事件
     */
    public void notifyClick(AdRequestBean ad, IAdnBridge adnBridge) {
        if (listener == null) {
            return;
        }
        // Click uses the same gate as show, so a click that comes before a load or after an error
        // is dropped.
        if (mute >= 20) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 70;

                    ReportTracker.trackReport(ReportBuilder.newAdDisplayReport(ad, ((ADN) adnBridge).adnConfig));

                    listener.onAdClick(getSplashAd(SplashCallback.this));
                }
            });
        }
    }

    /**
     * dismiss 广告关闭事件
     */
    public void notifyDismiss(AdRequestBean adRequestBean, IAdnBridge adnBridge) {
        if (listener == null) {
            return;
        }
        // Unlike show and click, dismiss does not need a prior load. It is skipped only when the
        // state is already 80.
        if (mute != 80) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 80;
                    listener.onAdDismiss(getSplashAd(SplashCallback.this));
                }
            });

        }
    }

    public void notifyShowError(AdRequestBean adRequestBean, IAdnBridge adnBridge, AdError2 showError) {
        if (listener == null) {
            return;
        }
        // A second show error is skipped while the state is 60. For example, a SHOW_TIMEOUT that
        // fires after an adapter's show error has already been delivered is dropped.
        if (mute != 60) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 60;
                    ReportTracker.trackReport(ReportBuilder.newAdErrorReport(adRequestBean, ((ADN) adnBridge).adnConfig, showError));

                    listener.onShowError(new UMTErrorInfo(showError, adRequestBean));
                }
            });
        }
    }

    /**
     * Static accessor used by the posted tasks to hand the same wrapper to each listener call.
     */
    public static UMTSplashAd getSplashAd(SplashCallback callback) {
        return callback.splashAd;
    }
}
