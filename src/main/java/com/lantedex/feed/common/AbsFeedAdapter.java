/*
 * Base for feed ad adapters that turns a network's load result into calls on the inherited
 * absInnerListener. callLoadAdSucc runs on the caller's thread: it tracks a material report, takes
 * the first bean, checks its price, and reports either a loaded adapter or a no-ad error.
 * callLoadFail moves to a cached pool thread, tracks a download report and passes a plain error to
 * the listener. Both read ad and adnConfig from ProxyAdapter, so those must be set before either
 * is called.
 */
package com.lantedex.feed.common;

import androidx.annotation.Keep;

import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.AdRequestCallback;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;
import com.lantedex.utils.report.RequestTrace;
import com.lantedex.utils.schedule.ThreadPoolManager;

import java.util.List;

public abstract class AbsFeedAdapter extends ProxyAdapter {

    /**
     * Must be true before callLoadAdSucc is called; when false, that method logs a warning to
     * create beans through createFeedAd() and returns with no report and no listener call.
     */
    public boolean isInternalCreate;

    private static final String TAG = "AbsFeedAdapter";

    @Keep
    public void callLoadAdSucc(List<? extends UMTCustomFeedAdBean> adBeans) {

        if (!isInternalCreate) {
            LogUtils2.logWarn("创建错误！！！！必须通过createFeedAd()方法创建UMTCustomFeedAdBean！！！否则会崩溃！！！");
            return;
        }

        RequestTrace report = adnConfig.report;
        if (ad.trackInfo.bidding) {
            report.errorMessage = "1";
        } else {
            report.errorMessage = "2";
        }
        ReportTracker.trackReport(ReportBuilder.newMaterialReport(ad, adnConfig));

        // A null or empty list ends here, with the material report already tracked and no listener
        // callback.
        if (adBeans != null && !adBeans.isEmpty()) {
            // 目前支持一个
            UMTCustomFeedAdBean adBean = adBeans.get(0);
            // The bidding price is stored as the adapter's exported ecpm before checkPrice runs; a
            // null result counts as a pass, and any other result goes to the listener as the no-ad
            // error.
            adBean.bridge.adapter.setExportAdBeanEcpm(adBean.getBiddingPrice());
            final AdError2 errorInfo = adBean.bridge.adapter.checkPrice();
            if (errorInfo == null) {
                adBean.bridge.checkMaterial();
                AdRequestCallback listener = this.absInnerListener;
                if (listener != null) {
                    listener.onCallbackAdLoaded(adBean.bridge.adapter);
                }
            } else {
                LogUtils2.logWarnTagged(TAG, "errorInfo :" + errorInfo);
                AdRequestCallback listener = this.absInnerListener;
                if (listener != null) {
                    listener.onCallbackNoAdError(adBean.bridge.adapter, errorInfo);
                }
            }
        }
    }

    @Keep
    public void callLoadFail(final String errorCode, final String errorMessage) {

        // The tracked report gets a four-field error, while the listener gets only the network's
        // code and message, with a null adapter, on the pool thread.
        ThreadPoolManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                AdError2 error = new AdError2("3700", "500400", errorCode, errorMessage);

                ReportTracker.trackReport(ReportBuilder.newDownloadReport(ad, adnConfig, error));

                AdRequestCallback listener = AbsFeedAdapter.this.absInnerListener;
                if (listener != null) {
                    listener.onCallbackNoAdError(null, new AdError2(errorCode, errorMessage));
                }
            }
        });
    }
}
