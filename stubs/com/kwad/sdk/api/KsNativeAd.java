/* Stand-in for the Kuaishou ad SDK (not the vendor's code): a self-rendered feed ad; never handed out here. */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    int getECPM();

    int getMaterialType();

    int getInteractionType();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    void setDownloadListener(KsApkDownloadListener listener);

    void setVideoPlayListener(VideoPlayListener listener);

    String getAppDownloadCountDes();

    float getAppScore();

    String getAppPackageName();

    String getAppName();

    long getAppPackageSize();

    String getAppVersion();

    String getCorporationName();

    String getAppPrivacyUrl();

    String getPermissionInfoUrl();

    String getIntroductionInfoUrl();

    List<KsImage> getImageList();

    String getVideoUrl();

    int getVideoDuration();

    int getVideoWidth();

    int getVideoHeight();

    KsImage getVideoCoverImage();

    String getProductName();

    String getAdDescription();

    String getActionDescription();

    String getAppIconUrl();

    String getAdSourceLogoUrl(int style);

    String getAdSource();

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }
}
