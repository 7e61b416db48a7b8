package com.zaltelio.proto;

/**
 * The options of the SDK's request queue, with their defaults.
 */
public class RequestOptionsBase {
    public String appId;
    public int threadCount = 1;
    public int queueSize = 5;
    public boolean loggingEnabled;
    public String userAgent;
    public String host;
    public int timeout;
    public long maxCacheSize = 16777216L;
    public boolean cacheEnabled = true;
    public boolean preload;
}
