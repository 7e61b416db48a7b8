/*
 * Tracker settings whose setters clamp values to lower bounds and return this for chaining. clone
 * gives the tracker its own copy.
 */
package com.lantedex.utils.tracking;

import com.lantedex.utils.log.LogUtils2;

public final class TrackingSettings extends TrackingConfig implements Cloneable {

    /**
     *  * 初始化一个Settings
     *  *
     *  * @param appKey app的key
     *  *
     *  
     */
    public TrackingSettings(String appKey) {
        // batchSize and threadCount stay 0 until their setters are called.
        this.appKey = appKey;

    }

    @Override
    public TrackingSettings clone() {
        TrackingSettings result;
        try {
            // This is a field-by-field copy; since every field is a primitive or String, the copy
            // is independent. On failure the same object is returned.
            result = (TrackingSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils2.logException(e);
            result = this;
        }
        return result;
    }

    /**
     *  * 设置批量大小
     *  *
     *  * @param batchSize 大小
     *  * @return 当前对象
     *  
     */
    public TrackingSettings setBatchSize(int batchSize){
        // For example, setBatchSize(3) stores 5.
        this.batchSize = Math.max(5,batchSize);
        return this;
    }
    /**
     *  * 设置线程数量
     *  *
     *  * @param threadCount 线程数量
     *  * @return 当前对象
     *  
     */
    public TrackingSettings setThreadCount(int threadCount) {
        // For example, setThreadCount(0) stores 1.
        this.threadCount = Math.max(1, threadCount);
        return this;
    }

    /**
     *  * 设置最大缓存大小
     *  *
     *  * @param maxCacheSize 最大缓存大小
     *  * @return 当前对象
     *  
     */
    public TrackingSettings setMaxCacheSize(long maxCacheSize) {
        // For example, a request for 1 MiB stores 16777216 bytes.
        this.maxCacheSize = Math.max(16 * 1024 * 1024L, maxCacheSize);
        return this;
    }
}
