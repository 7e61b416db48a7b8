/*
 * Holds one cached ad adapter with its price, IDs and save time. Instances sort newest first by
 * cacheSaveTime.
 */
package com.zaltelio.proto;

public class CacheAdapterBean implements Comparable<CacheAdapterBean> {
    public long price;
    public String adId = "";
    public String slotId = "";
    public CacheAdapter adapter;
    public long cacheSaveTime; //缓存时间

    public String requestId = "";
    public int level;
    public long loadTime;
    public String source = "";

    @Override
    public int compareTo(CacheAdapterBean o) {
        // The arguments are reversed: for saves at 100 and 200, the 200 entry compares lower, so
        // it sorts first.
        return Long.compare(o.cacheSaveTime, this.cacheSaveTime);
    }

    @Override
    public String toString() {
        return "CacheAdapterBean{" +
                "price=" + price +
                ", adapter=" + adapter +
                ", cacheSaveTime=" + cacheSaveTime +
                '}';
    }
}
