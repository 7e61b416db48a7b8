/*
 * Display-time events for a registered feed ad: shown, clicked, dismissed, or failed to show.
 */
package com.lantedex.api.bean;

public abstract class UMTFeedEventListener {

    public abstract void onAdShow();

    public abstract void onAdClick();

    public abstract void onAdDismiss();

    public abstract void onShowError(UMTErrorInfo errorInfo);
}
