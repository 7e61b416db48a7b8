/*
 * Coordinates one ad request across a bidding group and a waterfall group of ad sources, then
 * picks the highest-priced cached result. requestAdNetwork starts both groups. A group with
 * nothing to request adds one to the shared status counter at once, and a started group adds one
 * for each success or no-ad callback, which then calls bid(). When the counter is 2, bid() sets it
 * to 3, runs the selection and reports the winner or a no-ad error to the stored listener. On
 * total timeout the public bid(true) runs the same selection and returns the winner directly; the
 * value 3 lets only the first of these paths select.
 */
package com.lantedex.core.api;

import android.content.Context;

import com.lantedex.api.IController;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.cache.AdCachePool;
import com.lantedex.common.cache.CacheBean;
import com.lantedex.common.dao.material.MaterialInfo;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.BiddingLoader;
import com.lantedex.core.WfController;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ControlImpl implements IController {

    private final BiddingLoader biddingController = new BiddingLoader();

    private final WfController wfController = new WfController();

    // 0 at start, +1 when the bidding or the waterfall sources have responded,
    // 2 when both have responded, 3 once bidding has been done
    private final AtomicInteger status = new AtomicInteger(0);

    /**
     * The request being served, set by requestAdNetwork; selection and the listeners read it, so
     * requestAdNetwork must run before any bid call.
     */
    private AdRequestBean ad;

    /**
     * Results of successful sources by cache key. Selection merges pooled entries into it, removes
     * flagged and winning entries, then stores what is left back in the pool.
     */
    public Map<String, CacheBean> succAdnBridge = new ConcurrentHashMap<>();

    private AdLoadCallback resultListener;

    /**
     * Marks the selected entry as the winner. Its price becomes the request's win price and its
     * adapter config gets winFlag "1". winType is "1" when the entry's placement matches this
     * request and "2" when it came from another placement. The winning ADN then gets the current
     * request attached.
     */
    private void biddingSucc(CacheBean cacheBean) {
        ad.trackInfo.winPrice = cacheBean.price;
        ADN adn = (ADN) cacheBean.bridge;
        ((ADN) cacheBean.bridge).adnConfig.winFlag = "1";
        if (cacheBean.placementId.equals(ad.placementId)) {
            this.ad.trackInfo.winType = "1";
        } else {
            this.ad.trackInfo.winType = "2";
        }
        adn.ad = ad;
    }

    /**
     * Bidding group callbacks: each success or no-ad result counts one toward status and then
     * tries the selection; a timeout changes nothing here.
     */
    private final AdLoadCallback biddingResultListener = new AdLoadCallback() {
        @Override
        public void onNoAdError(IAdnBridge bridge1, AdError2 error) {
            status.getAndAdd(1);
            bid();
        }

        @Override
        public void onAdCacheSuccess(IAdnBridge bridge) {
            status.getAndAdd(1);
            bid();
        }

        @Override
        public void onTimeout() {

        }
    };


    /**
     * Drops cached entries that have a material listed in the config material map. Listed
     * materials whose config record is older than the placement's priority in seconds are passed
     * over. The first other listed material adds an invalid-material error to the request,
     * destroys the bridge, removes the entry and sends a material error report, and the loop then
     * moves to the next entry. Any exception is only logged.
     */
    private synchronized void checkMaterialStatus() {
        try {
            if (succAdnBridge.isEmpty()) return;
            Map<String, MaterialInfo> map = AdConfigHolder.materials;
            if (map == null || map.isEmpty()) return;
            for (Map.Entry<String, CacheBean> entry : succAdnBridge.entrySet()) {
                ADN adn = (ADN) entry.getValue().bridge;
                List<ReportMaterialInfo> reportMaterials = adn.materialInfos;
                if (reportMaterials == null || reportMaterials.isEmpty())
                    continue;
                for (ReportMaterialInfo report : adn.materialInfos) {
                    //如果任一素材失效剔除前做补报
                    if (AdConfigHolder.materials.containsKey(report.getMaterialId())) {
                        MaterialInfo materialInfo = AdConfigHolder.materials.get(report.getMaterialId());
                        if (materialInfo != null) {
                            // Age check in milliseconds: with priority 30 the limit is 30000 ms,
                            // so a record saved 40 s ago is passed over and one saved 10 s ago
                            // removes the entry.
                            boolean reverse = (System.currentTimeMillis() - materialInfo.timestamp) > AdConfigHolder.placement.priority * 1000L;
                            if (reverse) continue;
                            report.setMaterialRuleIds(materialInfo.materialRule);
                        }
                        AdnErrorInfo adnErrorInfo = new AdnErrorInfo(adn.adBean.getAdnName(),
                                adn.adnConfig.strategy.value,
                                ErrorConstant.ADN_MATERIAL_INVALID.getCodeString(),
                                ErrorConstant.ADN_MATERIAL_INVALID.getMsg(),
                                adn.adnConfig.adSource.sizeBytes);
                        ad.trackInfo.adnErrorList.add(adnErrorInfo);
                        entry.getValue().bridge.destroy();
                        succAdnBridge.remove(entry.getKey());
                        ReportTracker.trackReport(ReportBuilder.newMaterialErrorReport(ad, adn.adnConfig, new AdError2(ErrorConstant.ADN_MATERIAL_INVALID), adn.materialInfos));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * Returns the key with the highest price, breaking equal prices by the later cacheSaveTime.
     * Example: A at 100 saved at 5 and B at 100 saved at 9 gives B; C at 120 beats both. A price
     * must exceed zero to be chosen, so otherwise the initial key is returned.
     */
    private String getBestPriceKey(Map<String, CacheBean> map) {
        String bestKey = "";
        long maxPrice = 0L;
        long latestSaveTime = 0L;

        for (Map.Entry<String, CacheBean> entry : map.entrySet()) {
            if ((maxPrice < entry.getValue().price) ||
                    (maxPrice > 0 && maxPrice == entry.getValue().price && latestSaveTime < entry.getValue().cacheSaveTime)) {
                maxPrice = entry.getValue().price;
                bestKey = entry.getKey();
                latestSaveTime = entry.getValue().cacheSaveTime;
            }
        }

        return bestKey;
    }


    /**
     * Clears waitResponse before merging, checking and picking. Returns null when no entry is
     * left, when the chosen key has no entry, or on an exception, which is only logged.
     */
    private CacheBean handleResponse() {
        try {
            LogUtils2.logError("start bid!");
            ad.trackInfo.waitResponse = false;
            AdCachePool.pull(ad, succAdnBridge);
            //检查素材状态
            checkMaterialStatus();
            if (succAdnBridge.isEmpty()) return null;
            String bidKey = getBestPriceKey(succAdnBridge);
            CacheBean cacheBean = succAdnBridge.get(bidKey);
            if (cacheBean == null) return null;
            biddingSucc(cacheBean);
            succAdnBridge.remove(bidKey);
            AdCachePool.store(ad, succAdnBridge);
            return cacheBean;
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return null;
    }

    /**
     * Timeout path. With totalTimeOut true and no selection yet, it sets status to 3 and returns
     * the winning bridge without calling the stored listener; otherwise it returns null. It is
     * synchronized like bid(), so the two paths cannot select at once.
     */
    @Override
    public synchronized IAdnBridge bid(boolean totalTimeOut) {
        IAdnBridge adnBridge = null;
        try {
            if (!totalTimeOut || status.get() == 3)
                return null;
            LogUtils2.logError("total time out! start bidding!");
            status.set(3);
            CacheBean cacheBean = handleResponse();
            if (cacheBean != null) {
                adnBridge = cacheBean.bridge;
            }
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }
        return adnBridge;
    }

    /**
     * Keeps the request and listener, then starts both groups unless the request is already
     * flagged as timed out, in which case nothing starts and status is left unchanged.
     */
    @Override
    public void requestAdNetwork(Context mContext, final AdRequestBean ad, AdLoadCallback listener) {
        this.ad = ad;
        this.resultListener = listener;
        if (!ad.isTimeout) {
            LogUtils2.logError("start request adn!");
            //请求rtb接口
            requestBiddingSource(mContext, ad, biddingResultListener);
            //请求所有wf广告源
            requestWfAdSource(mContext, ad, wfResultListener);
        }
    }

    /**
     * A group with no bidding sources, or in requestWfAdSource no waterfall levels, counts as
     * responded at once, so the counter can still reach 2 from the other group alone.
     */
    public void requestBiddingSource(Context context, AdRequestBean request, AdLoadCallback listener) {
        if (request.waterfall.sourceCount > 0) {
            biddingController.start(context, request, listener, this);
        } else {
            status.getAndAdd(1);
        }
    }

    private final AdLoadCallback wfResultListener = new AdLoadCallback() {
        @Override
        public void onAdCacheSuccess(IAdnBridge bridge) {
            status.getAndAdd(1);
            //检查是否全部返回成功或者失败
            bid();
        }

        @Override
        public void onNoAdError(IAdnBridge bridge1, AdError2 error) {
            status.getAndAdd(1);
            //检查是否全部返回成功或者失败
            bid();
        }

        @Override
        public void onTimeout() {

        }
    };

    public void requestWfAdSource(Context context, AdRequestBean request, AdLoadCallback listener) {
        if (request.waterfall.levelCount > 0) {
            wfController.start(context, request, listener, this);
        } else {
            status.getAndAdd(1);
        }
    }

    /**
     * Runs the selection only when the counter is exactly 2, moving it to 3 first so later
     * callbacks and bid(true) skip it. A winner goes to onCallbackAdLoaded; no winner goes to
     * onCallbackNoAdError with a total-request failure.
     */
    private synchronized void bid() {
        try {
            if (status.get() == 2) {
                LogUtils2.logError("all adn has response，start bidding!");
                status.set(3);
                CacheBean cacheBean = handleResponse();
                if (cacheBean != null) {
                    resultListener.onCallbackAdLoaded(cacheBean.bridge);
                } else {
                    resultListener.onCallbackNoAdError(null, new AdError2(ErrorConstant.TOTAL_REQUEST_FILA));
                }
            }
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }
    }

}
