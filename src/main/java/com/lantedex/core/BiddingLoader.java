/*
 * Runs a bidding round over every source of the waterfall's default level at once. start stores
 * the config, control and listener, then startRequests starts the countdown and launches one
 * BaseController per source. All of them share one callback, which counts responses until it
 * reaches waterfall.sourceCount. Only then is the listener told of a successful bridge or the
 * no-ad failure, unless onTimeout reports first.
 */
package com.lantedex.core;

import android.content.Context;
import android.os.SystemClock;

import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.common.request.WaterfallState;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.api.ControlImpl;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;

import java.util.concurrent.atomic.AtomicInteger;

public class BiddingLoader {

    private String tag = BiddingLoader.class.getSimpleName();

    private AdRequestBean config;
    private AdLoadCallback listener;
    private ControlImpl control;
    /**
     * Holds the latest successful bridge. Each success overwrites it, so it need not be the
     * highest-priced one.
     */
    public IAdnBridge successBridge;

    /**
     * Counts successes and failures together. The listener is notified once this equals
     * waterfall.sourceCount.
     */
    public final AtomicInteger responseCount = new AtomicInteger();

    /**
     * Shared by every BaseController started in startRequests, so responseCount spans all sources.
     */
    public AdLoadCallback callback = new AdLoadCallback() {

        @Override
        public void onAdCacheSuccess(IAdnBridge bridge) {
            responseCount.getAndAdd(1);
            successBridge = bridge;
            // maxPrice keeps the highest price seen across successes, separately from
            // successBridge.
            config.waterfall.maxPrice = Math.max(config.waterfall.maxPrice, ((ADN) bridge).adBean.getPrice());
            // Example with sourceCount 3: fail, fail, then success makes the count 3, and the
            // listener gets this bridge.
            if (responseCount.get() == config.waterfall.sourceCount) {
                callback.cancle();
                listener.onCallbackAdLoaded(bridge);
            }
        }

        @Override
        public void onNoAdError(IAdnBridge bridge, AdError2 error) {
            responseCount.getAndAdd(1);
            if (responseCount.get() == config.waterfall.sourceCount) {
                callback.cancle();
                // Any earlier success wins over the final failure.
                if (successBridge != null) {
                    listener.onCallbackAdLoaded(successBridge);
                } else {
                    // When every source failed, the no-ad call is deferred through
                    // BaseUtils.postDelayed with delay 5. It passes the last failure's bridge and
                    // error.
                    BaseUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCallbackNoAdError(bridge, error);
                        }
                    }, 5L);
                }
            }
        }

        @Override
        public void onTimeout() {
            LogUtils2.logErrorTagged(tag, "bidding time out!");
            // Reports any success seen so far, else ADN_FLOOR_TIMEOUT with a null bridge;
            // responseCount is not consulted.
            IAdnBridge temp = successBridge;
            AdLoadCallback callback = listener;
            if (temp != null) {
                callback.onCallbackAdLoaded(successBridge);
            } else {
                callback.onCallbackNoAdError(null, new AdError2(ErrorConstant.ADN_FLOOR_TIMEOUT));
            }
        }
    };

    private void startRequests(Context context) {

        if (config.destroyed) return;

        WaterfallState.AdLevel levelInfo = config.waterfall.defaultLevel;

        // The countdown starts before any request is issued, so it covers every source.
        callback.startCountDown((int) config.adBean.unit.expiresAt);
        // Read once, so all sources share the same start time.
        long tmpTime = SystemClock.elapsedRealtime();
        for (AdnRequestItem source : levelInfo.sources) {
            source.report.startTime = tmpTime;
            // A fresh controller per source keeps the loadFinished flags separate while config and
            // callback stay shared.
            BaseController controller = new BaseController(config, control);
            controller.loadAd(context, source, callback);
        }
    }


    /**
     * Must run before any callback fires, since config and listener are only assigned here.
     */
    public void start(Context context, AdRequestBean adRequestBean, AdLoadCallback callback, ControlImpl control) {
        this.config = adRequestBean;
        this.control = control;
        this.listener = callback;
        startRequests(context);
    }
}
