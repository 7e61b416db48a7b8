/*
 * Process-wide static store of the aggregated configuration. The concurrent maps can be read and
 * written from several threads, and placement and materials are volatile references that can be
 * swapped whole. describe renders a one-line summary of what is loaded, listing map keys rather
 * than values.
 */
package com.lantedex.base.bean;

import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.dao.material.MaterialInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的聚合配置：初始化配置（placement）、各广告位配置、广告源与素材信息。
 */
public class AdConfigHolder {
    /**
     * 初始化配置；priority 为素材记录的有效秒数，rank 为素材查询的条数。
     */
    public static volatile AdConfig3.Placement placement;
    /** 广告位配置，以聚合广告位 id 为键 */
    public static final Map<String, AdBean> adBeans = new ConcurrentHashMap<>();
    /** 广告源，以 appId + 广告源 id 为键 */
    public static final Map<String, AdConfig3.AdSlots.AdCreative> creatives = new ConcurrentHashMap<>();
    /** 服务端下发的请求参数，以 appId 为键 */
    public static final Map<String, String> paramsMap = new ConcurrentHashMap<>();
    /** 被判为无效的素材，以素材 id 为键 */
    public static volatile Map<String, MaterialInfo> materials = new ConcurrentHashMap<>();

    public static String describe() {
        // Reads the volatile placement once, so the null check and the five field reads all see
        // the same object even if another thread replaces it in between; a null placement prints
        // as "placement{kind=null}".
        AdConfig3.Placement p = placement;
        return "placement{kind=" + (p == null ? "null" : p.kind + ", maxAds=" + p.maxAds
                + ", refreshSeconds=" + p.refreshSeconds + ", priority=" + p.priority + ", rank=" + p.rank)
                + "} adSlots=" + adBeans.keySet() + " adns=" + creatives.keySet() + " params=" + paramsMap.keySet()
                + " materials=" + materials.size();
    }
}
