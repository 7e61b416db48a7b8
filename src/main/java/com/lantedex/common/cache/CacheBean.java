/*
 * Carries one loaded ad through AdCachePool: its bridge, its save time, how long it may be served,
 * and the keys that place it in a pool and match it to a waterfall.
 */
package com.lantedex.common.cache;

import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.interfaces.IAdnBridge;

public class CacheBean implements Comparable<CacheBean> {
    public IAdnBridge bridge;
    public long cacheSaveTime;
    public long cacheDuration;
    public String cacheKey = "";
    public String placementId="";
    public String adnKey="";
    public String poolKey = "";
    public long price;
    public long configId;

    @Override
    public int compareTo(CacheBean cacheBean) {
        // The arguments are swapped, so a sort puts the newest save time first.
        return Long.compare(cacheBean.cacheSaveTime, this.cacheSaveTime);
    }

    @Override
    public String toString() {
        return "CacheBean{price=" + this.price + ", cacheSaveTime=" + this.cacheSaveTime + '}';
    }

    /**
     * Requires adnBridge to be an ADN and adRequest.adBean to be set. cacheDuration takes the unit
     * size height and stays 0 when there is no size.
     */
    public static CacheBean create(AdRequestBean adRequest, IAdnBridge adnBridge) {
        CacheBean res = new CacheBean();
        res.cacheSaveTime = System.currentTimeMillis();
        ADN adn = (ADN) adnBridge;
        res.price = adn.adBean.getPrice();
        res.bridge = adnBridge;
        res.configId=adn.adnConfig.adSource.sizeBytes;
        res.placementId=adRequest.placementId;
        res.adnKey=adn.adnConfig.strategy.value;
        if (adRequest.adBean.unit.size!=null) {
            res.cacheDuration = adRequest.adBean.unit.size.height;
        }
        res.poolKey=adRequest.adBean.cacheKey;
        res.cacheKey = adRequest.adBean.cacheKey + adn.adnConfig.adSource.sizeBytes + adn.adnConfig.strategy.value;
        return res;
    }

}
