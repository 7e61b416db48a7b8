/*
 * A process-wide singleton that starts a feed ad request and holds the one current ad. loadAd or
 * loadAdWithSize builds the request configuration and reports the load start. It then hands an
 * AdLoadListener to the SDK loader, and that listener and its child listeners store, show and
 * destroy the ad in feedAd.
 */
package com.hpplay.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkInitializer;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTFeedAd;
import com.lantedex.feed.api.UMTFeedAdView;

public class FeedNativeHelper {
    private static final String TAG = "FeedNativeHelper";
    private static FeedNativeHelper instance;

    /**
     * Shared with the listeners. AdLoadListener replaces it, and it is destroyed by destroyAd or
     * by AdEventListener on a show error or dismiss.
     */
    UMTFeedAd feedAd;

    /**
     * Runs once per process. When AdSdkInitializer.initialized is false, AdSdkInitializer.init is called with the application context before
     * any ad is requested.
     */
    private FeedNativeHelper() {
        if (!AdSdkInitializer.initialized) {
            LePlayLog.online(TAG, "ttad not init+++++");
            AdSdkInitializer.init(Utils.getContext());
        }
    }

    public static FeedNativeHelper getInstance() {
        // Locking on the class means concurrent first calls build only one instance, so SDK
        // initialisation runs at most once.
        synchronized (FeedNativeHelper.class) {
            if (instance == null) {
                instance = new FeedNativeHelper();
            }
        }
        return instance;
    }

    public void destroyAd() {
        LePlayLog.i(TAG, "destroy");
        if (feedAd != null) {
            feedAd.destroy();
            // Clearing the field makes later destroyAd calls do nothing until another ad is
            // loaded.
            feedAd = null;
        }
    }


    public void loadAd(Activity activity, FrameLayout feedView) {
        // Default request size is 375 by 210 dp, converted to pixels before it is sent.
        loadAdWithSize(activity, feedView, com.lantedex.base.BaseAd.dp2px(375.0F), com.lantedex.base.BaseAd.dp2px(210.0F));
    }


    public void loadAdWithSize(Activity activity, FrameLayout feedView, int width, int height) {

        LePlayLog.i(TAG, "广告请求尺寸参数:" + "width " + width + " " + height);
// 当前广告的Feed广告的配置信息
        UMTAdConfig adConfig = new UMTAdConfig.Builder()
                .setWidth(width)
                .setHeight(height)
                .setSlotId("YOUR_FEED_SLOT_ID")
                .fetchAdTimeOut(3 * 1000)
                .build();
        AdDataReport.INSTANCE.loadAdBefore("4");

        // 当前广告的Feed广告View
        final UMTFeedAdView feedAdView = new UMTFeedAdView(activity.getApplicationContext());

        // The loader and the ad view use the application context, while the activity itself is
        // passed to the listener for the liveness check and for inflating the native layout.
        UMTSDK.createAdLoader().loadFeedAd(activity.getApplicationContext(), adConfig, new AdLoadListener(this, activity, feedView, feedAdView));

    }
}
