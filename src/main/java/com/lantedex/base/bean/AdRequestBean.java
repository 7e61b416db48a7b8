/*
 * Mutable state of one ad request, passed between the code that drives it. It holds the id fixed
 * at construction, the developer's parameters and the slot configuration, waterfall progress, two
 * volatile flags that are visible across threads, and a TrackInfo that gathers timings, counts and
 * per-network errors for reporting.
 */
package com.lantedex.base.bean;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.common.request.WaterfallState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一次广告请求的数据：开发者的请求参数、广告位配置、广告源瀑布流与请求过程的记录。
 */
public class AdRequestBean {
    /**
     * The only field fixed at construction; every other field is filled in afterwards and may keep
     * its default.
     */
    public final String requestId;
    public UMTAdConfig adConfig;
    public AdSlot slot;
    /** 广告位配置，未取到时为 null */
    public AdBean adBean;
    /** 总超时（毫秒） */
    public int timeout;
    public String placementId = "";
    public String unitId = "";
    public int level;
    public int attempt;
    public WaterfallState waterfall;
    /**
     * volatile, so a change made on one thread is seen by others without a lock; a check followed
     * by a write on either flag is still not atomic.
     */
    public volatile boolean destroyed;
    public volatile boolean isTimeout;
    /**
     * Created with the request and never replaced, so every holder of the request writes into the
     * same record.
     */
    public final TrackInfo trackInfo = new TrackInfo();

    public AdRequestBean(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 请求过程的记录：各阶段时间、计数、竞价结果与各广告平台的错误。
     */
    public static class TrackInfo {
        /** 开屏的启动类型："1" 冷启动后超过 6 秒，"2" 6 秒内 */
        public String startType = "";
        /** 配置来源："1" 本地缓存，"2" 服务端 */
        public String source = "";
        public String ruleId = "";
        public String adCount = "";
        public String timeout = "";
        public int maxAds;
        public long requestStartTime;
        public long loadStartTime;
        public long renderStartTime;
        public long adnRequestStartTime;
        public long configReadyTime;
        public long loadedTime;
        public long showTime;
        public long endTime;
        public int requestCount;
        public int adnShowCount;
        /**
         * Plain fields with no synchronization; only waitResponse and adnErrorList below are made
         * for access from several threads.
         */
        public boolean bidding;
        /**
         * 本次请求仍在等待各广告源的结果：成功的广告源交给本次竞价；竞价之后到达的进入缓存池。
         */
        public volatile boolean waitResponse = true;
        public long winPrice;
        /** "1" 本广告位的缓存胜出，"2" 其他广告位的缓存胜出 */
        public String winType = "";
        /** 各广告平台的错误，由各控制器共同追加 */
        public final List<AdnErrorInfo> adnErrorList = new CopyOnWriteArrayList<>();
    }
}
