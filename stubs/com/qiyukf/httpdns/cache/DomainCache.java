/* Stand-in for the NetEase Qiyu customer-service SDK's HTTPDNS part (not the vendor's code): the resolved domains, by name. */
package com.qiyukf.httpdns.cache;

import com.qiyukf.httpdns.model.DomainResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainCache {
    private static final DomainCache INSTANCE = new DomainCache();
    private final Map<String, DomainResult> cache = new ConcurrentHashMap<>();

    public static DomainCache getInstance() {
        return INSTANCE;
    }

    public DomainResult get(String domain) {
        return domain == null ? null : cache.get(domain);
    }

    public void put(String domain, DomainResult result) {
        if (domain != null && result != null) {
            cache.put(domain, result);
        }
    }

    public void remove(String domain) {
        if (domain != null) {
            cache.remove(domain);
        }
    }
}
