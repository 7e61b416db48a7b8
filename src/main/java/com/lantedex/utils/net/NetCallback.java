/*
 * Receives a request's outcome: a NetResponse on success or an AdError2 on failure.
 */
package com.lantedex.utils.net;

import com.lantedex.base.bean.AdError2;

public interface NetCallback {
    void onSuccess(NetResponse response) throws Exception;

    void onError(AdError2 error);
}
