/*
 * Loads GroMore feed ads through the Pangle TTAdNative API and wraps each result as a UMT feed ad
 * bean. load builds an AdSlot from the slot id and requested size and asks for one ad. In the
 * success callback it picks GMFeedExpressAd or GMFeedNativeAd for each ad, according to whether
 * its mediation manager reports express, and calls init on it before reporting the whole list. SDK
 * errors and exceptions raised while wrapping are both reported as load failures.
 */
package com.lantedex.network.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.BaseAd;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

public class GMFeedAdapter extends UMTCustomFeedAdapter {
    private static final String TAG = "GMFeedAdapter";

    @Override
    public void destroy() {
        showLog(TAG, "destroy");
    }

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig cusConfig) {
        // The express size gets the config width and height as they are, while the image size goes
        // through BaseAd.dp2px, so the two sizes are in different units; setAdCount(1) requests a
        // single ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(cusConfig.getAdnSlotId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(config.width, config.height)
                .setImageAcceptedSize(BaseAd.dp2px(config.width), BaseAd.dp2px(config.height))
                .build();

        // A new TTAdNative is created on every load.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                showLoge(TAG, "onError code:" + errorCode + " msg:" + message);
                // The SDK's numeric error code is passed on as a string with its message.
                callLoadFail(errorCode + "", message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                try {
                    showLog(TAG, "onFeedAdLoad");
                    List<UMTCustomFeedAdBean> list = new ArrayList<>();
                    for (TTFeedAd ad : ads) {
                        // Ads without a mediation manager are dropped, so the list can be empty
                        // and still be reported as a success.
                        if (ad.getMediationManager() != null) {
                            if (ad.getMediationManager().isExpress()) {
                                // Beans come from the inherited createFeedAd factory, and init
                                // must run before the bean is used, because init stores the ad and
                                // attaches its listeners.
                                GMFeedExpressAd gmFeedExpressAd = createFeedAd(GMFeedExpressAd.class);
                                gmFeedExpressAd.init(ad);
                                list.add(gmFeedExpressAd);
                            } else {
                                GMFeedNativeAd gmFeedAd = createFeedAd(GMFeedNativeAd.class);
                                gmFeedAd.init(ad);
                                list.add(gmFeedAd);
                            }
                        }
                    }
                    callLoadAdSucc(list);
                } catch (Exception e) {
                    // Any exception, including one thrown by init, fails the whole batch, with the
                    // exception message appended to the ADN_EXCEPTION_FAIL message.
                    callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                    showException(e);
                }


            }
        });
    }
}
