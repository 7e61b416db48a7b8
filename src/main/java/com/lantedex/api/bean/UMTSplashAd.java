/*
 * Loaded splash ad that draws itself into a caller-given container and reports its close-button
 * style.
 */
package com.lantedex.api.bean;

import android.view.ViewGroup;

import com.lantedex.common.interfaces.AdnAdapter;

public interface UMTSplashAd extends AdnAdapter {

    void show(ViewGroup container);

    String getRequestId();

    /**
     * 关闭样式 {@link UMTConstant.DismissType}
     */
    int getDismissType();
}
