/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): a self-rendered ad; never handed out here. */
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    int getECPM();

    int getAdPatternType();

    boolean isValid();

    boolean isAppAd();

    boolean isWeChatCanvasAd();

    int getAppStatus();

    int getProgress();

    double getAppPrice();

    int getAppScore();

    String getCTAText();

    String getDesc();

    String getTitle();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getPictureWidth();

    int getPictureHeight();

    long getDownloadCount();

    int getVideoDuration();

    int getVideoCurrentPosition();

    AppMiitInfo getAppMiitInfo();

    CustomizeVideo getCustomizeVideo();

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindAdToView(Activity activity, NativeAdContainer container, FrameLayout.LayoutParams choiceParams, List<View> clickViews, List<View> creativeViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void setVideoMute(boolean mute);

    void resume();

    void destroy();

    interface AppMiitInfo {
        String getAppName();

        String getAuthorName();

        long getPackageSizeBytes();

        String getVersionName();

        String getDescriptionUrl();

        String getPermissionsUrl();

        String getPrivacyAgreement();
    }

    interface CustomizeVideo {
        String getVideoUrl();
    }
}
