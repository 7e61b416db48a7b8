package com.lantedex.common.interfaces;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.base.bean.AdRequestBean;

/**
 * 开屏 加载对应AdType具体实现的接口
 */
public interface SplashAdLoader extends AdLoaderBase {

    /**
     * 加载广告
     * @param context
     * @param config
     * @param listener
     */
    void loadSplashAd(Context context, UMTAdConfig config, AdRequestBean adRequest, UMTSplashAdListener listener);
}
