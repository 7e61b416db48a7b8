/* Stand-in for the Pangle (CSJ/GroMore) ad SDK (not the vendor's code): a native ad; never handed out here. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.List;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    String getButtonText();

    String getSource();

    int getAppScore();

    int getInteractionType();

    int getImageMode();

    TTImage getIcon();

    String getAdLogo();

    List<TTImage> getImageList();

    TTImage getVideoCoverImage();

    int getAdViewWidth();

    int getAdViewHeight();

    ComplianceInfo getComplianceInfo();

    View getAdView();

    void render();

    void destroy();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    List<View> directDownloadViews, AdInteractionListener listener, MediationViewBinder binder);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    interface ComplianceInfo {
        String getAppName();

        String getAppVersion();

        String getDeveloperName();

        String getPrivacyUrl();

        String getPermissionUrl();

        String getFunctionDescUrl();
    }
}
