package com.torvalia.adsdk.lib.dispatcher.loader;

/**
 * Fetches the dispatch policy and SDK config and reports them to the callback.
 */
public interface PolicyLoader {
    void start(PolicyLoaderCallback callback);
}
