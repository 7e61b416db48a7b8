/*
 * Adds nothing to PtgAd except a nested listener for template-drawn ads. It covers clicks and
 * shows with a type, render success with width and height, render failure and dismissal.
 */
package com.torvalia.adsdk.lib.interf;

import android.view.View;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * An ad the SDK draws from a template.
 */
public interface PtgExpressAd extends PtgAd {

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, AdError adError);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
