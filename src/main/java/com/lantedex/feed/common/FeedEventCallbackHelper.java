/*
 * Turns an ad's show, click, dismiss and show-error events into UMTFeedEventListener calls on the
 * main thread, with tracking reports along the way. Show, click and show error each build a report
 * through ReportBuilder and pass it to ReportTracker; dismiss only notifies. Dismiss and show
 * error are dropped when mute holds the value their own runnable writes, 80 and 60; show (50) and
 * click (70) are never filtered. Show, click and show error cast bridge to ADN, so the bridge
 * passed in has to be one.
 */
package com.lantedex.feed.common;

import android.os.SystemClock;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedEventListener;
import com.lantedex.base.ADN;
import com.lantedex.base.StatusCodes;
import com.lantedex.base.MuteConfig;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

/**
 * Relays feed events to the app's listener and records the last event in the inherited mute
 * field. mute is written only inside the posted runnables, so the duplicate checks see only
 * events already delivered on the main thread.
 */
public class FeedEventCallbackHelper extends MuteConfig implements StatusCodes {

    /**
     * A null listener turns every method into a no-op, including the mute checks.
     */
    private UMTFeedEventListener listener;

    public FeedEventCallbackHelper(UMTFeedEventListener listener) {
        this.listener = listener;
    }

    public void callAdDismiss(final AdRequestBean ad, IAdnBridge bridge) {
        if (listener != null) {
            // Skips a dismiss once mute is 80, the value set below. A later show or click sets
            // another value, so a further dismiss goes through.
            final int oldState = mute;
            if (oldState == 80) {
                return;
            }
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onAdDismiss:");
                    mute = 80;
                    listener.onAdDismiss();
                }
            });
        }
    }

    public void callAdShow(final AdRequestBean ad, final IAdnBridge bridge) {

        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onAdShow:");
                    // showTime is stamped just before the show report is built, using
                    // elapsedRealtime, a monotonic clock that counts time since boot, deep sleep
                    // included.
                    ad.trackInfo.showTime = SystemClock.elapsedRealtime();
                    ReportTracker.trackReport(ReportBuilder.newAdnReport(ad, (ADN) bridge));
                    mute = 50;
                    listener.onAdShow();
                }
            });
        }
    }

    public void callAdClick(final AdRequestBean ad, final IAdnBridge bridge) {
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logWarnTagged("回调开发者", "onAdClick:");
                    mute = 70;
                    // The click report takes the bridge's adnConfig, while the show report is
                    // built from the bridge itself.
                    ReportTracker.trackReport(ReportBuilder.newAdDisplayReport(ad, ((ADN) bridge).adnConfig));
                    listener.onAdClick();
                }
            });
        }
    }

    public void callShowError(final AdRequestBean ad, final IAdnBridge bridge, final AdError2 error) {
        if (listener != null) {
            // Example: a show error (mute becomes 60) followed by another show error drops the
            // second; show error, then show (50), then show error delivers both errors.
            final int oldState = mute;
            if (oldState == 60) {
                return;
            }
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 60;
                    ReportTracker.trackReport(ReportBuilder.newAdErrorReport(ad, ((ADN) bridge).adnConfig, error));
                    listener.onShowError(new UMTErrorInfo(error, ad));
                }
            });
        }
    }
}
