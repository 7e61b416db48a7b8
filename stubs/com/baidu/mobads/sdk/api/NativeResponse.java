/* Stand-in for the Baidu Mobads ad SDK (not the vendor's code): a self-rendered ad; never handed out here. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Self-rendered ad interface with material, app, image and video fields plus interaction
 * callbacks; BaiduNativeManager's no-ad calls pass null for it.
 */
public interface NativeResponse {
    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    String getECPMLevel();

    MaterialType getMaterialType();

    boolean isAdAvailable(Context context);

    int getDuration();

    String getAppPackage();

    String getActButtonString();

    String getDesc();

    String getBrandName();

    String getPublisher();

    long getAppSize();

    String getAppVersion();

    String getAppFunctionLink();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    String getIconUrl();

    List<String> getMultiPicUrls();

    int getAdActionType();

    String getBaiduLogoUrl();

    String getImageUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    String getTitle();

    String getVideoUrl();

    int getDownloadStatus();

    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onAdClick();

        void onAdUnionClick();

        void onADStatusChanged();
    }
}
