/*
 * Base for each ad-type manager. loadAd starts the timeout, calls the subclass's init and fetches
 * the slot config. On success it builds the ad sources and hands the request to a controller that
 * queries the ad networks, with the given AdLoadCallback. The same callback gets every failure
 * along the way, so its single-outcome guard decides what the app sees. The adapter that won,
 * stored in successAdapter, then drives readiness, exported data and cleanup.
 */
package com.lantedex.common;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lantedex.api.IController;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.bean.BaseAdData;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdConfigLoader;
import com.lantedex.common.request.AdSourceBuilder;
import com.lantedex.common.request.InitConfigRequester;
import com.lantedex.common.request.RequestCallback2;
import com.lantedex.common.request.RequestInitProcessor;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.api.ControlImpl;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.params.ParamsUtils;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

import java.lang.ref.WeakReference;

public abstract class BaseAdLoader {
    /**
     * 广告请求数据对象
     */
    public AdRequestBean ad;
    /**
     * Created fresh in adnLoad on each load. It stays null until a config request succeeds.
     */
    public IController controller;
    /**
     * 执行了 show方法
     */
    public boolean executeShowMethod;
    /**
     * 请求成功的广告适配器
     */
    public BaseAdapter successAdapter;

    /**
     * 关闭时动作
     */
    public void destroy() {
        // Nothing is released until a subclass sets successAdapter.
        if (successAdapter != null) {
            successAdapter.innerDestroy();
        }
    }

    /**
     * 获取 SUCC 广告对象
     */
    public IAdnBridge getSuccInfo() {
        if (controller != null) {
            // Asks the controller for a bid, passing true. Returns null before any network request
            // has started.
            return controller.bid(true);
        }
        return null;
    }

    /**
     * 用于判断自己类型的 广告可不可以展示。
     */
    public AdnReadyStatus isValid() {
        if (successAdapter != null) {
            return successAdapter.isReady();
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    /**
     * 获取请求id
     */
    public String getAdRequestId() {
        // Requires ad to have been set; no null check is made.
        return ad.requestId;
    }

    /**
     * 获取成功适配器的广告数据
     */
    public BaseAdData getExportAdBean() {
        if (successAdapter != null) {
            return successAdapter.getAdBean();
        }
        // Returns an empty data object rather than null when no adapter succeeded.
        return new BaseAdData();
    }

    /**
     * Weak, so a pending config request does not keep an Activity alive.
     */
    private WeakReference<Context> contextWeakReference;

    public void loadAd(Context context, UMTAdConfig adConfig, AdLoadCallback loadCallback) {
        // The timer starts first, so the config fetch and the network requests both count against
        // ad.timeout.
        loadCallback.startCountDown(ad.timeout);//超时计时开始
        // Runs before the config request, so subclass setup is done before any callback can
        // arrive.
        init(adConfig);
        ParamsUtils.refresh();
        if (context != null) {
            contextWeakReference = new WeakReference<>(context);
        }
        //请求广告配置
        AdConfigLoader.loadAdConfig(ad.adBean, ad, new RequestCallback2() {
            @Override
            public void onSuccess(AdRequestBean adRequestBean) {
                //请求成功后，回调
                if (contextWeakReference == null || contextWeakReference.get() == null) {
                    return;
                }
                // A non-null error means no usable ad sources. It is reported as a response and
                // ends the load as no ad.
                AdError2 adError = AdSourceBuilder.buildAdSources(adRequestBean);
                if (adError != null) {
                    ReportTracker.trackReport(ReportBuilder.newResponseReport(adRequestBean, adError));
                    loadCallback.onCallbackNoAdError(null, adError);
                    return;
                }
                // Marks when the config became ready, read later from trackInfo.
                adRequestBean.trackInfo.configReadyTime = SystemClock.elapsedRealtime();
                ReportTracker.trackReport(ReportBuilder.newSlotReport(adRequestBean));
                //正式请求广告
                adnLoad(contextWeakReference.get(), loadCallback);
            }

            @Override
            public void onFailure(AdError2 adError) {
                ReportTracker.trackReport(ReportBuilder.newResponseReport(ad, adError));
                // Example: netCode "500" and msg "timeout" become "net code:500 msg:timeout".
                if (!TextUtils.isEmpty(adError.netCode)) {
                    adError.msg = "net code:" + adError.netCode + " msg:" + adError.msg;
                }
                loadCallback.onCallbackNoAdError(null, adError);

            }
        });
        // Runs right after the request is issued and does not wait for its result.
        refreshInit();
    }

    public abstract void init(UMTAdConfig adConfig);

    /**
     * 通过控制器请求各广告平台
     */
    private void adnLoad(Context context, AdLoadCallback callback) {
        try {
            // Any failure here, or a throw from requestAdNetwork, ends the load with UNKNOWN_ERROR
            // instead of leaving only the timer.
            controller = ControlImpl.class.newInstance();
            controller.requestAdNetwork(context, ad, callback);
        } catch (Throwable e) {
            callback.onCallbackNoAdError(null, new AdError2(ErrorConstant.UNKNOWN_ERROR, e.getMessage()));
            LogUtils2.logException(e);
        }

    }

    /**
     * 距上次初始化超过刷新间隔（默认600秒）时，重新请求初始化配置。
     */
    private void refreshInit() {
        int ttl;
        AdConfig3.Placement pt = AdConfigHolder.placement;
        if (pt != null) {
            // The placement's maxAds value is used as the refresh interval, in seconds.
            ttl = pt.maxAds;
        } else {
            ttl = 600;
        }
        // The long multiply avoids int overflow. Example: ttl 600 means a refresh once more than
        // 600000 ms have passed since initStartTime.
        if (SystemClock.elapsedRealtime() - RequestInitProcessor.initStartTime > ttl * 1000L) {
            InitConfigRequester.requestInitConfig();
        }
    }
}
