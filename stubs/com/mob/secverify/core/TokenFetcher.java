/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): fetches the SDK's service token; there is no token service, so it fails as not available. */
package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class TokenFetcher {
    public void fetchToken(boolean forceNew, InternalCallback<String> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }
}
