/*
 * Passes a provider name to AdDataReportExtKt.setAd_type_csj only when it is non-null and
 * non-empty; otherwise the call is skipped.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import com.hpplay.advertisement.AdDataReportExtKt;

/**
 * 记录当前广告的提供方，之后的广告事件按该提供方上报。
 */
public class AdProviderRecorder {
    public static void record(String adnName) {
        if (adnName != null && !adnName.isEmpty()) {
            AdDataReportExtKt.setAd_type_csj(adnName);
        }
    }
}
