/*
 * Plain mutable holder whose defaults are 0 for the numbers, empty strings for the names and an
 * empty HashMap for extra. These defaults are what AdnInfo reports when it wraps a fresh instance.
 */
package com.lantedex.base.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个广告平台返回的广告数据：价格（eCPM，分）、平台名称、平台广告位与额外信息。
 */
public class BaseAdData {
    private long ecpm;
    private String adnName = "";
    private String adnSlotId = "";
    private long adnId;
    private Map<String, Object> extra = new HashMap<>();

    /**
     * Returns the value stored by setEcpm; both names refer to the same field.
     */
    public long getPrice() {
        return ecpm;
    }

    public void setEcpm(long ecpm) {
        this.ecpm = ecpm;
    }

    public String getAdnName() {
        return adnName;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public void setAdnSlotId(String adnSlotId) {
        this.adnSlotId = adnSlotId;
    }

    public long getAdnId() {
        return adnId;
    }

    public void setAdnId(long adnId) {
        this.adnId = adnId;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        // Stores the given map itself; a null passed here is later returned as null by getExtra.
        this.extra = extra;
    }
}
