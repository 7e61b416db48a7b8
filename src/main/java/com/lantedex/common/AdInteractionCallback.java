/*
 * Callbacks for show, click and dismiss events, each given the bridge of the network whose ad
 * caused it.
 */
package com.lantedex.common;

import com.lantedex.common.interfaces.IAdnBridge;

public abstract class AdInteractionCallback {

    public abstract void onAdShow(IAdnBridge adnBridge);

    public abstract void onAdClick(IAdnBridge adnBridge);

    public abstract void onAdDismiss(IAdnBridge adnBridge);

}
