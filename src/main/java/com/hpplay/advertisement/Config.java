package com.hpplay.advertisement;

//融合广告设置
public class Config {
    //正式id 开屏
    public static final String splashId = "15011119";
    //正式id 激励视频
    public static final String rewardId = "15011120";

    /**
     * Slot id for the native feed ad, passed to UMNNativeParams in FeedNativeHelper.loadAd.
     */
    public static final String feedNativeId = "15031338";

    //测试id
    public static final String splashId_test = "15011131";
    public static final String rewardId_test = "15011132";

    public static final String feedNativeId_test = "15031263";

    //融合需要的appid 穿山甲（头条）
    public static final String appId = "YOUR_APP_ID";

    //穿山甲
    public static final String TTAD_APPID = "YOUR_TTAD_APP_ID";
    /**
     * CODE_ID and REWARD_CODE_ID are kept beside the TTAD app id; AD_TIME_OUT is in milliseconds.
     */
    public static final String CODE_ID = "888088081"; //媒体代码位封装
    public static final String REWARD_CODE_ID = "953982889";
    public static final int AD_TIME_OUT = 3000;
    public static final boolean IS_HALF_SIZE = true;
    /**
     * How long the splash ad shows, in milliseconds; the lebo ad sets it from the time its SDK reports.
     */
    public static int AD_SHOW_TIME = 5000;


}
