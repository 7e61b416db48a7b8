/*
 * Declares only abstract methods, so keeping, batching, sending and the start, stop, pause and
 * resume calls all take their behavior from a subclass. Batch size and flush interval are read
 * back as int and the cache limit as long, matching their setters.
 */
package com.zaltelio.proto;

import org.json.JSONObject;

/**
 * Where the SDK's tracked events are kept until they are sent.
 */
public abstract class AbstractStorage {
    public abstract boolean isEnabled();

    public abstract void deleteAll();

    public abstract void reset();

    public abstract long getMaxCacheSize();

    public abstract void setBatchSize(int size);

    public abstract void setFlushInterval(int interval);

    public abstract void setRetryCount(int count);

    public abstract void setMaxCacheSize(long size);

    public abstract void setTimeOffset(long offset);

    public abstract void setConnectionLost(boolean lost);

    public abstract void setEnabled(boolean enabled);

    public abstract void setToken(String token);

    public abstract void setIdentifier(String identifier);

    public abstract void flush();

    /**
     * track and trackImmediately take the same event name and JSON data; how their handling
     * differs is left to the subclass.
     */
    public abstract void track(String event, JSONObject data);

    public abstract void trackImmediately(String event, JSONObject data);

    public abstract String getIdentifier();

    public abstract void pause();

    public abstract void resume();

    public abstract void start();

    public abstract void stop();

    public abstract int getFlushInterval();

    public abstract int getPendingCount();

    public abstract int getBatchSize();
}
