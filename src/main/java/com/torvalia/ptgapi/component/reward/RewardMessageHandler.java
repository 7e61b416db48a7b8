/*
 * Process-wide hub for rewarded-video ads that caches each Ad and AdSlot and fans events out to
 * every listener registered under a message code. setAdvertData keys both caches by
 * ad.beanHashCode(), so callers must use that value as the code for the getters, the events and
 * onDestroy. Interaction and download listeners are kept in per-code lists, so several listeners
 * can follow one ad. Each event method passes its arguments unchanged to all of them in
 * registration order. No method checks its key, and ConcurrentHashMap rejects null keys, so a null
 * code throws NullPointerException instead of being ignored.
 */
package com.torvalia.ptgapi.component.reward;

import android.os.Bundle;

import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardMessageHandler {

    private static volatile RewardMessageHandler ourInstance;
    //广告对象 Map 缓存
    private final Map<String, Ad> adConcurrentHashMap = new ConcurrentHashMap<>();

    //广告请求 Map 缓存
    private final Map<String, AdSlot> adSlotConcurrentHashMap = new ConcurrentHashMap<>();

    //激励视频广告回调Hashmap
    private final Map<String, List<PtgRewardVideoAd.RewardAdInteractionListener>> rewardAdInteractionListenerMap = new ConcurrentHashMap<>();

    //下载广告回调Hashmap
    private final Map<String, List<PtgAppDownloadListener>> appdownloadListenerMap = new ConcurrentHashMap<>();

    private RewardMessageHandler() {
    }

    /**
     * Uses the same double-checked locking as the interstitial handler: volatile publication plus
     * a second check inside the lock yields one instance.
     */
    public static RewardMessageHandler getInstance() {
        if (ourInstance == null) {
            synchronized (RewardMessageHandler.class) {
                if (ourInstance == null) {
                    ourInstance = new RewardMessageHandler();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Returns null until setAdvertData has stored an entry under this code, and again after
     * onDestroy.
     */
    public AdSlot getAdSlot(String messageCode) {
        return adSlotConcurrentHashMap.get(messageCode);
    }

    public Ad getAdvertInfo(String messageCode) {
        return adConcurrentHashMap.get(messageCode);
    }


    public void onAdClose(String msgCode) {
        // The list is a CopyOnWriteArrayList, so the loop walks a snapshot without locking; a
        // listener registered by another thread during dispatch misses this event. An exception
        // thrown by one listener ends the loop and skips the rest.
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onAdClose();
            }
        }
    }

    public void onAdShow(String msgCode) {
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onAdShow();
            }
        }
    }

    public void onAdVideoBarClick(String msgCode) {
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onAdVideoBarClick();
            }
        }
    }

    /**
     * Each removal holds the same map monitor that the register methods hold, so a removal cannot
     * land between a register method's get and put. A registration after this call starts a new
     * empty list.
     */
    public void onDestroy(String msgCode) {
        synchronized (adConcurrentHashMap) {
            adConcurrentHashMap.remove(msgCode);
        }
        synchronized (adSlotConcurrentHashMap) {
            adSlotConcurrentHashMap.remove(msgCode);
        }
        synchronized (rewardAdInteractionListenerMap) {
            rewardAdInteractionListenerMap.remove(msgCode);
        }
        synchronized (appdownloadListenerMap) {
            appdownloadListenerMap.remove(msgCode);
        }
    }

    //下载广告

    public void onDownloadActive(String msgCode, long totalBytes, long currBytes, String fileName) {
        // totalBytes, currBytes and fileName pass through unchanged; no progress value is derived
        // here.
        List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgAppDownloadListener appDownloadListener : list) {
                appDownloadListener.onDownloadActive(totalBytes, currBytes, fileName);
            }
        }
    }

    public void onDownloadCancel(String msgCode) {
        List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgAppDownloadListener appDownloadListener : list) {
                appDownloadListener.onDownloadCancel();
            }
        }
    }

    public void onDownloadFailed(String msgCode, String fileName) {
        List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgAppDownloadListener appDownloadListener : list) {
                appDownloadListener.onDownloadFailed(fileName);
            }
        }
    }

    public void onDownloadFinished(String msgCode, String fileName) {
        List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgAppDownloadListener appDownloadListener : list) {
                appDownloadListener.onDownloadFinished(fileName);
            }
        }
    }

    public void onDownloadPaused(String msgCode, long totalBytes, long currBytes, String fileName) {
        List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgAppDownloadListener appDownloadListener : list) {
                appDownloadListener.onDownloadPaused(totalBytes, currBytes, fileName);
            }
        }
    }

    public void onIdle(String msgCode) {
        List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgAppDownloadListener appDownloadListener : list) {
                appDownloadListener.onIdle();
            }
        }
    }

    public void onInstalled(String msgCode, String fileName) {
        List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgAppDownloadListener appDownloadListener : list) {
                appDownloadListener.onInstalled(fileName);
            }
        }
    }

    public void onRenderError(String msgCode, AdError error) {
        // The same AdError object is handed to every listener.
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onRenderError(error);
            }
        }
    }

    public void onRewardVerify(String msgCode, boolean rewardVerify, Bundle params) {
        // rewardVerify and the same Bundle reference go to each listener, so a listener that
        // changes the Bundle changes what later listeners see.
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onRewardVerify(rewardVerify, params);
            }
        }
    }

    public void onSkippedVideo(String msgCode) {
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onSkippedVideo();
            }
        }
    }


    public void onVideoComplete(String msgCode) {
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onVideoComplete();
            }
        }
    }

    public void onVideoError(String msgCode, int errCode, String msg) {
        List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(msgCode);
        if (list != null && !list.isEmpty()){
            for (PtgRewardVideoAd.RewardAdInteractionListener item : list) {
                item.onVideoError(errCode, msg);
            }
        }
    }

    public void registerPtgAppDownloadListener(String msgCode, PtgAppDownloadListener downloadListener) {
        // Locking the map makes the get, create and put one step, so two threads registering the
        // first listener for a code cannot each create a list with one overwriting the other.
        synchronized (appdownloadListenerMap) {
            List<PtgAppDownloadListener> list = appdownloadListenerMap.get(msgCode);
            if (list == null){
                list = new CopyOnWriteArrayList<>();
                appdownloadListenerMap.put(msgCode, list);
            }
            // contains uses equals, so registering the same listener twice keeps a single entry,
            // which is called once per event.
            if (!list.contains(downloadListener)){
                list.add(downloadListener);
            }
        }
    }

    public void registerRewardInteractionListener(String messageCode, PtgRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        synchronized (rewardAdInteractionListenerMap) {
            List<PtgRewardVideoAd.RewardAdInteractionListener> list = rewardAdInteractionListenerMap.get(messageCode);
            if (list == null){
                list = new CopyOnWriteArrayList<>();
                rewardAdInteractionListenerMap.put(messageCode, list);
            }
            // The same duplicate rule as for download listeners applies: a repeated listener is
            // stored once.
            if (!list.contains(rewardAdInteractionListener)){
                list.add(rewardAdInteractionListener);
            }
        }
    }

    public void setAdvertData(Ad ad, AdSlot adSlot) {
        synchronized (adConcurrentHashMap) {
            // A plain put overwrites any earlier Ad for the same beanHashCode, unlike the
            // interstitial handler's first-wins rule. A null ad throws before anything is stored,
            // while a null adSlot throws after the Ad is already cached.
            adConcurrentHashMap.put(ad.beanHashCode(), ad);
        }
        synchronized (adConcurrentHashMap) {
            adSlotConcurrentHashMap.put(ad.beanHashCode(), adSlot);
        }
    }

}
