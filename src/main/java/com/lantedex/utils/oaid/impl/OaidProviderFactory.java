package com.lantedex.utils.oaid.impl;

import android.content.Context;

import com.lantedex.utils.oaid.OaidProvider;

/**
 * Picks the OAID provider for the phone. The tree holds no vendor provider (only the OpenID
 * service's interface), so every phone gets the unsupported one, made once.
 */
public final class OaidProviderFactory {
    private static OaidProvider sProvider;

    private OaidProviderFactory() {
    }

    public static synchronized OaidProvider getProvider(Context context) {
        if (sProvider == null) {
            sProvider = new UnsupportedOaidProvider();
        }
        return sProvider;
    }
}
