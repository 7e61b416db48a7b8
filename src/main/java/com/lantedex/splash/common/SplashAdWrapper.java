/*
 * The public splash ad handle given to the app's listener. Each call forwards to the loader passed
 * in, and getDismissType and show cast that loader to SplashManager, so they need one.
 */
package com.lantedex.splash.common;

import android.view.ViewGroup;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.base.bean.AdnInfo;
import com.lantedex.common.BaseAdInfo;
import com.lantedex.common.BaseAdLoader;
import com.lantedex.splash.api.SplashManager;

public class SplashAdWrapper extends BaseAdInfo implements UMTSplashAd {
    public BaseAdLoader manager;

    public SplashAdWrapper(BaseAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public AdnInfo getAdnInfo() {
        // A new AdnInfo is built from the loader's export bean on every call.
        return new AdnInfo(manager.getExportAdBean());
    }

    @Override
    public void destroy() {
        manager.destroy();
    }

    @Override
    public int getDismissType() {
        return ((SplashManager) manager).getDismissType();
    }

    @Override
    public String getRequestId() {
        return manager.getAdRequestId();
    }

    @Override
    public AdnReadyStatus isValid() {
        return manager.isValid();
    }

    @Override
    public void show(ViewGroup group) {
        ((SplashManager) manager).show(group);
    }
}
