/*
 * Keeps a process-wide key/value cache behind a lazily created singleton and fills it from VIP
 * resource responses. getAuthResourceAndCache fetches resources, may store usable entries under
 * their sourceId, then forwards the result to the caller's callback. The HashMap has no locking of
 * its own; only getInstance is synchronized.
 */
package com.hpplay.happycast.util;

import android.text.TextUtils;

import com.hpplay.beans.VipResInfoBean;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.VipResInfoDataSource;

import java.util.HashMap;

public class DataCacheUtil {

    private static final String TAG = "DataCacheUtil";
    private static DataCacheUtil instance;
    private HashMap<String, Object> cache;

    private DataCacheUtil() {
        cache = new HashMap<String, Object>();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized DataCacheUtil getInstance() {
        if (instance == null) {
            instance = new DataCacheUtil();
        }
        return instance;
    }

    public void putCacheData(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * type only fixes T and is not checked, so a value of another type fails with
     * ClassCastException where the caller uses it; a key mapped to null returns null, as a missing
     * key does.
     */
    public <T> T getCacheDataByKey(String key, Class<T> type) {
        if (cache.containsKey(key) && cache.get(key) != null) {
            return (T) cache.get(key);
        }
        return null;
    }

    public void removeCacheData(String key) {
        if (cache.containsKey(key)) {
            cache.remove(key);
        }
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public boolean isCache(String key) {
        // True even for a key stored with a null value, for which getCacheDataByKey returns null.
        return cache.containsKey(key);
    }

    public void getAuthResourceAndCache(boolean useCache, AbstractDataSource.HttpCallBack<VipResInfoBean> callback, String... params) {
        VipResInfoDataSource.getVipResInfo(new AbstractDataSource.HttpCallBack<VipResInfoBean>() {
            @Override
            public void onSuccess(VipResInfoBean info) {
                LePlayLog.i(TAG, "Get Resource Success: " + info);
                // Only entries with a non-empty url and sourceId are stored, and a later entry
                // with the same sourceId replaces an earlier one.
                if (useCache && info.data != null && info.data.size() > 0) {
                    for (VipResInfoBean.Data data : info.data) {
                        if (!TextUtils.isEmpty(data.url) && !TextUtils.isEmpty(data.sourceId)) {
                            cache.put(data.sourceId, data);
                        }
                    }
                }
                // The callback receives the full response whether or not anything was cached.
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFail(String msg) {
                LePlayLog.i(TAG, "Get Resource fail: " + msg);
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        }, params);
    }
}
