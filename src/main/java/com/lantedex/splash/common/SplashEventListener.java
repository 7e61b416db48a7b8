/*
 * Adds a show-failure event to the inherited interaction callbacks. SplashManager implements it,
 * and UMTCustomSplashAdapter fires onAdShowError through callAdShowError.
 */
package com.lantedex.splash.common;

import com.lantedex.base.bean.AdError2;
import com.lantedex.common.AdInteractionCallback;
import com.lantedex.common.interfaces.IAdnBridge;

public abstract class SplashEventListener extends AdInteractionCallback {

    /**
     * 该广告显示失败
     */
    public abstract void onAdShowError(IAdnBridge adnBridge, AdError2 error2);
}
