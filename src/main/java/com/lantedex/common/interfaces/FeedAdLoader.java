package com.lantedex.common.interfaces;

import android.content.Context;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.base.bean.AdRequestBean;

/**
 * feed 加载对应AdType具体实现的接口
 */
public interface FeedAdLoader extends AdLoaderBase {

    /**
     * 加载广告
     * @param context
     * @param config
     * @param listener
     */
    void loadFeedAd(Context context, UMTAdConfig config, AdRequestBean adRequest, UMTFeedAdListener listener);
}
