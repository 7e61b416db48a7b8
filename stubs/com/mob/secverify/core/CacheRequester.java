/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): asks the service for a cached number; there is none, so it fails as not available. */
package com.mob.secverify.core;

import com.mob.secverify.datatype.CacheData;
import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

public class CacheRequester {
    public void request(String number, InternalCallback<CacheData> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }
}
