package com.zaltelio.proto;

import java.util.HashMap;

/**
 * 广告上报的数据
 */
public class AdReport {
    /**
     * Defaults leave a fresh report with no null fields: strings are empty, creative and timing
     * are pre-built.
     */
    public int sdkVersion = 1; // SDK版本
    public int status; // ad状态
    public int adCount = 1;  // 返回广告的数量
    public String country = ""; // 国家或地区编码

    public int price;        // 定价
    public int floorPrice;   // 底价
    public int requestType;
    public int adFormat;
    public String requestId = ""; // 广告请求的id
    public String placementId = ""; // 广告位id
    public String appId = ""; // 应用id
    public String adSource = "";  // 广告商
    public String networkName = "";  // 广告网络名称
    public int priority; // 排序优先级
    public String errorMessage = ""; // 错误消息描述
    public int isCached = 0; // 是否有缓存广告
    public int errorCode; // 错误码
    public long timestamp; // 时间戳

    public Creative creative = new Creative();
    public int retryCount; // 重试次数

    public String osVersion = ""; // 操作系统版本
    public String language = "";  // 系统语言
    public String deviceModel = ""; // 机型
    public Timing timing = new Timing();

    // 时间数据
    public static class Timing {
        /**
         * Unsynchronized HashMaps; writers on several threads need their own locking.
         */
        public HashMap<String, Long> stepDurations = new HashMap<>(); // 步骤耗时
        public HashMap<String, Long> stepCounts = new HashMap<>();    // 步骤计数
        public HashMap<String, Long> stepErrors = new HashMap<>();    // 步骤错误次数
        /**
         * Every timestamp defaults to 0 until assigned; check for 0 before subtracting a pair.
         */
        public long requestTime;       // 请求发送的时间戳
        public long responseTime;      // 收到响应时的时间戳
        public long loadStartTime;     // 广告加载开始时间
        public long loadEndTime;       // 广告加载结束时间
        public long showStartTime;     // 广告开始展示时间
        public long showEndTime;       // 广告展示结束时间
        public long clickTime;         // 广告点击时间
        public long rewardTime;        // 激励时间
        public long closeTime;         // 广告关闭时间
    }


    // 广告创意
    public static class Creative {
        public int width;
        public int height;
        /**
         * Unlike AdReport's strings, these have no default and stay null until set.
         */
        public String templateId; // 广告创意模板id
        public String materialUrl; // 广告创意的url地址
    }
}
