/*
 * Turns the result of a feed ad request into at most one developer callback, either onError or
 * onAdLoaded, each posted to the main thread and preceded by a report. The inherited mute field
 * acts as a once-only gate. Zero means nothing has been delivered yet, and the first delivery sets
 * it to a non-zero value, so every later dispatch is skipped.
 */
package com.lantedex.feed.common;

import android.os.SystemClock;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedAd;
import com.lantedex.api.bean.UMTFeedAdListener;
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

import java.util.ArrayList;
import java.util.List;

public class FeedAdListenerAdapter extends MuteConfig implements StatusCodes {

    /**
     * The developer's listener. If it is null, both dispatch methods do nothing.
     */
    public UMTFeedAdListener listener;

    public FeedAdListenerAdapter(UMTFeedAdListener innerListener) {
        this.listener = innerListener;
    }

    /**
     * 广告加载失败时调用
     */
    public void dispatchError(final AdRequestBean adRequest, final AdError2 error) {
        // mute is checked here and again on the main thread. An error and a load can both be
        // queued while mute is still zero, and the second check lets only the first task to run
        // deliver its callback.
        if (this.listener != null && this.mute == 0) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    if (mute != 0) {
                        return;
                    }
                    mute = 10;
                    //发送统计
                    ReportTracker.trackReport(ReportBuilder.newErrorReport(adRequest, error));
                    LogUtils2.logWarnTagged("回调开发者", "onError:" + error.toString());
                    listener.onError(new UMTErrorInfo(error, adRequest));
                }
            });
        }
    }

    /**
     * 广告加载成功时调用
     */
    public void dispatchLoaded(final AdRequestBean adRequest, final IAdnBridge iAdnBridge) {
        if (this.listener != null && this.mute == 0) {
            BaseUtils.runInMainThread(new Runnable() {
                public void run() {
                    if (mute != 0) {
                        return;
                    }
                    mute = 20;

                    // The end time is stamped before the play report is built.
                    adRequest.trackInfo.endTime = SystemClock.elapsedRealtime();

                    // iAdnBridge must be both an ADN and a UMTFeedAd; otherwise these casts throw
                    // on the main thread.
                    ADN adn = (ADN) iAdnBridge;
                    //发送统计
                    ReportTracker.trackReport(ReportBuilder.newPlayReport(adRequest, adn.adnConfig));
                    // The single loaded ad is handed over in a one-element list.
                    List<UMTFeedAd> feedAds = new ArrayList<UMTFeedAd>();
                    feedAds.add((UMTFeedAd) iAdnBridge);
                    listener.onAdLoaded(feedAds);
                }

            });
        }
    }
}
