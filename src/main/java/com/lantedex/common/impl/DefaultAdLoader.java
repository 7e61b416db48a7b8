/*
 * Entry point that starts feed, interstitial, reward and splash ad loads. Each public method makes
 * a request id, checks readiness through checkContextReady, builds an AdRequestBean with
 * createAdBean, and then, on a shared named thread pool, asks AdManagerFactory.loadManager for a
 * loader and casts it to the interface for that ad kind. The integer given to createAdBean and to
 * loadManager is the same in both calls and has to match the cast, since the factory's result is
 * cast without a check. Errors raised before the task is queued reach the listener as
 * UNKNOWN_ERROR; errors inside the queued task are not caught here.
 */
package com.lantedex.common.impl;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.UMTAdLoader;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.api.bean.UMTInterstitialAdListener;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdBeanFactory;
import com.lantedex.common.AdManagerFactory;
import com.lantedex.common.interfaces.AdLoaderBase;
import com.lantedex.common.interfaces.FeedAdLoader;
import com.lantedex.common.interfaces.InterstitialAdLoader;
import com.lantedex.common.interfaces.RewardAdLoader;
import com.lantedex.common.interfaces.SplashAdLoader;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.schedule.ThreadPoolManager;

import java.util.UUID;

/**
 * 加载广告的入口类
 */
public class DefaultAdLoader extends AdBeanFactory implements UMTAdLoader {

    /**
     * Feed loads use type code 2 for both the bean and the factory lookup, and the returned loader
     * is cast to FeedAdLoader.
     */
    @Override
    public void loadFeedAd(final Context context, final UMTAdConfig config, final UMTFeedAdListener listener) {
        // A random UUID with its four hyphens removed gives a 32-character id that ties the bean
        // and any error report to this call.
        String requestId = UUID.randomUUID().toString().replace("-", "");
        try {
            // On false the method returns without building a bean or queuing work; the listener
            // and request id are passed into the check.
            if(!checkContextReady(listener,  requestId)){
                return;
            }
            //创建adbean
            AdRequestBean adRequest = createAdBean(2, config, requestId);
            // The load runs later on a pool thread, so this method returns at once; the anonymous
            // Runnable captures context, config, adRequest and listener, which is why they are
            // final or never reassigned.
            ThreadPoolManager.getPool("ubix.mdt.single.init.requestAd").execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logError("start load feed ad!");
                    AdLoaderBase adLoaderBase = AdManagerFactory.loadManager(2, context, adRequest, listener);
                    // A null loader from the factory ends the task quietly, and this class calls
                    // no listener method in that case.
                    if (adLoaderBase != null) {
                        ((FeedAdLoader) adLoaderBase).loadFeedAd(context, config, adRequest, listener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures raised before or while queuing land here, such as one from
            // createAdBean. The message is UNKNOWN_ERROR's text followed by the exception message,
            // which appends the word null when the exception has no message.
            if (listener != null) {
                listener.onError(new UMTErrorInfo(ErrorConstant.UNKNOWN_ERROR.getCodeString(),
                        ErrorConstant.UNKNOWN_ERROR.getMsg() + e.getMessage(), requestId));
            }
        }
    }

    /**
     * Same flow as loadFeedAd, with type code 5 and an InterstitialAdLoader cast.
     */
    @Override
    public void loadInterstitialAd(final Context context, final UMTAdConfig config, final UMTInterstitialAdListener listener) {
        String requestId = UUID.randomUUID().toString().replace("-", "");
        try {
            if(!checkContextReady(listener,  requestId)){
                return;
            }
            //创建adbean
            AdRequestBean adRequest = createAdBean(5, config, requestId);
            ThreadPoolManager.getPool("ubix.mdt.single.init.requestAd").execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logError("start load interstitial ad!");
                    AdLoaderBase adLoaderBase = AdManagerFactory.loadManager(5, context, adRequest, listener);
                    if (adLoaderBase != null) {
                        ((InterstitialAdLoader) adLoaderBase).loadInterstitialAd(context, config, adRequest, listener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new UMTErrorInfo(ErrorConstant.UNKNOWN_ERROR.getCodeString(),
                        ErrorConstant.UNKNOWN_ERROR.getMsg() + e.getMessage(), requestId));
            }
        }
    }

    /**
     * Same flow as loadFeedAd, with type code 3 and a RewardAdLoader cast.
     */
    @Override
    public void loadRewardAd(final Context context, final UMTAdConfig config, final UMTRewardAdListener listener) {
        String requestId = UUID.randomUUID().toString().replace("-", "");
        try {
            if(!checkContextReady(listener, requestId)){
                return;
            }
            //创建adbean
            AdRequestBean adRequest = createAdBean(3, config, requestId);
            ThreadPoolManager.getPool("ubix.mdt.single.init.requestAd").execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logError("start load rewardAd ad!");
                    AdLoaderBase adLoaderBase = AdManagerFactory.loadManager(3, context, adRequest, listener);
                    if (adLoaderBase != null) {
                        ((RewardAdLoader) adLoaderBase).loadRewardAd(context, config, adRequest, listener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new UMTErrorInfo(ErrorConstant.UNKNOWN_ERROR.getCodeString(),
                        ErrorConstant.UNKNOWN_ERROR.getMsg() + e.getMessage(), requestId));
            }
        }
    }

    /**
     * Same flow as loadFeedAd, with type code 1 and a SplashAdLoader cast.
     */
    @Override
    public void loadSplashAd(final Context context, final UMTAdConfig config, final UMTSplashAdListener listener) {
        String requestId = UUID.randomUUID().toString().replace("-", "");
        try {
            if(!checkContextReady(listener, requestId)){
                return;
            }
            //创建adbean
            AdRequestBean adRequest = createAdBean(1, config, requestId);
            ThreadPoolManager.getPool("ubix.mdt.single.init.requestAd").execute(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.logError("start load splash ad!");
                    AdLoaderBase adLoaderBase = AdManagerFactory.loadManager(1, context, adRequest, listener);
                    if (adLoaderBase != null) {
                        ((SplashAdLoader) adLoaderBase).loadSplashAd(context, config, adRequest, listener);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new UMTErrorInfo(ErrorConstant.UNKNOWN_ERROR.getCodeString(),
                        ErrorConstant.UNKNOWN_ERROR.getMsg() + e.getMessage(), requestId));
            }
        }
    }

}
