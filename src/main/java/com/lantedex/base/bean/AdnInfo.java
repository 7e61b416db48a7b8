/*
 * Read-only view that answers each UMTAdnInfo call by delegating to one BaseAdData, reporting its
 * price as the eCPM.
 */
package com.lantedex.base.bean;

import com.lantedex.api.bean.UMTAdnInfo;

import java.util.Map;

/**
 * 开发者可见的胜出广告平台信息，取自该平台的广告数据。
 */
public class AdnInfo implements UMTAdnInfo {
    private final BaseAdData data;

    public AdnInfo(BaseAdData data) {
        // A null argument is replaced by a fresh BaseAdData, so the getters return 0, empty
        // strings and an empty map rather than throwing.
        this.data = data != null ? data : new BaseAdData();
    }

    @Override
    public long getEcpm() {
        return data.getPrice();
    }

    @Override
    public String getAdnName() {
        return data.getAdnName();
    }

    @Override
    public String getAdnSlotId() {
        return data.getAdnSlotId();
    }

    @Override
    public long getAdnId() {
        return data.getAdnId();
    }

    @Override
    public Map<String, Object> getExtraData() {
        // Returns the data's own map, not a copy, so changes made through it reach the wrapped
        // BaseAdData.
        return data.getExtra();
    }

    @Override
    public String toString() {
        return "AdnInfo{adnName='" + getAdnName() + "', adnSlotId='" + getAdnSlotId()
                + "', adnId=" + getAdnId() + ", ecpm=" + getEcpm() + "}";
    }
}
