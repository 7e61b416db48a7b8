/*
 * Ping parameters for the cloud check: the inherited domain is the ICMP target, httpDomain and
 * port form the TCP ping target, and toString returns the fixed label Cloud.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

import com.hpplay.cls.plugin.network_diagnosis.netanalysis.PingCallback;

public class CloudPingParams extends PingParams {
    public String httpDomain;
    public int port;

    public CloudPingParams(String domain, String httpDomain, int port, int count, PingCallback pingCallback) {
        this.domain = domain;
        this.httpDomain = httpDomain;
        this.port = port;
        this.count = count;
        this.pingCallback = pingCallback;
    }

    @Override
    public String toString() {
        return "Cloud";
    }
}
