/*
 * Keeps string and int arrays in memory for five minutes, keyed by the value UrlUtils2.getHost
 * derives from a URL. put stores both arrays with the current time. Each getter looks up the same
 * key and returns its array only while the entry is within the TTL; otherwise it returns null.
 * Expired entries stay in the map until the next put for that key replaces them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.host;

import com.bytedance.sdk.commonsdk.biz.proguard.url.UrlUtils2;

import java.util.HashMap;

public class HostCache {

    private HashMap<String, CacheEntry> entries = new HashMap<String, CacheEntry>();
    private int ttlMillis = 300 * 1000;// 缓存时间5分钟

    public HostCache() {

    }

    public int[] getCachedInts(String URL) {
        String hostURL = UrlUtils2.getHost(URL);
        CacheEntry entry = entries.get(hostURL);
        // The entry is fresh up to and including creation time plus TTL. For example, an entry
        // stored at 1,000,000 ms is served until 1,300,000 ms, and the call returns null after
        // that.
        if (entry != null && (entry.getTimestamp() + ttlMillis) >= System.currentTimeMillis()) {
            return entry.getIntValues();
        }
        return null;
    }

    public String[] getCachedStrings(String URL) {
        String hostURL = UrlUtils2.getHost(URL);
        CacheEntry entry = entries.get(hostURL);
        if (entry != null && (entry.getTimestamp() + ttlMillis) >= System.currentTimeMillis()) {
            return entry.getStringValues();
        }
        return null;
    }

    public void put(String URL, String[] strings, int[] ints) {
        String hostURL = UrlUtils2.getHost(URL);
        CacheEntry entry = new CacheEntry(hostURL, strings, ints);
        entries.put(hostURL, entry);
    }

}
