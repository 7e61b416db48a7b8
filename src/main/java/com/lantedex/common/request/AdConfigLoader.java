/*
 * Resolves the ad configuration for a request, either from a cached AdBean that is still fresh or
 * by a network fetch through RequestAdProcessor. The caller's callback then receives the filled
 * request or an error, and trackInfo.source records which path produced it: "1" for the cache and
 * "2" for the network.
 */
package com.lantedex.common.request;

import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.log.LogUtils2;

/**
 * 广告配置
 */
public class AdConfigLoader {



    public static void loadAdConfig(AdBean bean, AdRequestBean adRequest, RequestCallback2 callback) {

        try {

            if (bean != null) {
                // The cache stays valid for unit.weight seconds after bean.timestamp. With weight
                // 300 and a bean stored 200 s ago, 200000 < 300000, so the cached copy is used; at
                // 400 s the config is fetched again.
                if (System.currentTimeMillis() - bean.timestamp < bean.unit.weight * 1000L) {
                    adRequest.adBean = bean.clone();
                    adRequest.trackInfo.source = "1";
                    callback.onSuccess(adRequest);
                    return;
                }
            }

            new RequestAdProcessor(adRequest, new RequestCallback2() {

                @Override
                public void onSuccess(AdRequestBean ad) {
                    LogUtils2.logErrorTagged("request", "request ad config success!");
                    ad.trackInfo.source = "2";
                    callback.onSuccess(ad);
                }

                @Override
                public void onFailure(AdError2 error) {
                    LogUtils2.logWarnTagged("request", "request ad config fail! code:" + error.code + " msg:" + error.msg);
                    callback.onFailure(error);
                }
            }).execute();
        } catch (Exception exception) {
            callback.onFailure(AdError2.fromError(ErrorConstant.STRATEGY_UNKNOWN_ERROR, exception.getMessage()));
            LogUtils2.logException(exception);
        }

    }
}
