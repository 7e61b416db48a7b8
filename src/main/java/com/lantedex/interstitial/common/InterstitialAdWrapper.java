/*
 * The UMTInterstitialAd handed to the app's listener; each call is passed on to the loader it
 * wraps.
 */
package com.lantedex.interstitial.common;

import android.app.Activity;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTInterstitialAd;
import com.lantedex.base.bean.AdnInfo;
import com.lantedex.common.BaseAdInfo;
import com.lantedex.common.BaseAdLoader;
import com.lantedex.interstitial.api.InterstitialManager;

public class InterstitialAdWrapper extends BaseAdInfo implements UMTInterstitialAd {
    public BaseAdLoader manager;

    public InterstitialAdWrapper(BaseAdLoader interstitialManager) {
        this.manager = interstitialManager;
    }

    @Override
    public AdnInfo getAdnInfo() {
        // A new AdnInfo is built on each call from the loader's export bean.
        return new AdnInfo(manager.getExportAdBean());
    }

    /**
     * The cast to InterstitialManager means show works only when the wrapper was built around one,
     * as InterstitialCallback does.
     */
    @Override
    public void show(Activity activity) {
        ((InterstitialManager)manager).show(activity);
    }

    @Override
    public void destroy() {
        manager.destroy();
    }

    @Override
    public String getRequestId() {
        return manager.getAdRequestId();
    }

    @Override
    public AdnReadyStatus isValid() {
        return manager.isValid();
    }


}
