/*
 * Adds a show-failure event to AdInteractionCallback, so network adapters can report an
 * interstitial that could not be shown.
 */
package com.lantedex.interstitial.common;

import com.lantedex.base.bean.AdError2;
import com.lantedex.common.AdInteractionCallback;
import com.lantedex.common.interfaces.IAdnBridge;

public abstract class InterstitialEventListener extends AdInteractionCallback {
    public abstract void onAdShowError(IAdnBridge adnBridge, AdError2 error);
}
