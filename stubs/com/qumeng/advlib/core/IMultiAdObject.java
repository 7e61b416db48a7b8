/* Stand-in for the Qumeng ad SDK (not the vendor's code): a loaded ad; never handed out here. */
package com.qumeng.advlib.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMultiAdObject {
    boolean isValid();

    int getECPM();

    int getMaterialType();

    int getInteractionType();

    String getTitle();

    String getDesc();

    String getAppName();

    String getAppPackageName();

    String getAppLogoUrl();

    String getQMLogo();

    String getVideoUrl();

    int getVideoDuration();

    String getVideoCoverImage();

    List<String> getImageUrls();

    String getDownloadUrl();

    String getLandingPageUrl();

    AppInformation getAppInformation();

    View getVideoView(Context context);

    void bindView(ViewGroup container, ADEventListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void setADStateListener(ADStateListener listener);

    void setDownloadListener(IAppDownloadListener listener);

    void destroy();

    interface AppInformation {
        String getDevelopers();

        String getAppVersion();

        String getPermissionProtocolUrl();

        String getPrivacyProtocolUrl();

        String getFunctionDescUrl();
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoCompleted();
    }

    interface ADStateListener {
        void onAdEvent(int event, Bundle bundle);
    }
}
