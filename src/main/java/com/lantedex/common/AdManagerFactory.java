/*
 * Validates a load request and creates the manager for its ad type by reflection. Either failure
 * is passed to the listener through AdErrorNotifier, and null is returned. The caller therefore
 * gets either a ready manager or null after the listener has already been told.
 */
package com.lantedex.common;

import android.content.Context;

import com.lantedex.api.bean.IAdListener;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.AdLoaderBase;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.log.LogUtils2;

/**
 * <p>广告管理器产生工厂</p>
 */
public class AdManagerFactory {


    /**
     * 加载管理器
     *
     * @param context 上下文对象
     * @param request 请求的广告
     */
    public static AdLoaderBase loadManager(
            int adType, Context context, final AdRequestBean request, final IAdListener listener) {
        // A non-null result is the first failed check, and it is turned straight into a listener
        // error.
        AdError2 params = AdParamsValidator.validateParams(context, adType, request, listener);
        if (params != null) {
            AdErrorNotifier.notifyError(request, listener, params);
            return null;
        }

        AdLoaderBase manager = instantiateManager(adType);
        if (manager == null) {
            AdErrorNotifier.notifyError(request, listener, new AdError2(ErrorConstant.LOAD_ADAPTER_ERROR.getCodeString(), ErrorConstant.LOAD_ADAPTER_ERROR.getMsg()));
            return null;
        }

        return manager;
    }

    private static AdLoaderBase instantiateManager(int adType) {
        String className = null;
        // Types 1, 2, 3 and 5 have managers. Any other value leaves className null.
        switch (adType) {
            case 1:
                className = "com.lantedex.splash.api.SplashManager";
                break;
            case 2:
                className = "com.lantedex.feed.api.FeedManager";
                break;
            case 3:
                className = "com.lantedex.reward.api.RewardManager";
                break;
            case 5:
                className = "com.lantedex.interstitial.api.InterstitialManager";
                break;
        }

        // A null or missing class name makes Class.forName throw. The Throwable catch also covers
        // cast and instantiation failures, so every failure here turns into null and then
        // LOAD_ADAPTER_ERROR.
        try {
            Class manger = Class.forName(className);
            return (AdLoaderBase) manger.newInstance();
        } catch (Throwable throwable) {
            LogUtils2.logException(throwable);
            return null;
        }
    }


}
