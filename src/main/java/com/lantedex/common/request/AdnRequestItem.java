/*
 * Holds one waterfall entry: the unit event it came from, the creative chosen for it, per-request
 * parameters filled by AdSourceBuilder, and a fresh RequestTrace.
 */
package com.lantedex.common.request;

import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.constant.AdapterRegistry;
import com.lantedex.utils.report.RequestTrace;

public class AdnRequestItem {

    public AdConfig3.AdSlots.AdCreative adSource;
    public AdConfig3.AdSlots.AdUnit.AdUnitEvent strategy;
    public RequestTrace report = new RequestTrace();
    public AdnRequestParams params = new AdnRequestParams();
    public AdapterRegistry.AdapterInfo platform;
    public String slotId;
    /** "1" 当本广告源的缓存在竞价中胜出 */
    public String winFlag = "";

    public AdnRequestItem(AdConfig3.AdSlots.AdUnit.AdUnitEvent strategy) {
        this.strategy = strategy;
    }

    /**
     * Filled by AdSourceBuilder.addAdSource: timeout from the unit's expiresAt, level from the
     * request or from the level's levelTime, and unitId from the request.
     */
    public static class AdnRequestParams {
        public long timeout;
        public int level;
        public String unitId;
    }


    public static UMTAdnServerConfig toServerConfig(AdnRequestItem item) {
        return new UMTAdnServerConfig(item);
    }

}
