/*
 * Base feed loader with a no-op init; loadFail only attaches the request's per-network error list
 * to the given error when that list is non-null, and otherwise leaves the error unchanged.
 */
package com.lantedex.feed.common;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.BaseAdLoader;
import com.lantedex.common.interfaces.FeedAdLoader;

import java.util.List;

public abstract class AbsFeedLoader extends BaseAdLoader implements FeedAdLoader {

    @Override
    public void init(UMTAdConfig config) {

    }

    public void loadFail(AdError2 error) {
        List<AdnErrorInfo> adnErrorInfos = ad.trackInfo.adnErrorList;
        if (adnErrorInfos != null) {
            error.adnErrors = adnErrorInfos;
        }

    }
}
