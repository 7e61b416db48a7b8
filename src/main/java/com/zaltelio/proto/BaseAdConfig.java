/*
 * Holds the settings for one ad request. The constructor copies the slot id and request time from
 * the given request and dev slot, and parses the request content into the extra settings. It also
 * replaces the default extra settings and extras objects.
 */
package com.zaltelio.proto;

import com.zaltelio.core.common.BaseDevConfig;

public class BaseAdConfig {
    // 聚合id
    public String tagId;

    // 广告类型
    public int adType;

    // 位置
    public int position;

    // 请求id
    public String requestId;

    // 广告缓存时间
    public long cacheTime;

    // 请求时间
    public long requestTime;

    // 索引
    public int index;

    public InitConfig adRequest;

    public String slotId;

    public BaseDevConfig devConfig;

    // 平台
    public int platform;

    // token
    public String token;

    public AdSettings2 adExtra = new AdSettings2();


    public AdReport adParams;

    public long timestamp;


    public AdExtras extras = new AdExtras();
    public String pageName = "";//页面名称
    public String extraInfo = ""; // 扩展字段


    /**
     * Both adRequest and baseDevSlot must be non-null, since the constructor reads their fields
     * directly.
     */
    public BaseAdConfig(InitConfig adRequest, BaseDevConfig baseDevSlot, String tagId, int position, long cacheTime, int adType, AdExtras adExtras) {
        this.adRequest = adRequest;
        slotId = baseDevSlot.slotId;
        // Request time is taken from the request's own timestamp, not the current clock.
        this.requestTime = this.adRequest.timestamp;
        this.adType = adType;
        this.devConfig = baseDevSlot;
        this.tagId = tagId;
        this.position = position;
        this.cacheTime = cacheTime;
        // 拓展字段
        adExtra = AdSettings2.parse(adRequest.content);
        // Replaces the default AdExtras, so passing null leaves extras null.
        extras = adExtras;

        Logger2.log("------BaseAdConfig","---mubixExt  "+ adRequest.content);
    }
}
