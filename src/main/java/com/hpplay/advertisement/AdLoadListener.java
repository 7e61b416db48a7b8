/*
 * Receives the feed ad load result and brings the first returned ad into view. On success it
 * reports the load and drops all ads if the activity is gone. Otherwise it replaces the helper's
 * shared ad with the new one and attaches the event and download listeners. An express ad is
 * rendered and shown later by AdRenderListener2. A native ad is bound to an inflated layout and
 * added to the container at once.
 */
package com.hpplay.advertisement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedAd;
import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.List;

/**
 * Holds the helper whose feedAd field it overwrites, together with the activity, the target
 * container and the SDK view that the other listeners reach through this object.
 */
class AdLoadListener extends UMTFeedAdListener {
    final FeedNativeHelper helper;
    final Activity activity;
    final FrameLayout layout;
    final UMTFeedAdView view;

    AdLoadListener(FeedNativeHelper helper, Activity activity, FrameLayout layout, UMTFeedAdView view) {
        this.helper = helper;
        this.activity = activity;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAdLoaded(List<UMTFeedAd> adList) {
        // Counts a successful load (status 1, no code or message) before the activity check, so
        // loads whose ads are then thrown away are still reported.
        AdDataReport.INSTANCE.loadAdAfter(1, null, null);
        // If the activity is no longer live, each returned ad is destroyed and the helper keeps
        // its previous ad.
        if (!Utils.isLiving(activity)) {
            LePlayLog.i("FeedNativeHelper", "activity is not living");
            if (adList != null) {
                for (UMTFeedAd ad : adList) {
                    if (ad != null) {
                        ad.destroy();
                    }
                }
            }
            return;
        }

        // Destroys any earlier ad before replacing it, so the helper keeps only one live ad.
        if (helper.feedAd != null) {
            helper.feedAd.destroy();
        }
        // Only the first ad in the list is kept and shown.
        helper.feedAd = adList.get(0);
        LePlayLog.i("FeedNativeHelper", "onAdLoaded " + helper.feedAd.getAdnInfo().toString());
        LePlayLog.i("FeedNativeHelper", "is ready:" + helper.feedAd.isValid());
        LePlayLog.i("FeedNativeHelper", "request id:" + helper.feedAd.getRequestId());
        LePlayLog.i("FeedNativeHelper", "isExpressAd: " + helper.feedAd.isExpressAd());
        // Attaching the event listener here lets clicks, impressions, show errors and dismissals
        // of this ad reach AdEventListener.
        helper.feedAd.setFeedEventListener(new AdEventListener(this));
        if (helper.feedAd.isExpressAd()) {// 模板自渲染广告
            // The material type check only feeds the log line that follows and does not change how
            // the ad is shown.
            boolean result = helper.feedAd.getExpressAdMaterialType() == 1;
            LePlayLog.i("FeedNativeHelper", "getExpressAdMaterialType : " + result);
            // The render listener must be set before render so that AdRenderListener2 receives the
            // result and adds the view to the container on success.
            helper.feedAd.setFeedExpressRenderListener(new AdRenderListener2(this));
            helper.feedAd.render();
            // 需要将返回的ADView添加到View中，并根据实际情况决定是否重新设置大小
            helper.feedAd.register(activity, view, null, null);
        } else {// 信息流自渲染广告
            // Each material field is checked for null before it is read, and these reads only
            // produce log output.
            if (helper.feedAd.getMaterial() != null) {
                if (helper.feedAd.getMaterial().getMainImgInfo() != null) {
                    UMTImage mainImageInfo = helper.feedAd.getMaterial().getMainImgInfo();
                    LePlayLog.i("FeedNativeHelper", "getMainImageUrl: " + mainImageInfo.getImgUrl());
                    LePlayLog.i("FeedNativeHelper", "getMainImageWidth: " + mainImageInfo.getWidth());
                    LePlayLog.i("FeedNativeHelper", "getMainImageHeight: " + mainImageInfo.getHeight());
                }
                LePlayLog.i("FeedNativeHelper", "getDescription: " + helper.feedAd.getMaterial().getDescription());
                if (helper.feedAd.getMaterial().getIconMaterialInfo() != null) {
                    LePlayLog.i("FeedNativeHelper", "getIconUrl: " + helper.feedAd.getMaterial().getIconMaterialInfo().getImgUrl());
                }
                LePlayLog.i("FeedNativeHelper", "getTitle: " + helper.feedAd.getMaterial().getTitle());
                LePlayLog.i("FeedNativeHelper", "getSource: " + helper.feedAd.getMaterial().getSource());
                LePlayLog.i("FeedNativeHelper", "getInteractionType: " + helper.feedAd.getMaterial().getInteractionType());
                if (helper.feedAd.getMaterial().isVideo()) {
                    if (helper.feedAd.getMaterial().getVideoInfo() != null) {
                        LePlayLog.i("FeedNativeHelper", "getVideoUrl: " + helper.feedAd.getMaterial().getVideoInfo().getVideoUrl());
                        LePlayLog.i("FeedNativeHelper", "getVideoDuration: " + helper.feedAd.getMaterial().getVideoInfo().getVideoDuration());
                    }
                }
            }
        }

        // 设置下载监听器
        helper.feedAd.setFeedDownloadAdListener(new AdDownloadListener(this));

// 下载类广告获取下载相关要素信息
        if (helper.feedAd.getMaterial() != null && helper.feedAd.getMaterial().getInteractionType() == 1 && helper.feedAd.getMaterial().getDownloadAppInfo() != null) {
            // Runs only for interaction type 1 with download app info present and logs the app
            // details that the SDK supplies.
            LePlayLog.i("FeedNativeHelper", "下载六要素: \n"
                    + "AppName:" + helper.feedAd.getMaterial().getDownloadAppInfo().getAppName() + "\n"
                    + "AppVersion:" + helper.feedAd.getMaterial().getDownloadAppInfo().getAppVersionName() + "\n"
                    + "AppPublisher:" + helper.feedAd.getMaterial().getDownloadAppInfo().getAppPublisher() + "\n"
                    + "PrivacyAgreementUrl:" + helper.feedAd.getMaterial().getDownloadAppInfo().getPrivacyAgreementUrl() + "\n"
                    + "PermissionUrl:" + helper.feedAd.getMaterial().getDownloadAppInfo().getPermissionUrl() + "\n"
                    + "FunctionUrl:" + helper.feedAd.getMaterial().getDownloadAppInfo().getFunctionUrl());
        }


        // Express ads are shown by AdRenderListener2, so only native ads are bound below.
        if (helper.feedAd.isExpressAd()) {
            // Returns early because AdRenderListener2 attaches express ads once rendering
            // succeeds.
            return;
        }

        // Inflated without a parent, so the native layout is bound before it is handed to the SDK
        // view.
        ViewGroup nativeView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.native_ad_item, null);
        UMTFeedExtraInfo extraInfo = new UMTFeedExtraInfo();
        // Fills the inflated layout from the ad material and records its view bindings in
        // extraInfo, which register then uses.
        NativeAdBinder.bindNativeAd(activity, helper.feedAd.getMaterial(), nativeView, extraInfo);
        // Binds the ad to the SDK view using the filled native layout and its extra info.
        helper.feedAd.register(activity, view, nativeView, extraInfo);
        if (layout != null) {
            // Removes whatever the container held before, so only this ad's view stays in it.
            layout.removeAllViews();
            layout.addView(view);
        }
    }

    @Override
    public void onError(UMTErrorInfo errorInfo) {
        // Logs the error code and message.
        LePlayLog.i("FeedNativeHelper", "onError: code:" + errorInfo.getCode() + " msg:" + errorInfo.getMsg());
        // Reports the failed load as status 0, passing on the error code and message.
        AdDataReport.INSTANCE.loadAdAfter(0, errorInfo.getCode(), errorInfo.getMsg());
    }

}
