/*
 * Keeps one resolver per account id and counts its schedule requests in flight: begin() and end()
 * bracket each request, and isResolving() reports whether any is still open.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.resolver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Per account: whether a request to the schedule servers is running.
 */
public final class HostResolver {
    private static final Map<String, HostResolver> INSTANCES = new HashMap<>();

    private final AtomicInteger running = new AtomicInteger();

    private HostResolver() {
    }

    /**
     * Synchronized because the HashMap is shared; the same id always returns the same instance.
     */
    public static synchronized HostResolver getInstance(String accountId) {
        HostResolver resolver = INSTANCES.get(accountId);
        if (resolver == null) {
            resolver = new HostResolver();
            INSTANCES.put(accountId, resolver);
        }
        return resolver;
    }

    public void begin() {
        running.incrementAndGet();
    }

    public void end() {
        // Clamped at zero, so an extra end() cannot cancel out a later begin().
        running.updateAndGet(n -> Math.max(0, n - 1));
    }

    public boolean isResolving() {
        return running.get() > 0;
    }
}
