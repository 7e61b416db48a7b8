package com.zaltelio.proto;

/**
 * A network adapter whose loaded ad is kept in the cache.
 */
public interface CacheAdapter {
}
