/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the splash callbacks. */
package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.api.UMNError;

public interface UMNSplashListener {
    void onAdLoadSuccess(UMNSplashInfo info);

    void onError(UMNError error);

    void showError(UMNError error);

    void onAdExposure();

    void onAdClicked();

    void onAdDismiss(boolean canShowNext);
}
