/*
 * Base for custom feed adapters. createFeedAd builds the given bean class through its no-argument
 * constructor, made accessible so a non-public one works. It then runs transform with this
 * adapter's config and request and sets isInternalCreate. The render type is the strategy type,
 * where 1 means native express.
 */
package com.lantedex.feed.api;

import android.util.Log;

import com.lantedex.feed.common.AbsFeedAdapter;
import com.lantedex.utils.log.LogUtils2;

import java.lang.reflect.Constructor;

public abstract class UMTCustomFeedAdapter extends AbsFeedAdapter {
    public <T> T createFeedAd(Class<? extends UMTCustomFeedAdBean> feedClz) throws Exception {
        if (feedClz == null) {
            Log.w(LogUtils2.tag, "can not find class");
        }
        Constructor<? extends UMTCustomFeedAdBean> clz = feedClz.getDeclaredConstructor();
        clz.setAccessible(true);
        @SuppressWarnings("unchecked")
        T provider = (T) clz.newInstance();
        ((UMTCustomFeedAdBean) provider).transform(adBean, adnConfig, ad);
        isInternalCreate = true;
        return provider;
    }

    public int getRenderType() {
        return adnConfig.strategy.type;
    }

    public boolean isNativeExpress() {
        return adnConfig.strategy.type == 1;
    }
}
