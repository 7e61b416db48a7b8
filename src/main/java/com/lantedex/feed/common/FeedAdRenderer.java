/*
 * Contract for the per-network object that renders a feed ad and controls its video.
 * ExpressFeedAdImpl forwards its playback, lifecycle and render calls here.
 */
package com.lantedex.feed.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.HashMap;
import java.util.List;

public interface FeedAdRenderer {

    /**
     * Decides whether register shows getAdView or the caller's own view.
     */
    boolean isExpressAd();//是否模板渲染

    int getExpressAdMaterialType();

    AdnReadyStatus isValid();

    void render();

    void setExtras(HashMap<String, Object> map);

    void setVideoMute(boolean isVideoMute);

    View getAdView();

    /**
     * Optional wrapper for the shown view; register accepts null here.
     */
    ViewGroup getContainer();

    /**
     * 点击关闭按钮时调用
     */
    void close();

    /**
     * 暂停视频播放
     */
    void pauseVideo();

    /**
     * 继续视频播放
     */
    void resumeVideo();

    /**
     * 开始视频播放
     */
    void startVideo();

    /**
     * 停止视频播放
     */
    void stopVideo();


    void setReportMaterials(List<ReportMaterialInfo> materials);

    /**
     * Called at the end of register, once the content is in the container.
     */
    void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo extraInfo);

    UMTAbsFeedMaterial getMaterial();

    void onResume();

    void onPause();

    void destroy();
}
