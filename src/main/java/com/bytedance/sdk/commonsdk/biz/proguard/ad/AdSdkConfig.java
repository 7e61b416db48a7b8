/*
 * Holds the ad SDK settings as static constants. The app ID, splash slot and ad slot are read once
 * from SpUtils when the class loads, with the second argument as the default. A stored value that
 * changes later takes effect only after the process restarts. The fetch timeout is 3 * 1000 = 3000
 * ms.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import com.hpplay.common.util.SpUtils;

/**
 * 广告SDK配置管理类
 *
 */
public class AdSdkConfig {
    /**
     * 应用ID
     */
    public static final String APP_ID = SpUtils.getString("ubix_android_appid", "YOUR_UBIX_APP_ID");

    public static final boolean PRELOAD_ENABLED = true;

    /**
     * 开屏广告ID
     */
    public static final String SPLASH_AD_ID = SpUtils.getString("ubix_android_splash_adid", "YOUR_SPLASH_AD_ID");

    /**
     * 广告ID
     */
    public static final String AD_ID = SpUtils.getString("ubix_android_adid", "YOUR_AD_ID");

    /**
     * 默认广告ID
     */
    public static final String DEFAULT_AD_ID = "YOUR_DEFAULT_AD_ID";
    /**
     * 超时时间
     */
    public static final int TIMEOUT_MS = 3 * 1000;
}
