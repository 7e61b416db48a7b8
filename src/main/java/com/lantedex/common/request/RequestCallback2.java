/*
 * Receives the outcome of a config request: either the filled request or an error.
 */
package com.lantedex.common.request;

import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;

public interface RequestCallback2 {
    void onSuccess(AdRequestBean adRequest);

    void onFailure(AdError2 error);
}
