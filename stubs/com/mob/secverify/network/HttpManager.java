/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the SDK's service client; no service is reachable, so each request fails as not available. */
package com.mob.secverify.network;

import com.mob.secverify.exception.VerifyErr;
import com.mob.secverify.exception.VerifyException;

import java.util.HashMap;

public class HttpManager {
    private static final HttpManager PLAIN = new HttpManager();
    private static final HttpManager ENCRYPTED = new HttpManager();

    public static HttpManager getInstance(boolean encrypted) {
        return encrypted ? ENCRYPTED : PLAIN;
    }

    public void request(HashMap<String, Object> params, String url, NetworkCallback<HashMap> callback) {
        callback.onResultError(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }

    public interface NetworkCallback<T> {
        void onResultOk(T result);

        void onResultError(VerifyException e);
    }
}
