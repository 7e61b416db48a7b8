/* Stand-in for the UBiX ADX ad network SDK (not the vendor's code): a native ad's video events. */
package com.zaltelio.adtype.nativead.api;

public interface UMNNativeMediaListener {
    void onVideoStart();

    void onVideoEnd();

    void onVideoError();
}
