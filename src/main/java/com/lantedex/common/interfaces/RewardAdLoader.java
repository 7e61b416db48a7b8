package com.lantedex.common.interfaces;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.base.bean.AdRequestBean;

/**
 * 激励视频 加载对应AdType具体实现的接口
 */
public interface RewardAdLoader extends AdLoaderBase {

    /**
     * 加载广告
     * @param context
     * @param config
     * @param listener
     */
    void loadRewardAd(Context context, UMTAdConfig config, AdRequestBean adRequest, UMTRewardAdListener listener);
}
