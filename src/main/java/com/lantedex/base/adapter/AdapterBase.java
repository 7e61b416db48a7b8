/*
 * Runs one ad request on one network. innerLoad stores the request, item and callback and makes
 * sure the network's init manager from AdapterHolder has initialised. startLoad then reports the
 * load and calls the subclass's load on the main thread. An init failure or an exception from load
 * reaches the callback as onCallbackNoAdError with this adapter.
 */
package com.lantedex.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdRequestCallback;
import com.lantedex.common.interfaces.AdnInitListener;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

import java.lang.ref.WeakReference;

/**
 * 一个广告平台的一次请求：innerLoad 记下请求与回调，平台 SDK 初始化后在主线程调用平台适配器的 load。
 */
public abstract class AdapterBase extends ADN implements IAdnBridge {
    /** 本次请求的结果回调（BaseController 给出） */
    public AdRequestCallback absInnerListener;
    /** 请求时的 Activity，平台需要 Activity 时使用 */
    public WeakReference<Activity> mWrActivity;

    /**
     * Called on the main thread by startLoad; anything it throws is caught there and becomes a
     * no-ad result.
     */
    public abstract void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnServerConfig);

    /**
     * The network's SDK is initialized first (once, through its init manager); the load follows
     * on success, and an init failure ends this request as no-ad.
     */
    public void innerLoad(final Context context, AdRequestBean ad, AdnRequestItem adnConfig, AdRequestCallback callback) {
        // Stored before any init, because startLoad reads them later, possibly from the init
        // listener on another call path.
        this.ad = ad;
        this.adnConfig = adnConfig;
        this.absInnerListener = callback;
        if (context instanceof Activity) {
            mWrActivity = new WeakReference<>((Activity) context);
        }
        // With no manager registered under this key, or one already initialised, the load starts
        // at once without waiting for an init.
        UMTCustomInitManager manager = AdapterHolder.adapters.get(adnConfig.adSource.sizeBytes);
        if (manager == null || manager.isInited) {
            startLoad(context);
            return;
        }
        manager.innerInitAdn(context, ad, adnConfig, new AdnInitListener() {
            @Override
            public void onSucc() {
                startLoad(context);
            }

            @Override
            public void onFail(AdError2 error) {
                absInnerListener.onCallbackNoAdError(AdapterBase.this, error);
            }
        });
    }

    private void startLoad(final Context context) {
        ReportTracker.trackReport(ReportBuilder.newLoadReport(ad, adnConfig));
        // Converted once before posting and captured as final, so the main-thread task uses
        // exactly this config.
        final UMTAdnServerConfig serverConfig = AdnRequestItem.toServerConfig(adnConfig);
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Throwable is caught, not only Exception, so an error raised inside a network
                // SDK's load still ends the request through the callback instead of escaping the
                // posted task.
                try {
                    load(context, ad.adConfig, serverConfig);
                } catch (Throwable e) {
                    showException(e);
                    absInnerListener.onCallbackNoAdError(AdapterBase.this,
                            new AdError2(ErrorConstant.UNKNOWN_ERROR, e.getMessage()));
                }
            }
        });
    }
}
