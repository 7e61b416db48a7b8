/*
 * Fluent builder of request settings: each setter writes one inherited field and returns this same
 * object so calls chain, some setters clamp to a floor, and clone gives a separate object to
 * change.
 */
package com.zaltelio.proto;

public final class RequestOptions extends RequestOptionsBase implements Cloneable {
    public boolean cacheOverridden;

    public RequestOptions(String appId) {
        this.appId = appId;
    }

    public RequestOptions setThreadCount(int i) {
        // Floor of 1: setThreadCount(0) or any negative count stores 1.
        threadCount = Math.max(1, i);
        return this;
    }

    public RequestOptions setQueueSize(int i) {
        // Floor of 5: setQueueSize(3) stores 5, setQueueSize(20) stores 20.
        queueSize = Math.max(5, i);
        return this;
    }

    public RequestOptions setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public RequestOptions enableLogging() {
        loggingEnabled = true;
        return this;
    }

    public RequestOptions setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public RequestOptions setHost(String host) {
        this.host = host;
        return this;
    }

    public RequestOptions setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestOptions setMaxCacheSize(long j) {
        // Floor of 16777216 (16 × 1024 × 1024): asking for 8388608 stores 16777216.
        maxCacheSize = Math.max(16777216L, j);
        return this;
    }

    public RequestOptions setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
        // Records that the cache choice was set explicitly, even when enabled is false.
        cacheOverridden = true;
        return this;
    }

    @Override
    public RequestOptions clone() {
        try {
            return (RequestOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning throws, the exception is logged and this same instance is returned
            // instead of a copy.
            ErrorLogger.log(e);
            return this;
        }
    }

    public RequestOptions setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }
}
