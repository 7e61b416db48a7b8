/*
 * Adds to PtgAd only a nested listener for interstitial clicks, shows, dismissal and render
 * errors.
 */
package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * An interstitial ad.
 */
public interface PtgInteractionAd extends PtgAd {

    interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();

        void onRenderError(AdError error);
    }
}
