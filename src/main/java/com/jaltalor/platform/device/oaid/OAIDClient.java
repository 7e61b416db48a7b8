package com.jaltalor.platform.device.oaid;

import android.content.Context;

/**
 * Stand-in for the device vendors' OAID (anonymous device identifier) service, which no registry
 * serves and this host lacks: every request answers through onError.
 */
public class OAIDClient {
    public static void requestOAID(Context context, OAIDCallback callback) {
        callback.onError(new UnsupportedOperationException("no OAID provider on this device"));
    }
}
