/*
 * Keeps a static map from a numeric ad source id to an AdapterInfo that names the manager class,
 * SDK class and app id for that source. registerAdapter reads one creative config, then either
 * picks a built-in entry for ids 1 to 5, 7 and 8 or builds one from the config's vendor field. It
 * puts the result into the shared map, replacing any earlier entry with the same id, and
 * getAdapter then looks up by that id. Entries exist only after registerAdapter has been called
 * for them.
 */
package com.lantedex.constant;

import android.text.TextUtils;

import com.lantedex.base.nano.AdConfig3;

import java.util.HashMap;

public class AdapterRegistry {

    public static HashMap<Long, AdapterInfo> adapters = new HashMap<>();

    /**
     * Returns null for any id not yet registered. The long argument is boxed to Long, so it
     * matches keys stored as 1L, 2L and so on.
     */
    public static AdapterInfo getAdapter(long id) {
        return adapters.get(id);
    }

    public static void registerAdapter(AdConfig3.AdSlots.AdCreative creativeConfig) {
        if (creativeConfig == null) {
            return;
        }
        // The switch works on the decimal string of sizeBytes. For example, 5 becomes "5" and
        // selects the bidding entry with type 3, while 6 or any other unlisted value falls to
        // default.
        switch (creativeConfig.sizeBytes + "") {
            case "1":
                adapters.put(1L, new AdapterInfo(1, creativeConfig.html, adxInitManager,
                        umnAdManager, false, 2));
                break;
            case "2":
                adapters.put(2L, new AdapterInfo(2, creativeConfig.html, ylhInitManager,
                        gdtAdSdk, false, 2));
                break;
            case "3":
                adapters.put(3L, new AdapterInfo(3, creativeConfig.html, ksInitManager,
                        ksAdSdk, false, 2));
                break;
            case "4":
                adapters.put(4L, new AdapterInfo(4, creativeConfig.html, bdInitManager,
                        bdAdConfig, false, 2));
                break;
            case "5":
                adapters.put(5L, new AdapterInfo(5, creativeConfig.html, gmInitManager,
                        ttAdSdk, true, 3));
                break;
            case "7":
                adapters.put(7L, new AdapterInfo(7, creativeConfig.html, qmInitManager,
                        qumengAiClkAdManager, false, 2));
                break;
            case "8":
                adapters.put(8L, new AdapterInfo(8, creativeConfig.html, toponInitManager,
                        anythinkSdk, true, 2));
                break;
            default:
                //其他adn使用下发的manager类
                if (creativeConfig.format == 2 && !TextUtils.isEmpty(creativeConfig.vendor)) {
                    // Unlisted ids register only when format is 2 and vendor is non-empty; vendor
                    // then serves as the manager class, the SDK class is empty and loadMode
                    // becomes 2. For example, sizeBytes 9 with format 2 and a vendor stores key 9
                    // with type 3. With format 1, nothing is stored and getAdapter(9) stays null.
                    adapters.put(creativeConfig.sizeBytes, new AdapterInfo(creativeConfig.sizeBytes,
                            creativeConfig.html, creativeConfig.vendor, "",
                            false, 3).setLoadMode(2));
                }
        }
    }

    /**
     * These are fully qualified class names kept as strings and passed into AdapterInfo; the map
     * stores names only, not loaded classes.
     */
    public static String adxInitManager = "com.lantedex.network.adx.AdxInitManager";
    public static String ksInitManager = "com.lantedex.network.kuaishou.KsInitManager";
    public static String ylhInitManager = "com.lantedex.network.ylh.YlhInitManager";
    public static String gmInitManager = "com.lantedex.network.gromore.GMInitManager";
    public static String bdInitManager = "com.lantedex.network.baidu.BdInitManager";
    public static String qmInitManager = "com.lantedex.network.qumeng.QMInitManager";
    public static String jdInitManager = "com.lantedex.network.jingdong.JDInitManager";
    public static String sigmobInitManager = "com.lantedex.network.sigmob.SigMobInitManager";
    public static String toponInitManager = "com.lantedex.network.topon.TopOnInitManager";

    public static String umnAdManager = "com.zaltelio.core.api.UMNAdManager";
    public static String ksAdSdk = "com.kwad.sdk.api.KsAdSDK";
    public static String gdtAdSdk = "com.qq.e.comm.managers.GDTAdSdk";
    public static String ttAdSdk = "com.bytedance.sdk.openadsdk.TTAdSdk";
    public static String bdAdConfig = "com.baidu.mobads.sdk.api.BDAdConfig";
    public static String qumengAiClkAdManager = "com.qumeng.advlib.api.AiClkAdManager";
    public static String jadYunSdk = "com.jd.ad.sdk.bl.initsdk.JADYunSdk";
    public static String windAds = "com.sigmob.windad.WindAds";
    public static String anythinkSdk = "com.anythink.core.api.ATSDK";


    /**
     * adapter类拼装
     */
    public static class AdapterInfo {
        public String managerClass;
        public String appId;
        public String sdkClass;
        public long id;
        public boolean bidding = false;
        public int type;
        /**
         * Defaults to 1. Only the default branch of registerAdapter changes it, through
         * setLoadMode.
         */
        public int loadMode = 1;

        public AdapterInfo(long id, String appId, String managerClass, String sdkClass, boolean bidding, int type) {
            this.id = id;
            this.managerClass = managerClass;
            this.appId = appId;
            this.sdkClass = sdkClass;
            this.bidding = bidding;
            this.type = type;
        }

        /**
         * Returns this so it can be chained onto the constructor, as registerAdapter does.
         */
        public AdapterInfo setLoadMode(int loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public int getType() {
            return type;
        }

        public long getId() {
            return id;
        }

        public String getSdkClass() {
            return sdkClass;
        }

        public boolean isBidding() {
            return bidding;
        }

        public String getManagerClass() {
            return managerClass;
        }
    }


}
