/*
 * Load listener for feed ads, which arrive together as a list in one callback.
 */
package com.lantedex.api.bean;

import java.util.List;

public abstract class UMTFeedAdListener implements IAdListener {
    /**
     * @param ads 广告对象
     */
    public abstract void onAdLoaded(List<UMTFeedAd> ads);
}
