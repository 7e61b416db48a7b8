/*
 * Wraps the media's AdInteractionListener for one AdObject, forwarding click, dismiss and render
 * events every time they occur, while the shown flag lets onAdShow through only on its first call
 * for this delegate. Every forward checks for a null listener, in which case the event is dropped.
 */
package com.torvalia.ptgapi.delegate;

import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdObject;

/**
 * Hands the events of an ad of a response on to the media's listener (which may be null); a show
 * is handed on once.
 */
public class PtgNativeExpressAdListenerDelegate implements PtgNativeExpressAd.ExpressAdInteractionListener {
    private final AdObject adObject;
    private final PtgNativeExpressAd.AdInteractionListener listener;
    private boolean shown;

    public PtgNativeExpressAdListenerDelegate(AdObject adObject, PtgNativeExpressAd.AdInteractionListener listener) {
        this.adObject = adObject;
        this.listener = listener;
    }

    /**
     * The ad this delegate was built for, so its events can be matched to it.
     */
    public AdObject getAdObject() {
        return adObject;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdDismiss() {
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    @Override
    public void onAdShow() {
        // Later show events from the same ad are swallowed here, so the media hears one show per
        // delegate.
        if (shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onRenderFail(AdError adError) {
        if (listener != null) {
            listener.onRenderFail(adError);
        }
    }

    @Override
    public void onRenderSuccess(View view) {
        if (listener != null) {
            listener.onRenderSuccess(view);
        }
    }
}
