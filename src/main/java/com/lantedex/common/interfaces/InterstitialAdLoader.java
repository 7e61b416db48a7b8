package com.lantedex.common.interfaces;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTInterstitialAdListener;
import com.lantedex.base.bean.AdRequestBean;

/**
 * 插屏 加载对应AdType具体实现的接口
 */
public interface InterstitialAdLoader extends AdLoaderBase {

    /**
     * 加载广告
     * @param context
     * @param config
     * @param listener
     */
    void loadInterstitialAd(Context context, UMTAdConfig config, AdRequestBean adRequest, UMTInterstitialAdListener listener);
}
