package com.zaltelio.proto;

import com.zaltelio.core.utils.error.ErrorInfo;

/**
 * 广告交互监听接口
 * 定义广告展示、点击、视频播放等回调方法
 */
public interface AdInteractionListener extends MessageMarker {

    /**
     * 广告展示回调
     * @param adResult 广告结果信息
     */
    void onAdShow(AdResult adResult);

    /**
     * 广告点击回调
     * @param adResult 广告结果信息
     */
    void onAdClick(AdResult adResult);

    /**
     * 广告关闭回调
     * @param adResult 广告结果信息
     */
    void onAdDismiss(AdResult adResult);

    /**
     * 广告展示错误回调
     * @param errorInfo 错误信息
     */
    void onShowError(ErrorInfo errorInfo);

    /**
     * 视频播放开始回调
     * @param adResult 广告结果信息
     */
    void onVideoPlayStart(AdResult adResult);

    /**
     * 视频播放完成回调
     * @param adResult 广告结果信息
     */
    void onVideoPlayComplete(AdResult adResult);

    /**
     * 视频跳过回调
     * @param adResult 广告结果信息
     */
    void onVideoSkip(AdResult adResult);

    /**
     * 奖励验证回调
     * @param adResult 广告结果信息
     */
    void onRewardVerify(AdResult adResult);
}
