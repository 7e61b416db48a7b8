/*
 * Plain tracker settings, with defaults of a 32 MiB cache and enabled true.
 */
package com.lantedex.utils.tracking;

public class TrackingConfig {
    public  String appKey;
    public int batchSize;
    public int threadCount;
    public long maxCacheSize = 32 * 1024 * 1024L;
    public boolean enabled = true;

}
