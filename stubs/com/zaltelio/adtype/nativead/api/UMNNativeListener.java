/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): the native load callbacks. */
package com.zaltelio.adtype.nativead.api;

import com.zaltelio.core.api.UMNError;

public interface UMNNativeListener {
    void onLoaded(UMNNativeAdBean nativeAdBean);

    void onError(UMNError error);
}
