/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): a carrier request, which may need the carrier config first. */
package com.cmic.gen.sdk;

public class NetRequest {
    private final String url;
    private final boolean loadConfig;

    public NetRequest(String url, boolean loadConfig) {
        this.url = url;
        this.loadConfig = loadConfig;
    }

    public boolean shouldLoadConfig() {
        return loadConfig;
    }
}
