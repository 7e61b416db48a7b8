package com.bytedance.sdk.commonsdk.biz.proguard.retry;

import com.android.volley.DefaultRetryPolicy;

/**
 * Volley retry policy: the first timeout, how many retries, and the factor each retry's timeout
 * grows by.
 */
public class TimeoutRetryPolicy extends DefaultRetryPolicy {
    public TimeoutRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
