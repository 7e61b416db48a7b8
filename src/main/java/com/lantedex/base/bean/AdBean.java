/*
 * Mutable configuration record for one aggregated ad slot. clone gives a shallow copy, so a copy
 * can change its own plain fields while still sharing the unit strategy object with the original.
 */
package com.lantedex.base.bean;

import com.lantedex.base.nano.AdConfig3;

/**
 * 一个聚合广告位的配置：服务端下发的广告位策略（unit）与本地缓存信息（库中的一行）。
 */
public class AdBean implements Cloneable {
    /** 广告类型：1 开屏 2 信息流 3 激励视频 5 插屏 */
    public int adType;
    public String slotId;
    public String md5;
    /** 配置取得的时间（毫秒） */
    public long timestamp;
    /** 广告位策略：总超时 height，层级超时 refreshRate，广告源列表 events */
    public AdConfig3.AdSlots.AdUnit unit;
    public String extra;
    public String uid;
    public String key;
    public int width;
    public String title = "";
    /** 广告缓存池的键 */
    public String cacheKey;

    @Override
    public AdBean clone() {
        // Object.clone copies field by field, so unit and the strings are shared references, not
        // duplicates.
        try {
            return (AdBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable; wrapping it spares callers a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
