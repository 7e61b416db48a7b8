/*
 * Copies the per-source settings of one AdnRequestItem into final fields once, at construction, so
 * later reassignments on that item are not seen through the getters.
 */
package com.lantedex.api.custom;

import com.lantedex.common.request.AdnRequestItem;

public class UMTAdnServerConfig {
    private final long adnId;
    private final String adnSlotId;
    private final String adnName;
    private final String adnAppId;
    private final String umtRequestId;
    private final long bidFloorPrice;
    private final int biddingType;
    private final int tolerateTimeOut;
    private final int renderType;

    private final String serverCustomConfig;

    /**
     * Each value comes from the item's strategy, adSource or params part under a different name
     * than its getter: the slot id is strategy.value, the floor price is params.timeout and the
     * adn id is adSource.sizeBytes. A null item or a null part throws NullPointerException here.
     */
    public UMTAdnServerConfig(AdnRequestItem adnRequestItem) {
        renderType = adnRequestItem.strategy.type;
        adnAppId = adnRequestItem.adSource.mimeType;
        adnName = adnRequestItem.adSource.html;
        adnSlotId = adnRequestItem.strategy.value;
        biddingType = adnRequestItem.strategy.count;
        serverCustomConfig = adnRequestItem.strategy.message;
        adnId = adnRequestItem.adSource.sizeBytes;
        tolerateTimeOut = adnRequestItem.params.level;
        umtRequestId = adnRequestItem.params.unitId;
        bidFloorPrice = adnRequestItem.params.timeout;
    }

    public String getAdnAppId() {
        return adnAppId;
    }

    public long getAdnId() {
        return adnId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public long getBidFloorPrice() {
        return bidFloorPrice;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getServerCustomConfig() {
        // Turns a missing custom config into an empty string so callers need no null check.
        return serverCustomConfig == null ? "" : serverCustomConfig;
    }

    public int getTolerateTimeOut() {
        return tolerateTimeOut;
    }

    public String getUmtRequestId() {
        return umtRequestId;
    }
}
