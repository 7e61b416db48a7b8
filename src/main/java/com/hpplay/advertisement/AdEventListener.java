/*
 * Handles interaction callbacks for the ad held by FeedNativeHelper. Clicks and impressions are
 * passed to AdDataReport, and a show error or a dismiss clears the container and destroys the ad.
 */
package com.hpplay.advertisement;

import com.hpplay.common.logcollector.LePlayLog;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedEventListener;

class AdEventListener extends UMTFeedEventListener {
    final AdLoadListener listener;

    AdEventListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClick() {
        LePlayLog.i("FeedNativeHelper", "onAdClicked");
        // Counts the click through the shared AdDataReport instance.
        AdDataReport.INSTANCE.clickAd();
    }

    @Override
    public void onShowError(UMTErrorInfo adError) {
        LePlayLog.i("FeedNativeHelper", "onShowError");
        // Empties the container that AdLoadListener filled and then destroys the ad that the
        // shared helper still holds.
        listener.layout.removeAllViews();
        // Only destroys the ad when the helper still holds one.
        if (listener.helper.feedAd != null) {
            listener.helper.feedAd.destroy();
        }
    }

    @Override
    public void onAdDismiss() {
        LePlayLog.i("FeedNativeHelper", "onAdClose");
        listener.layout.removeAllViews();
        if (listener.helper.feedAd != null) {
            listener.helper.feedAd.destroy();
        }
    }

    @Override
    public void onAdShow() {
        LePlayLog.i("FeedNativeHelper", "onAdShow");
        AdDataReport.INSTANCE.showAd();
    }
}
