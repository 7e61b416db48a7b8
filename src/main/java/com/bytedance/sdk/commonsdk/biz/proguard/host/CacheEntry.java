/*
 * Holds a key, a creation time in epoch milliseconds, and a string array and an int array;
 * HostCache reads the time to decide whether the arrays are still fresh.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.host;

public class CacheEntry {

    private long time;
    private String key;
    private String[] strings;
    private int[] ints;

    public CacheEntry(String key, long time, String[] strings, int[] ints) {
        this.key = key;
        this.time = time;
        this.strings = strings;
        this.ints = ints;
    }

    /**
     * Stamps the entry with the current wall-clock time, so its age is measured from construction.
     */
    public CacheEntry(String key, String[] strings, int[] ints) {
        this(key, System.currentTimeMillis(), strings, ints);
    }

    public int[] getIntValues() {
        return ints;
    }

    public String[] getStringValues() {
        return strings;
    }

    public long getTimestamp() {
        return time;
    }
}
