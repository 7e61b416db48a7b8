package com.hpplay.sdk.source.common.config;

import com.hpplay.common.manager.ServerManager;

/**
 * Addresses of the app's SaaS server for the SDK's cloud desktop and meeting requests; the server
 * is the one the app has chosen.
 */
public class CloudAPI {

    public static String getSaasUrl() {
        return ServerManager.getInstance().getServer().getSASSApiUrl() + "/api";
    }
}
