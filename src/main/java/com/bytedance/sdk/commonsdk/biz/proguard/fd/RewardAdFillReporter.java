/*
 * Puts the filling network's name under "adn" and sends one custom "fill" event on the rewarded-ad
 * page. A null name goes into the map as it is, because HashMap accepts null values.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fd;

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;

import java.util.HashMap;
import java.util.Map;

/** Reports which ad network filled a rewarded video request. */
public final class RewardAdFillReporter {
    private RewardAdFillReporter() {
    }

    public static void report(String adnName) {
        Map<String, Object> props = new HashMap<>();
        props.put("adn", adnName);
        EventReporter.getInstance().report("reward_ad", "激励视频广告", EventReporter.TYPE_CUSTOM, "fill", props);
    }
}
