package com.hpplay.common;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data kept in memory for the app's lifetime: config beans by key, and plain strings (strCache)
 * that one page leaves for another.
 */
public class DataCacheUtil {
    private static DataCacheUtil sInstance;
    private final Map<String, Object> mCache = new ConcurrentHashMap<>();
    public HashMap<String, String> strCache = new HashMap<>();

    public static synchronized DataCacheUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DataCacheUtil();
        }
        return sInstance;
    }

    /**
     * A null value removes the key.
     */
    public void putCacheData(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mCache.remove(key);
        } else {
            mCache.put(key, value);
        }
    }

    /**
     * The value under key when it is a clazz, else null.
     */
    public <T> T getCacheDataByKey(String key, Class<T> clazz) {
        if (key == null) {
            return null;
        }
        Object value = mCache.get(key);
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        return null;
    }

    public void removeCacheData(String key) {
        if (key != null) {
            mCache.remove(key);
        }
    }
}
