/*
 * Handles the render result for express feed ads. On success it puts the shared ad view into the
 * container, unless the ad reports itself as not ready.
 */
package com.hpplay.advertisement;

import com.hpplay.common.logcollector.LePlayLog;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedRenderListener;

/**
 * Created and set by AdLoadListener before render is called, and reaches the helper, container and
 * view through that listener.
 */
class AdRenderListener2 extends UMTFeedRenderListener {
    final AdLoadListener listener;

    AdRenderListener2(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdRenderSucc() {
        LePlayLog.i("FeedNativeHelper", "onAdRenderSucc");
        AdnReadyStatus isReady = listener.helper.feedAd.isValid();
        // Any status other than ADN_NOT_READY counts as ready, and the container's contents are
        // then replaced with the ad view.
        if (isReady != AdnReadyStatus.ADN_NOT_READY) {
            if (listener.layout != null) {
                listener.layout.removeAllViews();
                listener.layout.addView(listener.view);
            }
        }
    }

    @Override
    public void onAdRenderFail(UMTErrorInfo adError) {
        // A failed render is only logged, so the container keeps whatever it showed before.
        LePlayLog.i("FeedNativeHelper", "onAdRenderFail");
    }

}
