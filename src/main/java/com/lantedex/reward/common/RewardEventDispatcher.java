/*
 * Turns adapter and load events for one request into developer callbacks, posting each to the main
 * thread with the shared RewardAdWrapper and sending a tracking report along the way. A single int
 * state inherited from MuteConfig gates delivery. Loaded and error pass only from the initial 0,
 * so whichever comes first wins and the other is dropped. Show and click need a state of at least
 * 20; dismiss, complete, skip and reward each drop a repeat of their own code; play start and play
 * error are not gated. Every callback is dropped when the developer listener is null.
 */
package com.lantedex.reward.common;

import android.os.SystemClock;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.base.ADN;
import com.lantedex.base.MuteConfig;
import com.lantedex.base.StatusCodes;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.reward.api.RewardManager;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

// Forwards ad events to the developer's listener on the main thread; mute holds the last reached state code
public  class RewardEventDispatcher extends MuteConfig implements StatusCodes {


    /**
     * Codes written here: 10 error, 20 loaded, 50 shown, 70 clicked, 80 dismissed, 90 to 94
     * playback. Gates are read on the calling thread; mute changes inside the posted runnable,
     * except for loaded and error, which set it at once.
     */
    public UMTRewardAdListener listener;
    /**
     * One wrapper per dispatcher, so every callback hands the developer the same object.
     */
    private final RewardAdWrapper adWrapper;

    public RewardEventDispatcher(UMTRewardAdListener listener, RewardManager rewardManager) {
        this.listener = listener;
        adWrapper=new RewardAdWrapper(rewardManager);
    }

    public void onAdDismiss(final AdRequestBean ad, final IAdnBridge adnBridge) {
        // Blocks a dismiss only when the stored code is already 80; a dismiss after a click (70)
        // or play completion (91) still goes through.
        if (listener != null && mute != 80) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 80;
                    listener.onAdDismiss(adWrapper);
                }
            });
        }
    }

    /**
     * Synchronized with onError so the check for 0 and the write happen together. mute is set here
     * rather than in the runnable, so a racing onError sees 20 and is dropped.
     */
    public synchronized void onAdLoaded(final AdRequestBean ad,final IAdnBridge adnBridge) {
        if (listener != null && mute == 0) {
            mute = 20;
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ad.trackInfo.loadedTime = android.os.SystemClock.elapsedRealtime();
                    ReportTracker.trackReport(ReportBuilder.newPlayReport(ad, ((ADN)adnBridge).adnConfig));
                    listener.onAdLoaded(adWrapper);
                }
            });
        }
    }

    public void onAdShow(final AdRequestBean ad,final IAdnBridge adnBridge) {
        // Passes for any code from 20 up, including 50 after an earlier show, so repeated shows
        // are forwarded. Before any load (0) or after an error (10) they are dropped.
        if (listener != null && mute >= 20) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {

                    LogUtils2.logWarnTagged("回调开发者", "onAdShow:");
                    ad.trackInfo.showTime = SystemClock.elapsedRealtime();
                    ReportTracker.trackReport(ReportBuilder.newAdnReport(ad, (ADN) adnBridge));
                    mute = 50;
                    listener.onAdShow(adWrapper);
                }
            });
        }
    }

    public void onVideoPlayComplete(final AdRequestBean ad,final IAdnBridge adnBridge) {
        // Example: start sets 90, complete then passes and sets 91; a second complete is dropped,
        // while a reward (92) is still forwarded.
        if (listener != null && mute != 91) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 91;
                    ReportTracker.trackReport(ReportBuilder.newElapsedReport(ad,((ADN) adnBridge).adnConfig,"4910","600208"));
                    listener.onVideoPlayComplete();
                }
            });
        }
    }

    public void onVideoSkip(final AdRequestBean ad,final IAdnBridge adnBridge) {
        if (listener != null && mute != 93) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 93;
                    listener.onVideoSkip();
                }
            });
        }
    }

    public void onVideoPlayStart(final AdRequestBean ad,final IAdnBridge adnBridge) {
        // No gate: every play start is forwarded and resets the code to 90, which lets a later
        // complete, skip or reward pass again.
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 90;
                    ReportTracker.trackReport(ReportBuilder.newElapsedReport(ad,((ADN) adnBridge).adnConfig,"4900","600220"));
                    listener.onVideoPlayStart();
                }
            });
        }
    }

    public void onRewardVerify(final AdRequestBean ad,final IAdnBridge adnBridge) {
        if (listener != null && mute != 92) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 92;
                    ReportTracker.trackReport(ReportBuilder.newElapsedReport(ad,((ADN) adnBridge).adnConfig,"4920","600209"));
                    listener.onRewardVerify();
                }
            });
        }
    }

    public synchronized void onError(final AdRequestBean ad,final AdError2 adError) {
        // Shares the first-wins rule with onAdLoaded, so an error arriving after an earlier load
        // or error is discarded.
        if (listener != null && mute == 0) {
            mute = 10;
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    ReportTracker.trackReport(ReportBuilder.newErrorReport(ad, adError));
                    LogUtils2.logWarnTagged("回调开发者",  "onError:" + adError.toString());
                    listener.onError(new UMTErrorInfo(adError, ad));
                }
            });
        }
    }
    public void onAdClick(final AdRequestBean ad,final IAdnBridge adnBridge) {
        // Same gate as onAdShow; storing 70 means a following dismiss is still delivered.
        if (listener != null && mute >=20) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 70;
                    ReportTracker.trackReport(ReportBuilder.newAdDisplayReport(ad,((ADN) adnBridge).adnConfig));
                    listener.onAdClick(adWrapper);
                }
            });
        }
    }

    public void onVideoPlayError(final AdRequestBean ad,final IAdnBridge adnBridge,final AdError2 adError) {
        // Not gated, so every playback error reaches the developer, each with its own report.
        if (listener != null) {
            BaseUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mute = 94;
                    ReportTracker.trackReport(ReportBuilder.newCloseReport(ad,((ADN) adnBridge).adnConfig,adError));
                    listener.onVideoPlayError(new UMTErrorInfo(adError,ad));
                }
            });
        }
    }
}
