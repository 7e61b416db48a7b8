/*
 * Loads a feed ad through the inherited loader and relays the outcome to the app's feed listener
 * through a FeedAdListenerAdapter. A success dispatches the loaded bridge, and a no-ad result is
 * logged, passed to loadFail, then dispatched as an error.
 */
package com.lantedex.feed.api;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.common.AbsFeedLoader;
import com.lantedex.feed.common.FeedAdListenerAdapter;
import com.lantedex.utils.log.LogUtils2;

public class FeedManager extends AbsFeedLoader {
    public static final String TAG = "FeedManager";
    public FeedAdListenerAdapter callBack;

    @Override
    public void loadFeedAd(Context context, UMTAdConfig ubConfig, final AdRequestBean ad, UMTFeedAdListener feedListener) {
        this.ad = ad;
        callBack = new FeedAdListenerAdapter(feedListener);
        loadAd(context, ubConfig, new AdLoadCallback() {

            @Override
            public void onAdCacheSuccess(IAdnBridge bridge) {
                callBack.dispatchLoaded(ad, bridge);
            }

            @Override
            public void onNoAdError(IAdnBridge bridge, AdError2 error) {
                LogUtils2.logWarnTagged(TAG, "onNoAdError:" + error.toString());
                loadFail(error);
                callBack.dispatchError(ad, error);
            }

            @Override
            public void onTimeout() {
                LogUtils2.logWarnTagged(TAG, "onTimeout:");
                // Flags the request as timed out before checking getSuccInfo;
                // ControlImpl.requestAdNetwork starts no source calls for a request with this
                // flag. A cached success found here is still delivered; otherwise a total-timeout
                // error is sent carrying the request's collected ADN errors.
                ad.isTimeout = true;
                IAdnBridge cache = getSuccInfo();
                if (cache != null) {
                    callBack.dispatchLoaded(ad, cache);
                } else {
                    callBack.dispatchError(ad, new AdError2(ErrorConstant.TOTAL_TIME_OUT, ad.trackInfo.adnErrorList));
                }
            }
        });
    }

}
