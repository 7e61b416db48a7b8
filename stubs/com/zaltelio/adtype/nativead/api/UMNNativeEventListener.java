/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a native ad's show, click and close events. */
package com.zaltelio.adtype.nativead.api;

public interface UMNNativeEventListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClose();
}
