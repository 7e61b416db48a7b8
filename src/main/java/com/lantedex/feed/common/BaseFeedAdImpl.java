/*
 * Public feed ad object that hands getMaterial, isValid and destroy to the renderer field, which
 * must be set before any of them runs. getAdnInfo builds a new AdnInfo from the inherited adBean
 * on each call.
 */
package com.lantedex.feed.common;

import androidx.annotation.Keep;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedAd;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdnInfo;
import com.lantedex.common.interfaces.IAdnBridge;

public abstract class BaseFeedAdImpl extends ADN implements UMTFeedAd, IAdnBridge {

    public FeedAdRenderer renderer;

    /**
     * Calls renderer.close(), not renderer.destroy().
     */
    @Override
    @Keep
    public void destroy() {
        renderer.close();
    }

    @Override
    @Keep
    public UMTFeedMaterial getMaterial() {
        return renderer.getMaterial();
    }

    @Override
    @Keep
    public AdnReadyStatus isValid() {
        return renderer.isValid();
    }

    @Override
    @Keep
    public AdnInfo getAdnInfo() {
        return new AdnInfo(adBean);
    }


}
