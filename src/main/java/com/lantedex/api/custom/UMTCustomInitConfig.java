/*
 * Pairs source-level settings, read once from one AdnRequestItem's adSource into final fields,
 * with the app's UMTInitConfig.
 */
package com.lantedex.api.custom;

import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.common.request.AdnRequestItem;

public class UMTCustomInitConfig {
    private final long adnId;
    private final String adnName;
    private final String adnAppId;
    private final String adnAppName;
    private final UMTInitConfig umtInitConfig;

    private final String serverCustomConfig;


    /**
     * Reads only the adSource part of the item, which must not be null: the custom config comes
     * from adSource.landingPage and the app name from adSource.previewUrl. umtInitConfig is stored
     * as given, even if it is null.
     */
    public UMTCustomInitConfig(AdnRequestItem adnRequestItem, UMTInitConfig umtInitConfig) {
        adnAppId = adnRequestItem.adSource.mimeType;
        adnAppName = adnRequestItem.adSource.previewUrl;
        this.umtInitConfig = umtInitConfig;
        adnId = adnRequestItem.adSource.sizeBytes;
        serverCustomConfig = adnRequestItem.adSource.landingPage;
        adnName = adnRequestItem.adSource.html;
    }

    public String getAdnAppId() {
        return adnAppId;
    }

    public String getAdnAppName() {
        return adnAppName;
    }

    public long getAdnId() {
        return adnId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getServerCustomConfig() {
        return serverCustomConfig == null ? "" : serverCustomConfig;
    }

    public UMTInitConfig getUmtInitConfig() {
        return umtInitConfig;
    }


}
