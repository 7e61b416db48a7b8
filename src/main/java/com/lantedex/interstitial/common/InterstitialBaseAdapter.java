/*
 * Interstitial base for loaders. init does nothing, loadSuccess stores the winning network adapter
 * in successAdapter, and loadFail copies the request's per-network errors onto a load error.
 */
package com.lantedex.interstitial.common;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.BaseAdLoader;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.interfaces.InterstitialAdLoader;

import java.util.List;

public abstract class InterstitialBaseAdapter extends BaseAdLoader implements InterstitialAdLoader {
    @Override
    public void init(UMTAdConfig adConfig) {

    }

    public void loadSuccess(IAdnBridge adnBridge) {
        successAdapter = (BaseAdapter) adnBridge;
    }

    public void loadFail(AdError2 error) {
        // Needs ad and its trackInfo to be set first; a null list leaves error.adnErrors as it
        // was.
        List<AdnErrorInfo> list = ad.trackInfo.adnErrorList;
        if (list != null) {
            error.adnErrors = list;
        }
    }
}
