/*
 * Process-wide registry for interstitial ads that keeps each ad's config, Ad, AdSlot, interaction
 * listener and close listener in five concurrent maps under one string key. Callers store data
 * with setAdvertData and register listeners first. The getters and event methods then look up that
 * same key and forward to the stored listener, doing nothing when none is registered. onDestroy
 * drops the key from all five maps. Parameters named messageCode and hashCode index the same maps,
 * and every public method returns early, or returns null, on a null or empty key.
 */
package com.torvalia.ptgapi.component.interaction;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.InterstitialConfig;
import com.torvalia.ptgapi.activity.PtgInteractionActivity;

import java.util.concurrent.ConcurrentHashMap;

public class InteractionMessageHandler {

    private static volatile InteractionMessageHandler ourInstance;
    //插屏广告配置 Map缓存
    private ConcurrentHashMap<String, InterstitialConfig> interstitialConfigMap = new ConcurrentHashMap();

    //广告信息 Map缓存
    private ConcurrentHashMap<String, Ad> adMap = new ConcurrentHashMap();

    //广告请求 Map 缓存
    private ConcurrentHashMap<String, AdSlot> adSlotMap = new ConcurrentHashMap();

    //插屏广告回调 Map缓存
    private ConcurrentHashMap<String, PtgInteractionAd.AdInteractionListener> ptgInteractionAdLoaderMap = new ConcurrentHashMap();

    private ConcurrentHashMap<String, PtgInteractionActivity.ICloseListener> closeListenerConcurrentHashMap = new ConcurrentHashMap();


    private InteractionMessageHandler() {
    }


    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads. The second null check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static InteractionMessageHandler getInstance() {

        if (ourInstance == null) {
            synchronized (InteractionMessageHandler.class) {
                if (ourInstance == null) {
                    ourInstance = new InteractionMessageHandler();
                }
            }
        }

        return ourInstance;
    }

    public AdSlot getAdSlot(String messageCode) {
        if (TextUtils.isEmpty(messageCode)) {
            return null;
        }
        return adSlotMap.get(messageCode);
    }

    public Ad getAdvertInfo(String messageCode) {
        if (TextUtils.isEmpty(messageCode)) {
            return null;
        }
        return adMap.get(messageCode);
    }

    public InterstitialConfig getInterstitialConfig(String messageCode) {
        if (TextUtils.isEmpty(messageCode)) {
            return null;
        }
        return interstitialConfigMap.get(messageCode);
    }


    public void onAdClicked(String hashCode) {
        if (TextUtils.isEmpty(hashCode)) {
            return;
        }
        // Event methods never remove the listener, so one registration receives every later event
        // for the key until onDestroy.
        PtgInteractionAd.AdInteractionListener adInteractionListener = ptgInteractionAdLoaderMap.get(hashCode);
        if (adInteractionListener != null) {
            adInteractionListener.onAdClicked();
        }
    }

    public void onAdDismiss(String hashCode) {
        if (TextUtils.isEmpty(hashCode)) {
            return;
        }
        PtgInteractionAd.AdInteractionListener adInteractionListener = ptgInteractionAdLoaderMap.get(hashCode);
        if (adInteractionListener != null) {
            adInteractionListener.onAdDismiss();
        }
    }

    public void onAdShow(String hashCode) {
        if (TextUtils.isEmpty(hashCode)) {
            return;
        }
        PtgInteractionAd.AdInteractionListener adInteractionListener = ptgInteractionAdLoaderMap.get(hashCode);
        if (adInteractionListener != null) {
            adInteractionListener.onAdShow();
        }
    }

    public void onCloseAdvert(String messageCode) {
        if (TextUtils.isEmpty(messageCode)) {
            return;
        }
        PtgInteractionActivity.ICloseListener closeListener = closeListenerConcurrentHashMap.get(messageCode);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Listeners are not notified here, so any dismiss or close event must be sent before this
     * call; afterwards, lookups for the key find nothing.
     */
    public void onDestroy(String hashCode) {

        if (TextUtils.isEmpty(hashCode)) {
            return;
        }
        interstitialConfigMap.remove(hashCode);
        adMap.remove(hashCode);
        adSlotMap.remove(hashCode);
        ptgInteractionAdLoaderMap.remove(hashCode);
        closeListenerConcurrentHashMap.remove(hashCode);

    }

    public void onRenderError(String hashCode, int errorCode, String message) {

        if (TextUtils.isEmpty(hashCode)) {
            return;
        }
        PtgInteractionAd.AdInteractionListener adInteractionListener = ptgInteractionAdLoaderMap.get(hashCode);
        if (adInteractionListener != null) {
            // The caller's errorCode and message travel as the consumer fields, while the outer
            // error always carries code 50007.
            adInteractionListener.onRenderError(new AdErrorImpl()
                    .setConsumerType("ptgapi")
                    .setConsumerErrCode(errorCode)
                    .setConsumerErrMsg(message)
                    .setErrorCode(50007)
                    .setMessage("渲染失败！"));
        }
    }

    public void registerCloseListener(String hashCode, PtgInteractionActivity.ICloseListener closeListener) {
        if (TextUtils.isEmpty(hashCode)) {
            return;
        }
        if (closeListenerConcurrentHashMap.contains(hashCode)) {
            closeListenerConcurrentHashMap.remove(hashCode);
        }
        // put replaces any earlier listener under the same key, so only the latest registration is
        // called. A null listener makes ConcurrentHashMap throw NullPointerException.
        closeListenerConcurrentHashMap.put(hashCode, closeListener);
    }

    public void registerRewardInteractionListener(String messageCode, PtgInteractionAd.AdInteractionListener adInteractionListener) {
        if (TextUtils.isEmpty(messageCode)) {
            return;
        }
        if (ptgInteractionAdLoaderMap.contains(messageCode)) {
            ptgInteractionAdLoaderMap.remove(messageCode);
        }
        // As with close listeners, a later registration replaces the earlier one for the same key.
        ptgInteractionAdLoaderMap.put(messageCode, adInteractionListener);
    }

    public void setAdvertData(String messageCode, InterstitialConfig interstitialConfig, Ad ad, AdSlot adSlot) {
        if (TextUtils.isEmpty(messageCode)) {
            return;
        }
        // putIfAbsent keeps the first values stored for a key, so a second call with new data is
        // ignored until onDestroy clears the key. A null config, ad or slot throws
        // NullPointerException; if the second or third call throws, the earlier maps already hold
        // their entry.
        interstitialConfigMap.putIfAbsent(messageCode, interstitialConfig);
        adMap.putIfAbsent(messageCode, ad);
        adSlotMap.putIfAbsent(messageCode, adSlot);
    }

    public void unregisterCloseListener(String hashCode) {
        if (TextUtils.isEmpty(hashCode)) {
            return;
        }
        // Unlike onDestroy, this leaves the ad data and the interaction listener in place.
        if (closeListenerConcurrentHashMap.containsKey(hashCode)) {
            closeListenerConcurrentHashMap.remove(hashCode);
        }
    }

}
