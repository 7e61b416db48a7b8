package com.bytedance.sdk.commonsdk.biz.proguard.request;

import com.bytedance.sdk.commonsdk.biz.proguard.resolver.HostResolver;

/**
 * Marks the account's resolver busy while a schedule request runs, so that no second one starts
 * meanwhile.
 */
public class HostResolverListener implements RetryRequest.RequestListener {
    private final HostResolver resolver;

    public HostResolverListener(HostResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onStart(HttpRequest request) {
        resolver.begin();
    }

    @Override
    public void onError(HttpRequest request, Throwable error) {
        resolver.end();
    }

    @Override
    public void onResult(HttpRequest request, Object result) {
        resolver.end();
    }
}
