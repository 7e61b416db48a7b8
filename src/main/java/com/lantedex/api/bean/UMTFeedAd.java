package com.lantedex.api.bean;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantedex.common.interfaces.AdnAdapter;
import com.lantedex.common.interfaces.IAdnBridge;

/**
 * One loaded feed ad, either express (template) or native (self-rendered).
 * getExpressAdMaterialType returns 1 or 2, matching UMTConstant.RenderType FEED_EXPRESS and
 * FEED_NATIVE.
 */
public interface UMTFeedAd extends AdnAdapter, IAdnBridge {
    /**
     * 渲染广告
     */
    void render();

    /**
     * Material fields used to lay out a native ad.
     */
    UMTFeedMaterial getMaterial();

    /**
     * @return 1:模板广告 2: 自渲染广告
     */
    int getExpressAdMaterialType();

    /**
     * 判断是否模板广告
     *
     * @return true为模板广告，false为自渲染广告
     */
    boolean isExpressAd();

    String getRequestId();

    void setDislikeInteractionListener(UMTDislikeListener listener);

    void setFeedVideoAdListener(UMTFeedVideoAdListener listener);

    void setFeedEventListener(UMTFeedEventListener listener);

    void setFeedExpressRenderListener(UMTFeedRenderListener listener);


    /**
     * @param activity      当前页面
     * @param adContainer   当前布局容器
     * @param parentView    父容器
     * @param feedExtraInfo 额外信息
     */
    void register(Activity activity, FrameLayout adContainer, ViewGroup parentView, UMTFeedExtraInfo feedExtraInfo);

    /**
     * 下载监听
     */
    void setFeedDownloadAdListener(UMTFeedDownloadAdListener feedDownloadAdListener);

    /**
     * 活动场景,当前布局activity resume
     */
    void onResume();

    /**
     * 活动场景,当前布局 activity pause
     */
    void onPause();


    /**
     * 视频场景, 暂停视频
     */
    void pauseVideo();

    /**
     * 视频场景,继续播放视频
     */
    void resumeVideo();

    /**
     * 视频场景,停止播放视频
     */
    void stopVideo();

    /**
     * 视频场景,开始播放视频
     */
    void startVideo();

    /**
     * @param mute true 静音  false 音量按手机系统音量
     */
    void setVideoMute(boolean mute);
}
