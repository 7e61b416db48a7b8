/*
 * Base class that a custom ad-network adapter extends to start its SDK and hand back the result.
 * innerInitAdn queues each waiting request with its listener and start time, then calls the
 * subclass's initAdn, either posted to the main thread or inline. The subclass must later call
 * callInitSuccess or callInitFail; each notifies every queued listener, sends reports and empties
 * the queue. All three are synchronized on the instance and share the queue, so requests that
 * arrive while a start is pending get the same outcome.
 */
package com.lantedex.api;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.common.interfaces.AdnInitListener;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.params.ParamsInitializer;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class UMTCustomInitManager {

    public String adnName; //adn 名称

    /**
     * Set true only by callInitSuccess; nothing here resets it, and a failure leaves it unchanged.
     */
    public boolean isInited;

    /**
     * Requests waiting for the SDK start; being copy-on-write, the notify loops iterate a stable
     * snapshot.
     */
    private final CopyOnWriteArrayList<InnerAdnInitBean> adnInitBeans = new CopyOnWriteArrayList<>();

    /**
     * When true, initAdn goes through BaseUtils.runInMainThread; when false it runs on the calling
     * thread.
     */
    public boolean isMainThreadInit = true;

    /**
     * ADN sdk初始化
     *
     * @param initConfig adn初始化配置
     */
    public abstract void initAdn(Context context, UMTCustomInitConfig initConfig);

    /**
     * 获取ADN SDK版本号
     */
    public abstract String getAdnSDKVersion();

    /**
     * 获取UMT版本的Adapter号
     */
    public String getAdapterVersion() {
        return "";
    }

    /**
     * 可用于自定义adn初始化回调
     */
    public synchronized void innerInitAdn(Context context, AdRequestBean ad, AdnRequestItem adnConfig, AdnInitListener adnInitListener) {
        // The bean is created before the try so the catch can remove this exact entry. Its start
        // time is elapsedRealtime milliseconds, which wall-clock changes do not affect.
        InnerAdnInitBean initBean = new InnerAdnInitBean(adnInitListener, ad, adnConfig, SystemClock.elapsedRealtime());
        try {
            // Queued before initAdn runs, so a subclass that reports its result right away still
            // finds this listener waiting.
            adnInitBeans.add(initBean);
            final UMTCustomInitConfig initConfig = new UMTCustomInitConfig(adnConfig, InitConfigStore.initConfig);
            ReportTracker.trackReport(ReportBuilder.newPreloadReport(ad, adnConfig));
            if (isMainThreadInit) {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initAdn(context, initConfig);
                    }
                });
            } else {
                initAdn(context, initConfig);
            }
        } catch (Exception e) {
            // A setup failure is reported, and the listener is told of the failure if it is still queued.
            ReportTracker.trackReport(ReportBuilder.newAdapterReport(ad, adnConfig, new AdError2("3400", "500041", "500041", e.getMessage())));
            if (adnInitBeans.remove(initBean) && adnInitListener != null) {
                adnInitListener.onFail(new AdError2("500041", e.getMessage()));
            }
        }

    }


    /**
     * 供SDK子类回调初始化成功
     */
    public final synchronized void callInitSuccess() {
        try {
            isInited = true;
            // Each listener hears success, then a timed report is sent; for example, a request
            // queued at 1000 ms and answered at 1350 ms reports 350.
            for (InnerAdnInitBean bean : adnInitBeans) {
                AdnInitListener listener = bean.adnInitListener;
                listener.onSucc();
                ReportTracker.trackReport(ReportBuilder.newTimedReport(bean.ad, bean.adnConfig, SystemClock.elapsedRealtime() - bean.startTime));
            }
            // Clearing after the loop answers each queued request once. A later innerInitAdn call
            // queues afresh and calls initAdn again, since isInited is not checked there.
            adnInitBeans.clear();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * 供SDK子类回调初始化失败
     */
    public final synchronized void callInitFail(String code, String msg) {
        try {
            // Every queued listener receives an error built from the subclass's code and message,
            // and that same code goes into the failure report.
            for (InnerAdnInitBean bean : adnInitBeans) {
                AdnInitListener listener = bean.adnInitListener;
                listener.onFail(new AdError2(code, msg));
                ReportTracker.trackReport(ReportBuilder.newAdapterReport(bean.ad, bean.adnConfig, new AdError2("3400", "500040", code, msg)));
            }
            adnInitBeans.clear();
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * 供用户拿Log调试
     */
    @Keep
    public void showLog(String tag, String msg) {
        LogUtils2.logErrorTagged(tag, msg);
    }

    /**
     * 供用户拿Log调试
     */
    @Keep
    public void showLoge(String tag, String msg) {
        LogUtils2.logWarnTagged(tag, msg);
    }

    /**
     * 供用户拿Log调试
     */
    @Keep
    public void showException(Throwable throwable) {
        LogUtils2.logException(throwable);
    }

    /**
     * Prefers the id from PrivacyConfig and falls back to the one from ParamsInitializer. It
     * returns an empty string rather than null when both are null or empty.
     */
    public String getUMTOaid() {
        if (!TextUtils.isEmpty(PrivacyConfig.oaid)) {
            return PrivacyConfig.oaid;
        }
        if (!TextUtils.isEmpty(ParamsInitializer.oaid)) {
            return ParamsInitializer.oaid;
        }
        return "";
    }

    /**
     * Same lookup order as getUMTOaid, for the Android id.
     */
    public String getUMTAndroidId() {
        if (!TextUtils.isEmpty(PrivacyConfig.androidId)) {
            return PrivacyConfig.androidId;
        }
        if (!TextUtils.isEmpty(ParamsInitializer.androidId)) {
            return ParamsInitializer.androidId;
        }
        return "";
    }

    /**
     * 广告类型对应的adapter类，默认为空
     */
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // Returning null registers no adapter classes; an override maps integer keys to
        // ProxyAdapter subclasses.
        return null;
    }

    /**
     * One waiting request: its listener, the request and network config used in reports, and the
     * time it was queued.
     */
    public static class InnerAdnInitBean {
        public AdnInitListener adnInitListener;
        public AdRequestBean ad;
        public AdnRequestItem adnConfig;
        public long startTime;

        public InnerAdnInitBean(AdnInitListener adnInitListener, AdRequestBean ad, AdnRequestItem adnConfig, long startTime) {
            this.adnInitListener = adnInitListener;
            this.ad = ad;
            this.adnConfig = adnConfig;
            this.startTime = startTime;
        }
    }
}
