/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): a feed ad; never handed out here. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public interface TTFeedAd extends TTNativeAd {
    double getVideoDuration();

    CustomizeVideo getCustomVideo();

    MediationNativeManager getMediationManager();

    void setVideoAdListener(VideoAdListener listener);

    void setExpressRenderListener(MediationExpressRenderListener listener);

    interface CustomizeVideo {
        String getVideoUrl();
    }

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
