/*
 * Mutable settings for one ad request: the slot, the container that shows the ad, the ad type, a
 * custom key and string extras, plus ten static mode numbers.
 */
package com.zaltelio.proto;

import android.view.ViewGroup;

import java.util.HashMap;

/**
 * 请求广告的配置
 */
public class AdConfig {
    /**
     * These mode numbers are not final, so any code can reassign them; they start at 1 through 10.
     */
    public static int MODE_1 = 1;
    public static int MODE_2 = 2;
    public static int MODE_3 = 3;
    public static int MODE_4 = 4;
    public static int MODE_5 = 5;
    public static int MODE_6 = 6;
    public static int MODE_7 = 7;
    public static int MODE_8 = 8;
    public static int MODE_9 = 9;
    public static int MODE_10 = 10;

    public AdSlotHelper.Slot adSlot;   // 广告位
    public ViewGroup adContainer;  // 展示广告的容器
    public int adType;             // 广告类型
    public String adId;            // 广告自定义key
    /**
     * No map is created here, so this stays null unless a caller sets it.
     */
    public HashMap<String, String> extras;
}
