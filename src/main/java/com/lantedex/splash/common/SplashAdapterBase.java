package com.lantedex.splash.common;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.BaseAdLoader;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.interfaces.SplashAdLoader;

/**
 * Keeps the adapter that won loading; init does nothing for splash.
 */
public abstract class SplashAdapterBase extends BaseAdLoader implements SplashAdLoader {

    @Override
    public void init(UMTAdConfig adConfig) {
    }

    public void loadSuccess(IAdnBridge info) {
        // The bridge passed in must be a BaseAdapter or this cast throws.
        successAdapter = (BaseAdapter) info;

    }

    public void loadFail(AdError2 error) {
        // Copies the network errors onto the error only when they are set, leaving error.adnErrors untouched otherwise.
        if (ad.trackInfo.adnErrorList != null) {
            error.adnErrors = ad.trackInfo.adnErrorList;

        }
    }
}
