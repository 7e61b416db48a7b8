package com.torvalia.ptgapi.filter;

import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;

/**
 * What the ad filter knows of an ad of the ad API: its request, slot and price.
 */
public class PtgApiCommonFilterAdapter implements AdFilterAdapter {
    private final AdSlot adSlot;
    private final Ad ad;

    public PtgApiCommonFilterAdapter(AdSlot adSlot, Ad ad) {
        this.adSlot = adSlot;
        this.ad = ad;
    }

    /**
     * Null while there is no ad.
     */
    @Override
    public AdInfo getAdInfo() {
        if (ad == null) {
            return null;
        }
        AdInfo info = new AdInfo();
        info.setRequestId(ad.getRequestId() != null ? ad.getRequestId() : adSlot == null ? null : adSlot.getReqId());
        info.setSlotId(adSlot == null ? null : adSlot.getPtgSlotID());
        info.setPrice(ad.getPrice());
        return info;
    }
}
