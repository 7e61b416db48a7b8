/*
 * Loads one ad source through its adapter and turns the adapter's callbacks into calls on the
 * caller's AdLoadCallback. loadAd checks the source config and resolves the adapter through
 * AdapterRegistry. For a usable adapter it validates the render type, then hands a wrapping
 * callback to innerLoad. createCallback builds that wrapper. The wrapper stores successful bridges
 * either in the control's map or in AdCachePool, and adds errors to the config's shared error
 * list. Through the loadFinished flag it stops forwarding onAdFailed and onNoAdError after the
 * first one.
 */
package com.lantedex.core;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.base.AdapterRegistry;
import com.lantedex.base.adapter.AdapterBase;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.AdRequestCallback;
import com.lantedex.common.cache.AdCachePool;
import com.lantedex.common.cache.CacheBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.constant.AdapterRegistry.AdapterInfo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.api.ControlImpl;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

public class BaseController {

    private final static String TAG = "BaseController";

    /**
     * Supplies the succAdnBridge map that receives cached beans when config.trackInfo.waitResponse
     * is set.
     */
    private final ControlImpl control;
    public AdRequestBean config;
    /**
     * Set by the first onAdFailed or onNoAdError. After that, further failures and cache successes
     * are no longer forwarded to the caller, but successes are still stored.
     */
    private boolean loadFinished;
    /**
     * Written only by the adType 2 callback, whose onAdFailed ignores render failures once a cache
     * has succeeded.
     */
    private boolean cacheSucceeded;

    public BaseController(AdRequestBean config, ControlImpl control) {
        this.config = config;
        this.control = control;
    }

    public void loadAd(Context context, AdnRequestItem requestItem, AdLoadCallback callback) {
        // A destroyed config stops the load before any callback is built, so the caller receives
        // no callback at all.
        if (config.destroyed) return;
        AdRequestCallback adRequestCallback = createCallback(context, requestItem, callback);
        // Both the adSource mimeType and the strategy value must be non-empty; otherwise the
        // request fails at once with ADN_CONFIG_ERROR.
        if (!TextUtils.isEmpty(requestItem.adSource.mimeType) && !TextUtils.isEmpty(requestItem.strategy.value)) {
            AdError2 error2 = null;
            if (AdapterRegistry.verifyInitClass(requestItem)) {
                // loadAdapter yields either an AdError2, which is reported as is, or an
                // AdapterBase. Any other result becomes ADAPTER_NOT_FOUND.
                Object obj = AdapterRegistry.loadAdapter(config, requestItem);
                if (obj instanceof AdError2) {
                    adRequestCallback.onRequestError(requestItem, (AdError2) obj);
                    return;
                } else if (obj instanceof AdapterBase) {
                    // Validation runs only once an adapter exists, so a render type mismatch is
                    // reported before innerLoad is ever called.
                    error2 = validateRequest(requestItem);
                    if (error2 != null) {
                        adRequestCallback.onRequestError(requestItem, error2);
                        return;
                    }
                    ((AdapterBase) obj).innerLoad(context, config, requestItem, adRequestCallback);
                    return;
                } else {
                    error2 = new AdError2(ErrorConstant.ADAPTER_NOT_FOUND);
                }
            } else {
                error2 = new AdError2(ErrorConstant.PREDIRECT_FAIL_NO_ADN);
            }
            // Shared failure path for ADAPTER_NOT_FOUND and PREDIRECT_FAIL_NO_ADN.
            adRequestCallback.onRequestError(requestItem, error2);
        } else {
            adRequestCallback.onRequestError(requestItem, new AdError2(ErrorConstant.ADN_CONFIG_ERROR));
        }
    }

    /**
     * The two callbacks differ only in the adType 2 version: it sets cacheSucceeded, and its
     * onAdFailed skips reporting once caching succeeded. In both, onRequestError records the error
     * and tracks a cache report. It then forwards onNoAdError with a null bridge every time,
     * without checking or setting loadFinished.
     */
    public AdRequestCallback createCallback(final Context context, final AdnRequestItem requestItem, final AdLoadCallback callback) {
        if (config.slot.adType == 2) {
            return new AdRequestCallback() {
                @Override
                public void onTimeout() {

                }

                @Override
                public void onRequestError(AdnRequestItem adnRequestItem, AdError2 adError2) {
                    reportError(requestItem, adError2);
                    ReportTracker.trackReport(ReportBuilder.newCacheReport(config, adnRequestItem, adError2));
                    callback.onNoAdError(null, adError2);
                }

                @Override
                public void onAdReady(IAdnBridge adnBridge) {

                }

                @Override
                public void onAdCacheSuccess(IAdnBridge adnBridge) {
                    LogUtils2.logErrorTagged(TAG, "onAdCacheSuccess:");
                    cacheSucceeded = true;
                    CacheBean cacheBean = CacheBean.create(config, adnBridge);
                    // With waitResponse the bean waits in control.succAdnBridge under its
                    // cacheKey; otherwise it goes straight into AdCachePool. Either way it is
                    // stored even if loadFinished is already true.
                    if (config.trackInfo.waitResponse) {
                        control.succAdnBridge.put(cacheBean.cacheKey, cacheBean);
                    } else {
                        AdCachePool.push(config, adnBridge, cacheBean);
                    }
                    // Only the caller notification depends on loadFinished, so a success arriving
                    // after a forwarded failure is cached but not announced.
                    if (!loadFinished) {
                        callback.onAdCacheSuccess(adnBridge);
                    }
                }

                @Override
                public void onAdFailed(IAdnBridge adnBridge, AdError2 error) {
                    LogUtils2.logErrorTagged(TAG, "onAdRenderFail:");
                    // a render failure after a successful cache is not reported as no-ad
                    if (!cacheSucceeded && !loadFinished) {
                        reportError(requestItem, error);
                        callback.onNoAdError(adnBridge, error);
                    }
                    // Set even when the failure was suppressed, so any later failure or cache
                    // success is not forwarded either.
                    loadFinished = true;
                }

                @Override
                public void onNoAdError(IAdnBridge adnBridge, AdError2 error) {
                    LogUtils2.logErrorTagged(TAG, "onNoAdError:" + error.toString());
                    if (!loadFinished) {
                        reportError(requestItem, error);
                        callback.onNoAdError(adnBridge, error);
                    }
                    loadFinished = true;
                }
            };
        } else {
            return new AdRequestCallback() {
                @Override
                public void onTimeout() {

                }

                @Override
                public void onRequestError(AdnRequestItem adnRequestItem, AdError2 adError2) {
                    reportError(requestItem, adError2);
                    ReportTracker.trackReport(ReportBuilder.newCacheReport(config, adnRequestItem, adError2));
                    callback.onNoAdError(null, adError2);
                }

                @Override
                public void onAdReady(IAdnBridge adnBridge) {

                }

                @Override
                public void onAdCacheSuccess(IAdnBridge adnBridge) {
                    LogUtils2.logErrorTagged(TAG, "onAdCacheSuccess:");
                    CacheBean cacheBean = CacheBean.create(config, adnBridge);
                    if (config.trackInfo.waitResponse) {
                        control.succAdnBridge.put(cacheBean.cacheKey, cacheBean);
                    } else {
                        AdCachePool.push(config, adnBridge, cacheBean);
                    }
                    if (!loadFinished) {
                        callback.onAdCacheSuccess(adnBridge);
                    }
                }

                @Override
                public void onAdFailed(IAdnBridge adnBridge, AdError2 error) {
                    LogUtils2.logErrorTagged(TAG, "onAdRenderFail:" + error.toString());
                    // Unlike the adType 2 callback, a render failure here is forwarded even after
                    // a cache success, as long as no failure was forwarded before.
                    if (!loadFinished) {
                        reportError(requestItem, error);
                        callback.onNoAdError(adnBridge, error);
                    }
                    loadFinished = true;
                }

                @Override
                public void onNoAdError(IAdnBridge adnBridge, AdError2 error) {
                    LogUtils2.logErrorTagged(TAG, "onNoAdError:" + error.toString());
                    if (!loadFinished) {
                        reportError(requestItem, error);
                        callback.onNoAdError(adnBridge, error);
                    }
                    loadFinished = true;
                }
            };
        }
    }

    // checks that the requested render type fits the ad type of the slot
    private AdError2 validateRequest(AdnRequestItem requestItem) {
        // Returns null when the request may proceed. Example: slot adType 2 with strategy type 3
        // and platform type 2 gives 3 > 2, which is ADN_RENDER_TYPE_ERROR; with platform type 3 it
        // passes.
        try {
            int level = requestItem.strategy.type;
            // A strategy type above 3 is rejected whatever the ad type.
            if (level > 3) {
                return new AdError2(ErrorConstant.ADN_RENDER_TYPE_ERROR);
            }
            int type = config.slot.adType;
            // Ad types 1, 3 and 5 accept only strategy type 1. Ad types other than these and 2
            // pass once the level is at most 3.
            if ((type == 1 || type == 5 || type == 3) && level != 1) {
                return new AdError2(ErrorConstant.ADN_RENDER_TYPE_ERROR);
            }
            if (type == 2 && level > requestItem.platform.getType()) {
                return new AdError2(ErrorConstant.ADN_RENDER_TYPE_ERROR);
            }
        } catch (Exception e) {
            // Any exception while checking is logged and the method falls through to null, so the
            // load goes ahead.
            LogUtils2.logException(e);
        }
        return null;
    }

    /**
     * Appends to config.trackInfo.adnErrorList, a list shared by every controller built on the same
     * config.
     */
    public void reportError(AdnRequestItem requestItem, AdError2 adError2) {
        try {
            AdapterInfo adapterInfo;
            String appId = "";
            // Prefers the app id of the request's own platform. Otherwise it looks the adapter up
            // by its adn id, and appId stays "" if neither has one.
            if (requestItem.platform != null && requestItem.platform.getAppId() != null) {
                adapterInfo = requestItem.platform;
                appId = adapterInfo.getAppId();
            } else {
                adapterInfo = com.lantedex.constant.AdapterRegistry.getAdapter(requestItem.adSource.sizeBytes);
                if (adapterInfo != null && adapterInfo.getAppId() != null) {
                    appId = adapterInfo.getAppId();
                }
            }
            // The entry holds the app id, strategy value, error code and message, and the adSource
            // sizeBytes.
            AdnErrorInfo adnErrorInfo = new AdnErrorInfo(appId, requestItem.strategy.value, adError2.code, adError2.msg, requestItem.adSource.sizeBytes);
            this.config.trackInfo.adnErrorList.add(adnErrorInfo);
        } catch (Throwable e) {
            // Any Throwable is printed and swallowed, so the caller's callback still runs after
            // reporting.
            e.printStackTrace();
        }
    }

}
