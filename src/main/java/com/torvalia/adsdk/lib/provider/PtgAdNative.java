package com.torvalia.adsdk.lib.provider;

import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdError;

/**
 * An ad source installed in the SDK, and the listeners its loads answer.
 */
public interface PtgAdNative {

    interface NativeExpressAdListener {
        void onError(AdError error);

        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }
}
