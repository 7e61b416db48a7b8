package com.hpplay.sdk.source.token;

import com.hpplay.sdk.source.common.store.Session;

/**
 * The token of the SDK's auth, for the cloud requests that carry one.
 */
public class TokenProvider {

    public static String getToken() {
        String token = Session.getInstance().token;
        return token == null ? "" : token;
    }
}
