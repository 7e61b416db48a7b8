package com.hpplay.sdk.source.browse.api;

/**
 * Result of turning a QR code, pin code or NFC tag into a receiver: code 1 with the receiver,
 * 0 when nothing was found, 3 when the feature is not available.
 */
public interface IParceResultListener {
    int PARCE_SUCCESS = 1;
    int PARCE_FAIL = 0;

    void onParceResult(int resultCode, LelinkServiceInfo info);
}
