/*
 * Keeps a process-wide pool of loaded ads so a later request can reuse them instead of loading
 * again. Each pool is a newest-first list under a request's cache key. push and store put ads in,
 * trim each list by the unit size width and destroy what they do not keep. pull hands fresh ads
 * that match the request's waterfall to a caller map and destroys stale ones. All three methods
 * are synchronized on the class, and each logs and swallows its exceptions.
 */
package com.lantedex.common.cache;

import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.WaterfallState;
import com.lantedex.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCachePool {
    private static final String TAG = "CACHE";
    /**
     * Maps the request's adBean cacheKey to its cached ads; trimming always drops from the tail,
     * where the oldest sit.
     */
    private static final Map<String, ArrayList<CacheBean>> cacheMap = new ConcurrentHashMap<>();
    // adn config ids that are never cached when the ad type is 1
    private static final List<Long> excludedIds = new ArrayList<>();

    static {
        excludedIds.add(2L);
    }

    /**
     * Fills and returns the caller's adnCacheMap, which also records ads already taken, so a
     * repeated call with the same map skips them. With no adBean, no size, a width of 0 or less,
     * or no list under the key, the map comes back unchanged.
     */
    public synchronized static Map<String, CacheBean> pull(AdRequestBean adRequest, Map<String, CacheBean> adnCacheMap) {
        try {
            if (adRequest.adBean == null || adRequest.adBean.unit.size == null) {
                return adnCacheMap;
            }
            if (adRequest.adBean.unit.size.width<=0){
                LogUtils2.logErrorTagged(TAG,"不执行拿缓存逻辑");
                return adnCacheMap;
            }
            if (!cacheMap.containsKey(adRequest.adBean.cacheKey)) {
                return adnCacheMap;
            }
            ArrayList<CacheBean> cache = cacheMap.get(adRequest.adBean.cacheKey);
            //要从集合中删除的元素
            ArrayList<CacheBean> removeCacheBean = new ArrayList<>();
            if (cache != null) {
                for (CacheBean cacheBean : cache) {
                    WaterfallState waterfallState = adRequest.waterfall;
                    if (waterfallState == null) {
                        continue;
                    }
                    // Only ads whose configId joined with adnKey is a waterfall key are taken,
                    // e.g. 7 and "ab" give "7ab"; with no waterfall, nothing is taken.
                    if (!waterfallState.keys.contains(cacheBean.configId + cacheBean.adnKey)) {
                        continue;
                    }
                    //已经取出过的广告，不再取出
                    if (adnCacheMap.containsKey(cacheBean.cacheKey)) {
                        continue;
                    }
                    LogUtils2.logErrorTagged(TAG, "缓存池取得:" + cacheBean.cacheKey);
                    // Fresh and expired matches both leave the pool; only fresh ones reach the
                    // caller.
                    removeCacheBean.add(cacheBean);
                    // cacheDuration is in seconds: with 30, an ad saved 20000 ms ago is served and
                    // one saved 31000 ms ago is destroyed; a duration of 0 always destroys.
                    if (System.currentTimeMillis() - cacheBean.cacheSaveTime < cacheBean.cacheDuration * 1000) {
                        adnCacheMap.put(cacheBean.cacheKey, cacheBean);
                    } else {
                        cacheBean.bridge.destroy();
                    }
                }
                // Removal waits until the loop ends, because removing from the ArrayList while
                // iterating it throws ConcurrentModificationException.
                try {
                    for (CacheBean cacheBean : removeCacheBean) {
                        LogUtils2.logErrorTagged(TAG, "缓存池移除adn cache key:" + cacheBean.cacheKey);
                        cache.remove(cacheBean);
                    }
                    removeCacheBean.clear();
                } catch (Exception e) {
                    LogUtils2.logException(e);
                }
            }
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
        return adnCacheMap;
    }

    /**
     * Inserts at the front so the list stays newest first. The ad is destroyed instead of pooled
     * when size is null, width is 0 or less, or its slot id is excluded while the slot ad type is 1.
     */
    public synchronized static void push(AdRequestBean adRequest, IAdnBridge adnBridge, CacheBean cacheBean) {
        try {
            // A bridge that is not an ADN fails this cast, and the exception is only logged, so
            // the ad is neither pooled nor destroyed.
            ADN adn = (ADN) adnBridge;
            if (adRequest.adBean.unit.size == null) {
                adnBridge.destroy();
                return;
            }
            if (adRequest.adBean.unit.size.width<=0){
                adnBridge.destroy();
                return;
            }
            if (adRequest.slot.adType==1&&excludedIds.contains(adn.adnConfig.adSource.sizeBytes)){
                adnBridge.destroy();
                return;
            }
            ArrayList<CacheBean> cache = null;
            // poolKey comes from CacheBean.create as the request's adBean cacheKey, the same list
            // pull and store use.
            if (cacheMap.containsKey(cacheBean.poolKey) && cacheMap.get(cacheBean.poolKey) != null) {
                cache = cacheMap.get(cacheBean.poolKey);
                cache.add(0, cacheBean);
            } else {
                cache = new ArrayList<>();
                cache.add(0, cacheBean);
                cacheMap.put(cacheBean.poolKey, cache);
            }
            // Only one tail entry goes, so the list ends at width when it held at most width
            // before this insert; e.g. width 3 with 4 entries drops the oldest.
            if (cache.size() > adRequest.adBean.unit.size.width) {
                cache.get(cache.size() - 1).bridge.destroy();
                cache.remove(cache.size() - 1);
            }
            LogUtils2.logWarnTagged(TAG, adRequest.adConfig.mediationSlotId + "添加缓存key:" + cacheBean.cacheKey + " 缓存剩余：" + cache.size());
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * Moves every ad in adnCacheMap into the request's pool list, or destroys all of them when the
     * size is missing or the width is 0 or less; the map itself is not cleared.
     */
    public synchronized static void store(AdRequestBean adRequest, Map<String, CacheBean> adnCacheMap) {
        try {
            if (adnCacheMap == null || adnCacheMap.size() <= 0) {
                return;
            }
            LogUtils2.logErrorTagged(TAG, "缓存池需要进入个数:" + adnCacheMap.size());
            if (adRequest.adBean == null || adRequest.adBean.unit.size == null) {
                LogUtils2.logErrorTagged(TAG, "不缓存广告");
                for (Map.Entry<String, CacheBean> en : adnCacheMap.entrySet()) {
                    en.getValue().bridge.destroy();
                }
                return;
            }
            if (adRequest.adBean.unit.size.width<=0){
                LogUtils2.logErrorTagged(TAG, "不缓存广告");
                for (Map.Entry<String, CacheBean> en : adnCacheMap.entrySet()) {
                    en.getValue().bridge.destroy();
                }
                return;
            }
            ArrayList<CacheBean> adnList = cacheMap.get(adRequest.adBean.cacheKey);

            if (adnList == null) {
                adnList = new ArrayList<>();
                cacheMap.put(adRequest.adBean.cacheKey, adnList);
            }
            Iterator<Map.Entry<String, CacheBean>> iterator = adnCacheMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CacheBean> entry = iterator.next();
                ADN adn = (ADN) entry.getValue().bridge;
                // Skipped ads are destroyed instead of pooled.
                if (adRequest.slot.adType==1&&excludedIds.contains(adn.adnConfig.adSource.sizeBytes)){
                    entry.getValue().bridge.destroy();
                    continue;
                }
                adnList.add(entry.getValue());
                LogUtils2.logErrorTagged(TAG, "缓存池添加:" + entry.getKey());
            }
            // compareTo puts the newest save time first, so the trim below removes the oldest.
            Collections.sort(adnList);
            // E.g. 2 pooled plus 3 stored with width 4 gives left 1, so one oldest ad is
            // destroyed.
            int left = adnList.size() - adRequest.adBean.unit.size.width;
            if (left > 0) {
                for (int i = 0; i < left; i++) {
                    adnList.get(adnList.size() - 1).bridge.destroy();
                    adnList.remove(adnList.size() - 1);
                }
            }
            LogUtils2.logErrorTagged(TAG, "缓存池剩余个数:" + adnList.size());
        } catch (Exception e) {
            LogUtils2.logException(e);
        }
    }
}
