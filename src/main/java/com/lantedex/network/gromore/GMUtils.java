package com.lantedex.network.gromore;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.List;

/**
 * The price a GroMore ad bids with when its own best eCPM is empty: the highest eCPM among the ads
 * that its mediation manager holds in cache, 0 when none has one.
 */
public class GMUtils {

    public static double getBestPriceInCacheNew(CSJSplashAd ad) {
        return ad == null ? 0 : getBestPriceInCache(ad.getMediationManager());
    }

    public static double getBestPriceInCacheNew(TTFeedAd ad) {
        return ad == null ? 0 : getBestPriceInCache(ad.getMediationManager());
    }

    public static double getBestPriceInCacheNew(TTRewardVideoAd ad) {
        return ad == null ? 0 : getBestPriceInCache(ad.getMediationManager());
    }

    public static double getBestPriceInCacheNew(TTFullScreenVideoAd ad) {
        return ad == null ? 0 : getBestPriceInCache(ad.getMediationManager());
    }

    private static double getBestPriceInCache(MediationBaseManager manager) {
        double best = 0;
        List<MediationAdEcpmInfo> cache = manager == null ? null : manager.getCacheList();
        if (cache == null) {
            return best;
        }
        for (MediationAdEcpmInfo info : cache) {
            if (info != null && !TextUtils.isEmpty(info.getEcpm())) {
                try {
                    best = Math.max(best, Double.parseDouble(info.getEcpm()));
                } catch (NumberFormatException e) {
                    // an unreadable price is passed over
                }
            }
        }
        return best;
    }
}
